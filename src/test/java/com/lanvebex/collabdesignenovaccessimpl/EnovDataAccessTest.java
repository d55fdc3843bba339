/*
 * Exercises EnovDataAccess only through the IDataAccess interface, one test per area: roles, login
 * and logout, SSO credentials, the immersive host check, the data model, workspaces, briefcases
 * with their vault documents, and members. Most tests log in as jdoe first and pass that token to
 * the later calls. Objects go in as replicas built by replica and and, come back through holders,
 * and are picked out of query results by V_ID with find, since a query can also list objects made
 * by other tests. Exact status texts are asserted, and failures are expected as
 * CATServiceException through assertThrows.
 */
package com.lanvebex.collabdesignenovaccessimpl;

import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDefList;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.ClassDefSet;
import com.lanvebex.catjsystem.catjsyreplica.Instance;
import com.lanvebex.catjsystem.catjsyreplica.InstanceSet;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.CATServiceException;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.SessionTokenHolder;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.collabdesignaccess.IDataAccess;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprgenericws.ClassAndExtensions;
import com.lanvebex.pprgenericws.ClassIdentifier;
import com.lanvebex.pprgenericws.ClassIdentifierArrayHolder;
import com.lanvebex.pprgenericws.Identifier;
import com.lanvebex.pprgenericws.IdentifierArrayHolder;
import com.lanvebex.pprgenericws.PackageDefinitionArrayHolder;
import com.lanvebex.pprgenericws.SelectExpression;
import com.lanvebex.pprgenericws.UserNamePassword;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

// Through EnovDataAccess as the host calls it, on the stand-ins of stubs/ and the people of stubs/enovia-users.csv.
public class EnovDataAccessTest {
	/**
	 * Gives each test an empty folder that is removed afterwards; the SSO test writes
	 * SSO.properties into it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit 4 builds a new test object for each test method, so each test gets its own
	 * EnovDataAccess.
	 */
	private IDataAccess access = new EnovDataAccess();

	@Test
	public void userInformationGivesThePersonsRoles() throws Exception {
		ReplicaHolder roles = new ReplicaHolder();
		// jdoe's two roles come back in this order, Designer then Reviewer, as instances of the
		// Roles class.
		assertEquals("UserInformation OK", access.getUserInformation(new UserNamePassword("jdoe", "jdoe-pw"), roles).toString());
		InstanceSet set = roles.getValue().getClasses().getItem("Roles").getInstances();
		assertEquals(2, set.getCount());
		assertEquals("Designer", value(set.getItem(0), "RoleName"));
		assertEquals("Reviewer", value(set.getItem(1), "RoleName"));

		// A known user with no roles still gets a Status, whose text says the roles could not be
		// read, while a wrong password throws instead.
		assertTrue(access.getUserInformation(new UserNamePassword("gguest", "gguest-pw"), new ReplicaHolder()).toString()
				.contains("not able to get roles"));
		CATServiceException e = assertThrows(CATServiceException.class,
				() -> access.getUserInformation(new UserNamePassword("jdoe", "wrong"), new ReplicaHolder()));
		assertTrue(e.getMessage().contains("wrong password"));
	}

	@Test
	public void loginGivesATokenUntilLogout() throws Exception {
		SessionToken token = login("jdoe", "jdoe-pw", new Replica("SessionInfos"));
		String id = create(token, workspace("Logged in"));
		// Logout answers "ok"; from then on the same token is refused both for deleting and for
		// creating.
		assertEquals("ok", access.sessionLogout(token).toString());
		// Identifiers for deletion carry a type prefix on the id that createObjects returned: WS:
		// for workspaces, BF: for briefcases and vault: for documents.
		assertThrows(CATServiceException.class, () -> access.deleteObjects(token, identifiers("WS:" + id)));
		assertThrows(CATServiceException.class, () -> create(token, workspace("Logged out")));
		// A wrong password at login throws rather than giving a failure Status.
		assertThrows(CATServiceException.class, () -> login("jdoe", "wrong", new Replica("SessionInfos")));
	}

	@Test
	public void ssoCredentialsReplaceTheTypedOnes() throws Exception {
		// The typed user nobody is replaced by enovia.User and enovia.Password from this file: the
		// roles returned are asmith's single Reviewer role, and login with nobody/nothing
		// succeeds.
		Files.write(new File(folder.getRoot(), "SSO.properties").toPath(),
				"AuthenticatedUser=anna\nenovia.User=asmith\nenovia.Password=asmith-pw\n".getBytes());
		// The adapter looks for SSO.properties in the folder this property names; clearing it in
		// finally keeps the other tests on typed credentials, whatever order they run in.
		System.setProperty("CATInstallPath", folder.getRoot().getPath());
		try {
			ReplicaHolder roles = new ReplicaHolder();
			access.getUserInformation(new UserNamePassword("nobody", "nothing"), roles);
			InstanceSet set = roles.getValue().getClasses().getItem("Roles").getInstances();
			assertEquals(1, set.getCount());
			assertEquals("Reviewer", value(set.getItem(0), "RoleName"));
			login("nobody", "nothing", new Replica("SessionInfos"));
		} finally {
			System.clearProperty("CATInstallPath");
		}
	}

	@Test
	public void immersiveLoginMustUseTheSettingsHost() throws Exception {
		// With RoleName, ImmServerName and ImmServerPort in the session infos, login is refused
		// for the host elsewhere and accepted for EnoviaServer on the same port 1570.
		assertThrows(CATServiceException.class, () -> login("jdoe", "jdoe-pw",
				replica("SessionInfos", "RoleName", "Designer", "ImmServerName", "elsewhere", "ImmServerPort", "1570")));
		login("jdoe", "jdoe-pw", replica("SessionInfos", "RoleName", "Designer", "ImmServerName", "EnoviaServer", "ImmServerPort", "1570"));
	}

	@Test
	public void dataModelDescribesWorkspacesAndBriefcases() throws Exception {
		SessionToken token = login("jdoe", "jdoe-pw", new Replica("SessionInfos"));
		PackageDefinitionArrayHolder packages = new PackageDefinitionArrayHolder();
		access.getPackagesDefinition(token, packages);
		assertEquals(1, packages.getValue().length);
		ClassIdentifierArrayHolder classes = new ClassIdentifierArrayHolder();
		// A null package list gives both classes, workspace first, then briefcase, named in lower
		// case.
		access.getClassesShortDefinition(token, null, classes);
		assertEquals("workspace", classes.getValue()[0].getName());
		assertEquals("briefcase", classes.getValue()[1].getName());

		ReplicaHolder definitions = new ReplicaHolder();
		access.getAttributesDefinitions(token, new ClassAndExtensions[] { new ClassAndExtensions(classes.getValue()[0]),
				new ClassAndExtensions(classes.getValue()[1]) }, null, definitions);
		ClassDefSet set = definitions.getValue().getClasses();
		assertEquals("V_Name V_ID V_Desc V_ShortDesc V_CreationDate V_Creator", names(set.getItem("Workspace").getAttributes()));
		assertEquals("V_ID V_Creator V_Workspace V_ShortDesc V_Desc V_CreationDate V_DocLink V_Size",
				names(set.getItem("Briefcase").getAttributes()));

		ClassIdentifier folder = new ClassIdentifier();
		folder.setName("folder");
		// A class outside the data model, such as folder, makes getAttributesDefinitions throw.
		assertThrows(CATServiceException.class, () -> access.getAttributesDefinitions(token,
				new ClassAndExtensions[] { new ClassAndExtensions(folder) }, null, new ReplicaHolder()));
	}

	@Test
	public void workspacesAreCreatedListedUpdatedAndDeleted() throws Exception {
		SessionToken token = login("jdoe", "jdoe-pw", new Replica("SessionInfos"));
		// nanoTime makes the name differ from workspaces left by earlier runs or other tests,
		// which the unconditioned query below also lists.
		String name = "Workspace " + System.nanoTime();
		// Both workspaces go in one createObjects call; the second has only V_Name set.
		String[] ids = createAll(token, and(workspace(name), "V_Name", name + " too"));
		String id = ids[0], other = ids[1];
		// A criteria with no Condition lists every workspace.
		InstanceSet all = query(token, "<Criteria type=\"workspace\"/>");
		Instance listed = find(all, id);
		assertEquals(name, value(listed, "V_Name"));
		assertEquals("jdoe", value(listed, "V_Creator"));
		assertEquals(name + " too", value(find(all, other), "V_Name"));

		// Each update instance names its workspace by V_ID; the first also sets the multi-valued
		// V_Members, which comes back as the same String array.
		assertEquals("ok", access.updateObjects(token, and(replica("Workspace", "V_ID", id, "V_Name", name + " renamed",
				"V_Members", new String[] { "jdoe", "asmith" }), "V_ID", other, "V_Name", name + " too renamed")).toString());
		all = query(token, "<Criteria type=\"workspace\"/>");
		listed = find(all, id);
		assertEquals(name + " renamed", value(listed, "V_Name"));
		assertArrayEquals(new String[] { "jdoe", "asmith" }, (String[]) value(listed, "V_Members"));
		assertEquals(name + " too renamed", value(find(all, other), "V_Name"));

		// Deletion answers "OK" in upper case, unlike the "ok" of create, update and logout.
		assertEquals("OK", access.deleteObjects(token, identifiers("WS:" + id, "WS:" + other)).toString());
		assertNull(find(query(token, "<Criteria type=\"workspace\"/>"), id));
		// Deleting a workspace that is already gone throws.
		assertThrows(CATServiceException.class, () -> access.deleteObjects(token, identifiers("WS:" + id)));
	}

	@Test
	public void briefcasesKeepTheirDocumentInTheVault() throws Exception {
		SessionToken token = login("jdoe", "jdoe-pw", new Replica("SessionInfos"));
		// A briefcase needs an existing workspace; the last assertion shows that an unknown
		// V_Workspace makes creation throw.
		String workspaceId = create(token, workspace("Briefcases"));
		byte[] content = "briefcase content".getBytes();
		// The second briefcase has no V_Size and no V_Desc; its 3 zero bytes give a V_Size of "3"
		// in the listing.
		String[] ids = createAll(token, and(replica("Briefcase", "V_ShortDesc", "notes.txt", "V_Desc", "Notes",
				"V_Workspace", workspaceId, "V_Size", "" + content.length, "V_Byte", content),
				"V_ShortDesc", "sizeless.txt", "V_Workspace", workspaceId, "V_Byte", new byte[3]));
		String id = ids[0];
		String criteria = "<Criteria type=\"briefcase\"><Condition attribute=\"V_Workspace\" operator=\"EQUAL\" operand=\""
				+ workspaceId + "\"/></Criteria>";
		InstanceSet listed = query(token, criteria);
		assertEquals(2, listed.getCount());
		assertEquals("3", value(find(listed, ids[1]), "V_Size"));
		// Once the sizeless briefcase is deleted, the first one is the only match, so getItem(0)
		// is it.
		access.deleteObjects(token, identifiers("BF:" + ids[1]));
		listed = query(token, criteria);
		assertEquals(id, value(listed.getItem(0), "V_ID"));
		assertEquals("jdoe", value(listed.getItem(0), "V_Creator"));
		assertEquals("" + content.length, value(listed.getItem(0), "V_Size"));
		String docLink = (String) value(listed.getItem(0), "V_DocLink");
		assertArrayEquals(content, read(token, docLink));

		assertEquals("ok", access.updateObjects(token, replica("Briefcase", "V_ID", id, "V_Receivers", new String[] { "asmith" })).toString());
		// V_Receivers is checked by running the COLLAB_ENOVListBriefcases command directly, on the
		// logon token that the adapter keeps under this session id.
		ENOVIClientCommand list = ENOVCommandFactory.createClientCommand("COLLAB_ENOVListBriefcases",
				(ENOVILogonToken) EnovDataAccess.EnoviaTokenBySession.get(token.getSessionId()));
		list.setParameter("V_Workspace", workspaceId);
		assertTrue(list.execute());
		assertArrayEquals(new String[] { "asmith" }, list.getStringResults("V_Receivers_1"));
		// Updating a BriefcaseStatus instance sets jdoe's status on the briefcase, which the next
		// query reports as V_Status Read.
		assertEquals("ok", access.updateObjects(token, replica("BriefcaseStatus", "V_Briefcase", id, "V_Workspace", workspaceId,
				"V_User", "jdoe", "V_Status", "Read")).toString());
		assertEquals("Read", value(query(token, criteria).getItem(0), "V_Status"));

		// One call deletes the briefcase and its vault document, so reading the doc link
		// afterwards throws.
		assertEquals("OK", access.deleteObjects(token, identifiers("BF:" + id, "vault:" + docLink)).toString());
		assertEquals(0, query(token, criteria).getCount());
		assertThrows(CATServiceException.class, () -> read(token, docLink));
		assertThrows(CATServiceException.class, () -> create(token, replica("Briefcase", "V_ShortDesc", "lost.txt", "V_Desc", "Lost",
				"V_Workspace", "no such workspace", "V_Size", "1", "V_Byte", new byte[1])));
	}

	@Test
	public void membersAreFoundByColumnAndById() throws Exception {
		SessionToken token = login("jdoe", "jdoe-pw", new Replica("SessionInfos"));
		ReplicaHolder found = new ReplicaHolder();
		// One Condition, with attribute "5" and operand Design, finds jdoe and asmith in that
		// order; line-up without a Condition throws, as the last assertion shows.
		access.queryPOMembers(token, new SelectExpression(
				"<Criteria type=\"PO\"><Condition attribute=\"5\" operator=\"EQUAL\" operand=\"Design\"/></Criteria>"), found);
		InstanceSet members = found.getValue().getClasses().getItem("PO").getInstances();
		assertEquals(2, members.getCount());
		assertEquals("jdoe", value(members.getItem(0), "Id"));
		assertEquals("asmith", value(members.getItem(1), "Id"));

		Replica member = new Replica("member");
		// getPOMembersInformation fills the Replica it is given, not a holder, with a PO class
		// whose first instance is the member.
		access.getPOMembersInformation(token, identifiers("asmith")[0], member);
		Instance anna = member.getClasses().getItem("PO").getInstances().getItem(0);
		assertEquals("Anna Smith Design anna.smith@example.com +33 1 00 00 00 02", value(anna, "FirstName") + " " + value(anna, "LastName")
				+ " " + value(anna, "Organisation") + " " + value(anna, "Email") + " " + value(anna, "PhoneNumber"));

		assertThrows(CATServiceException.class,
				() -> access.queryPOMembers(token, new SelectExpression("<Criteria type=\"PO\"/>"), new ReplicaHolder()));
	}

	private SessionToken login(String user, String password, Replica sessionInfos) throws CATServiceException {
		SessionTokenHolder holder = new SessionTokenHolder();
		// Anything but the exact status Login OK fails the test here; a refused login throws
		// before the assertion.
		assertEquals("Login OK", access.sessionLogin(new UserNamePassword(user, password), sessionInfos, holder).toString());
		return holder.getValue();
	}

	private String create(SessionToken token, Replica objects) throws CATServiceException {
		return createAll(token, objects)[0];
	}

	// The ids of the new objects, in the replica's order.
	private String[] createAll(SessionToken token, Replica objects) throws CATServiceException {
		IdentifierArrayHolder holder = new IdentifierArrayHolder();
		// Each Identifier's toString gives the id text that the tests later prefix and compare
		// with V_ID.
		assertEquals("ok", access.createObjects(token, objects, holder).toString());
		String[] ids = new String[holder.getValue().length];
		for (int i = 0; i < ids.length; i++)
			ids[i] = holder.getValue()[i].toString();
		return ids;
	}

	private InstanceSet query(SessionToken token, String criteria) throws CATServiceException {
		ReplicaHolder objects = new ReplicaHolder();
		access.queryObjects(token, new SelectExpression(criteria), 0, 100, objects);
		// The class at index 0 is used whatever its name, since the tests query one type at a
		// time: workspace or briefcase.
		return objects.getValue().getClasses().getItem(0).getInstances();
	}

	private byte[] read(SessionToken token, String docLink) throws CATServiceException {
		ReplicaHolder document = new ReplicaHolder();
		access.getDocumentStream(token, identifiers(docLink)[0], document);
		return (byte[]) value(document.getValue().getClasses().getItem("Briefcase").getInstances().getItem(0), "V_Byte");
	}

	private static Replica workspace(String name) {
		// V_Creator is always jdoe here, the user the tests log in as.
		return replica("Workspace", "V_Name", name, "V_ShortDesc", "Short", "V_Desc", "Description", "V_Creator", "jdoe");
	}

	// One instance of the class, with these attribute names and values.
	private static Replica replica(String className, Object... namesAndValues) {
		Replica replica = new Replica("test");
		ClassDef classDef = replica.createClassDef(className);
		Instance instance = classDef.createInstance();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			// byte[] values become Binary attributes and all others, String[] included, String
			// attributes; an odd count of arguments throws ArrayIndexOutOfBoundsException when it
			// reads the missing value.
			AttributeDef attribute = new AttributeDef((String) namesAndValues[i],
					namesAndValues[i + 1] instanceof byte[] ? AttributeType.Binary : AttributeType.String);
			classDef.getAttributes().add(attribute);
			instance.setValue(attribute, namesAndValues[i + 1]);
		}
		return replica;
	}

	// Adds to the replica another instance of its class, with these attribute values.
	private static Replica and(Replica replica, Object... namesAndValues) {
		// It adds no attribute definitions: each name the tests pass here was already added to the
		// class by replica for the first instance.
		Instance instance = replica.getClasses().getItem(0).createInstance();
		for (int i = 0; i < namesAndValues.length; i += 2)
			instance.setValue(new AttributeDef((String) namesAndValues[i], AttributeType.String), namesAndValues[i + 1]);
		return replica;
	}

	private static Identifier[] identifiers(String... texts) {
		Identifier[] identifiers = new Identifier[texts.length];
		for (int i = 0; i < texts.length; i++) {
			identifiers[i] = new Identifier();
			// The text's bytes in the platform's default charset become the identifier.
			identifiers[i].setIdentifier(texts[i].getBytes());
		}
		return identifiers;
	}

	private static Object value(Instance instance, String name) {
		return instance.getValue(new AttributeDef(name, AttributeType.String));
	}

	private static Instance find(InstanceSet set, String id) {
		for (int i = 0; i < set.getCount(); i++) {
			// id.equals skips instances without a V_ID; null comes back when none matches, which
			// the deletion check relies on.
			if (id.equals(value(set.getItem(i), "V_ID")))
				return set.getItem(i);
		}
		return null;
	}

	private static String names(AttributeDefList attributes) {
		String names = "";
		for (int i = 0; i < attributes.getCount(); i++)
			names += (i > 0 ? " " : "") + attributes.getItem(i).getName();
		return names;
	}
}
