// Does the host's part for EnovDataAccess, as the collaborative design web services would: the user's roles,
// log in, a workspace, a briefcase in it holding a file, the workspace's briefcases, the document read back,
// log out. From the repository root:
//   mvn -B -q compile && java -cp target/classes example/EnovDataAccessExample.java <user> <password> <file>

import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;
import com.lanvebex.catjsystem.catjsyreplica.Instance;
import com.lanvebex.catjsystem.catjsyreplica.InstanceSet;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjwsinfra.CATServiceException;
import com.lanvebex.catjwsinfra.SessionToken;
import com.lanvebex.catjwsinfra.SessionTokenHolder;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.collabdesignaccess.IDataAccess;
import com.lanvebex.collabdesignenovaccessimpl.EnovDataAccess;
import com.lanvebex.pprgenericws.Identifier;
import com.lanvebex.pprgenericws.IdentifierArrayHolder;
import com.lanvebex.pprgenericws.SelectExpression;
import com.lanvebex.pprgenericws.UserNamePassword;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Chains each call's output into the next. The session token from sessionLogin goes to every later
 * call. The workspace id returned by the first createObjects becomes both the briefcase's
 * V_Workspace and the query's operand. The V_DocLink read from the query result becomes the
 * identifier handed to getDocumentStream, so the steps only work in this order. Objects are sent
 * as one-instance replicas built with set and read back by attribute name with value. Each call's
 * Status is printed, and a CATServiceException from any step prints its message and exits with
 * code 1.
 */
public class EnovDataAccessExample {
	public static void main(String[] args) throws Exception {
		// Exactly three arguments are needed; any other count prints the usage and exits with code
		// 2 before anything is read or called.
		if (args.length != 3) {
			System.err.println("usage: java -cp target/classes example/EnovDataAccessExample.java <user> <password> <file>");
			System.exit(2);
		}
		Path file = Paths.get(args[2]);
		// The whole file is read into memory before any service call, so a missing or unreadable
		// file ends main with an IOException before the user is looked up.
		byte[] content = Files.readAllBytes(file);
		IDataAccess access = new EnovDataAccess();
		UserNamePassword user = new UserNamePassword(args[0], args[1]);
		try {
			ReplicaHolder roles = new ReplicaHolder();
			System.out.println("getUserInformation: " + access.getUserInformation(user, roles));
			// The roles are listed only when getUserInformation has put a replica into the holder;
			// the call's Status is printed either way.
			if (roles.getValue() != null) {
				// Each instance of the Roles class is one role, named by its RoleName attribute.
				InstanceSet set = roles.getValue().getClasses().getItem("Roles").getInstances();
				for (int i = 0; i < set.getCount(); i++)
					System.out.println("  role " + value(set.getItem(i), "RoleName"));
			}

			SessionTokenHolder session = new SessionTokenHolder();
			// The SessionInfos replica is left empty, with no class or instance, so no RoleName,
			// ImmServerName or ImmServerPort is sent with the login.
			System.out.println("sessionLogin: " + access.sessionLogin(user, new Replica("SessionInfos"), session));
			SessionToken token = session.getValue();
			// None of the later calls can run without a token, so a login that gives a status but
			// no token ends with exit code 1.
			if (token == null)
				System.exit(1);

			// The same holder receives the identifiers of both createObjects calls, so the
			// workspace id is copied out before the second call overwrites it.
			IdentifierArrayHolder ids = new IdentifierArrayHolder();
			Replica newWorkspace = new Replica("createWorkspace");
			Instance workspace = newWorkspace.createClassDef("Workspace").createInstance();
			set(workspace, "V_Name", "Example workspace");
			set(workspace, "V_ShortDesc", "Example");
			set(workspace, "V_Desc", "Made by EnovDataAccessExample");
			set(workspace, "V_Creator", args[0]);
			System.out.println("createObjects Workspace: " + access.createObjects(token, newWorkspace, ids));
			// Only one workspace instance was sent, so the first identifier is the workspace's;
			// its text is what later goes into V_Workspace and into the query criteria.
			String workspaceId = ids.getValue()[0].toString();
			System.out.println("  workspace " + workspaceId);

			Replica newBriefcase = new Replica("createBriefcase");
			Instance briefcase = newBriefcase.createClassDef("Briefcase").createInstance();
			set(briefcase, "V_ShortDesc", file.getFileName().toString());
			set(briefcase, "V_Desc", "The file " + file);
			set(briefcase, "V_Workspace", workspaceId);
			set(briefcase, "V_Size", "" + content.length);
			set(briefcase, "V_Byte", content);
			System.out.println("createObjects Briefcase: " + access.createObjects(token, newBriefcase, ids));

			ReplicaHolder briefcases = new ReplicaHolder();
			// Selects only the briefcases whose V_Workspace equals the new workspace's id, which
			// is pasted into the XML as it is.
			String criteria = "<Criteria type=\"briefcase\"><Condition attribute=\"V_Workspace\" operator=\"EQUAL\" operand=\""
					+ workspaceId + "\"/></Criteria>";
			// Start 0 and limit 100 ask for at most the first 100 matches.
			System.out.println("queryObjects: " + access.queryObjects(token, new SelectExpression(criteria), 0, 100, briefcases));
			// The query result names the class briefcase in lower case, while the created objects
			// and the document stream use Briefcase.
			InstanceSet set = briefcases.getValue().getClasses().getItem("briefcase").getInstances();
			// docLink keeps the V_DocLink of the last briefcase listed; in a fresh workspace
			// holding one briefcase that is the one just created, and if none is listed it stays
			// null and getBytes below throws a NullPointerException.
			String docLink = null;
			for (int i = 0; i < set.getCount(); i++) {
				docLink = (String) value(set.getItem(i), "V_DocLink");
				System.out.println("  briefcase " + value(set.getItem(i), "V_ID") + " " + value(set.getItem(i), "V_ShortDesc")
						+ " size " + value(set.getItem(i), "V_Size") + " by " + value(set.getItem(i), "V_Creator") + " at " + docLink);
			}

			Identifier document = new Identifier();
			// The identifier carries the doc link's bytes in the platform's default charset.
			document.setIdentifier(docLink.getBytes());
			ReplicaHolder stream = new ReplicaHolder();
			System.out.println("getDocumentStream: " + access.getDocumentStream(token, document, stream));
			// The document comes back as the V_Byte value of the first Briefcase instance in the
			// returned replica.
			byte[] read = (byte[]) value(stream.getValue().getClasses().getItem("Briefcase").getInstances().getItem(0), "V_Byte");
			System.out.println("  read back " + read.length + " bytes");

			System.out.println("sessionLogout: " + access.sessionLogout(token));
		} catch (CATServiceException e) {
			System.out.println("Failed: " + e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Each call appends a new attribute definition to the instance's class, typed Binary for a
	 * byte[] value and String otherwise, then stores the value under it; setting the same name
	 * twice puts it in the class's list twice.
	 */
	private static void set(Instance instance, String name, Object value) {
		AttributeDef attribute = new AttributeDef(name, value instanceof byte[] ? AttributeType.Binary : AttributeType.String);
		instance.getClassDef().getAttributes().add(attribute);
		instance.setValue(attribute, value);
	}

	/**
	 * Reads the value stored under this attribute name; callers cast the result to the type they
	 * expect.
	 */
	private static Object value(Instance instance, String name) {
		return instance.getValue(new AttributeDef(name, AttributeType.String));
	}
}
