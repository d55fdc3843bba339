/*
 * Connects a collaboration client to a remote PLM server and its document vault through the
 * IDataAccess operations. A login authenticates the user, using single sign-on credentials when
 * both a user and a password are available. It stores the resulting logon token in a static table
 * under a random session id and hands that id back. Later calls use the id to fetch the token and
 * run named server commands that create, update, list and remove workspaces and briefcases or
 * query members. Briefcase content is written to, read from and removed from vault sessions opened
 * with the same session id. Logout invalidates the token, closes its vault session and then drops
 * the table entry, so a session id is only usable between those two calls. Many interface methods
 * only return a "Not Implemented" style status.
 */
package com.lanvebex.collabdesignenovaccessimpl;

import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.query.PPRCriteriaCondition;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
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
import com.lanvebex.catjwsinfra.catjwsitype.IntHolder;
import com.lanvebex.catjwsinfra.catjwsitype.ReplicaHolder;
import com.lanvebex.catjwsinfra.catjwsitype.StringHolder;
import com.lanvebex.collabdesignaccess.IDataAccess;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultDocument;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultError;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultSession;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultSessionFactory;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultUserSession;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.VaultTrace;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVAuthenticationFactory;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAuthentication;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.plmsecssobase.SSOCredential;
import com.lanvebex.plmsecssojclient.SecuritySSOJClientFactory;
import com.lanvebex.plmsecssojclient.plmsecssojclientinterfaces.SecuritySSOIJClient;
import com.lanvebex.pprgenericws.ClassAndExtensions;
import com.lanvebex.pprgenericws.ClassIdentifier;
import com.lanvebex.pprgenericws.ClassIdentifierArrayHolder;
import com.lanvebex.pprgenericws.DirEnum;
import com.lanvebex.pprgenericws.Identifier;
import com.lanvebex.pprgenericws.IdentifierArrayHolder;
import com.lanvebex.pprgenericws.IdentifierHolder;
import com.lanvebex.pprgenericws.MimeInfoHolder;
import com.lanvebex.pprgenericws.ModeClause;
import com.lanvebex.pprgenericws.PackageDefinition;
import com.lanvebex.pprgenericws.PackageDefinitionArrayHolder;
import com.lanvebex.pprgenericws.PackageIdentifier;
import com.lanvebex.pprgenericws.SelectClause;
import com.lanvebex.pprgenericws.SelectExpression;
import com.lanvebex.pprgenericws.Status;
import com.lanvebex.pprgenericws.UserNamePassword;
import com.lanvebex.pprgenericws.pprvisualdef.PPRDisplayDefinitionArrayHolder;
import com.lanvebex.pprgenericws.pprvisualdef.PPRDisplayDefinitionHolder;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Registers under the adapter id "ENOVIA". The instance fields hold the settings and
 * authentication engine from the most recent login-related call, so consecutive logins on one
 * instance reuse them.
 */
public class EnovDataAccess implements IDataAccess {
	// Trace
	private static CATTrace _trace = CATTrace.getTrace("EnovDataAccess");
	/**
	 * Rebuilt on every getUserInformation and sessionLogin call from the current session's
	 * environment, with the user setting path forced to "Administrator". It is read only to build
	 * the host string.
	 */
	private CATSetting _settings;
	/**
	 * getUserInformation always replaces this engine, while sessionLogin fetches one only when it
	 * is still null, so later logins reuse whichever engine was obtained first.
	 */
	private ENOVIAuthentication authEngine;

	/**
	 * Static and shared by every instance: maps each session id made by newSessionId to its logon
	 * token. sessionLogin fills it, every data operation reads it, and sessionLogout removes the
	 * entry at the very end. An unknown id yields a null token, which is passed on as is to the
	 * command factory.
	 */
	public static Hashtable EnoviaTokenBySession = new Hashtable();

	/**
	 * One generator serves every session id in the process, and the JDK documents SecureRandom as
	 * usable from several threads.
	 */
	private static final SecureRandom SESSION_ID_RANDOM = new SecureRandom();

	/**
	 * Returns 64 lowercase hex characters built from 32 random bytes, two characters per byte.
	 */
	private static String newSessionId() {
		byte[] bytes = new byte[32];
		SESSION_ID_RANDOM.nextBytes(bytes);
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// OR-ing with 0x100 forces three hex digits so a leading zero is kept, and
			// substring(1) drops the extra digit: byte -1 gives 255, then 0x1ff, "1ff" and "ff",
			// while byte 5 gives 0x105, "105" and "05".
			sb.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
		}
		return sb.toString();
	}

	/**
	 * Used as the key under which sessionLogin registers its connection information with the
	 * register manager.
	 */
	public String getAdapterID() {
		return "ENOVIA";
	}

    /**
     * Checks credentials and returns the user's roles without keeping a session. It reads host and
     * port from settings, takes a fresh authentication engine, and substitutes SSO credentials
     * when both are present. Then it authenticates, lists roles into a "Roles" class with one
     * instance per role, and invalidates the token. Failures while reading settings or talking to
     * the server surface as exception code 1311. An empty role list returns a failure Status
     * instead of throwing.
     */
    public Status getUserInformation(UserNamePassword uNPassword, ReplicaHolder replica) throws CATServiceException
	{
		String host = "";
		try {
			// A new environment named after the current one is used so that the "Administrator"
			// setting path applies only to this settings object.
			CATEnvironment env = new CATEnvironment(CATSession.getCurrentSession().getEnv().getName());
			env.setValue("CATUserSettingPath", "Administrator");
			_settings = new CATSetting(env, true);
			 // Builds "Host:Port" from the CollaborationConfig section. With neither key set, the
			 // result is "EnoviaServer:1570".
			 host =_settings.getString("CollaborationConfig", "Host",
					 "EnoviaServer")+":"+_settings.getString("CollaborationConfig", "Port","1570");
		} catch (Exception e) {
			// Any failure while reading settings becomes code 1311, carrying only the exception's
			// toString text.
			throw new CATServiceException(1311,e+"");
		}

		String user = uNPassword.getUserName();
		String password =  uNPassword.getUserPassword();
		_trace.println("ENOVIA ****** getUserInformation user="+user+" host="+ host);
		// The engine always replaces whatever an earlier call stored on this instance.
		authEngine = ENOVAuthenticationFactory
					.getAuthenticationEngine();

		if (authEngine == null) {
			throw new CATServiceException(1311,
					"Enovia server unavailable");
		}
		try {
    		ENOVILogonToken enoviaToken = null;
    		// The SSO lookup runs inside this try block, so its exceptions also become code 1311.
    		// A null table means there is no SSO session, and the caller's user and password stay
    		// in force.
    		Hashtable ssoCredentials = GetSSOCredentials();
			String ssouser = null;
			String ssopassword = null;
    		if (ssoCredentials!=null){
    			ssouser = (String) ssoCredentials.get("User");
    			ssopassword = (String) ssoCredentials.get("Password");
    		    _trace.println("From SSO ****** user="+ssouser );
    		}
    		// The substitution happens only when both the "User" and the "Password" entries exist.
    		// A table holding just one of them leaves the caller's credentials unchanged.
    		if (ssouser!=null && ssopassword!=null){
    			user = ssouser;
    			password = ssopassword;
    		}

			// Uses the JVM default locale and the settings host string built above.
			enoviaToken = authEngine.authenticateUser(user,
					password, host,
					Locale.getDefault());
			_trace.println("enoviaToken>>="+enoviaToken);

			if (enoviaToken != null) {
				Vector roles  = new Vector () ;
				Vector projects = new Vector();
				// Fills both vectors in place. Only the roles are used here, and the projects are
				// collected and dropped.
				authEngine.getRoleAndProjectList(enoviaToken,roles,projects);
				_trace.println("vroles : "+roles.size());
				for (int j=0; j<roles.size();j++){
					_trace.println("vroles    "+roles.elementAt(j));
				}

				// An empty role list is treated as bad credentials and reported through the
				// returned Status rather than an exception.
				if (roles.size()==0){
					_trace.println("vroles size == 0 => traitement d'erreur ");
					return new Status("UserInformation Failed: not able to get roles from server\n "
							+ "check user/password\n");
				}

	            // The result replica is named "getUserInformationResult" and has a single class,
	            // "Roles", with one String attribute, RoleName.
	            Replica replicaRoles = new Replica("getUserInformationResult");
	            replica.setValue(replicaRoles);
	            ClassDef classDef = replicaRoles.createClassDef("Roles");
				AttributeDef roleName = new AttributeDef
				   ("RoleName", AttributeType.String);
				classDef.getAttributes().add(roleName);
				for(int j=0;j<roles.size();j++){
					// The class is fetched by name for each role, and the instances follow the
					// server's role order. For example, roles [A, B] give two instances with
					// RoleName A and B.
					Instance set = replicaRoles.getClasses().getItem("Roles").createInstance();
			        set.setValue(roleName,roles.elementAt(j));
				}
			}

			_trace.println("ENOVIA done ****** ");

            _trace.println("authEngine fin de getuserauth>>="+authEngine);
            // The token only served to read roles, so it is invalidated before returning, and
            // nothing is stored in the session table.
            enoviaToken.invalidate();

			return new Status("UserInformation OK");
		} catch (Exception e) {
			e.printStackTrace();
			String message = "UserInformation Failed:"
					+ "\nconnection to server failed or user/password invalid\n"+"message from server: "+e.getMessage();
			throw new CATServiceException(1311,
					message);
		}
	}


    /**
     * Opens a session and returns its id through the holder. Credentials come from SSO when both
     * values exist, otherwise from the caller. An optional "SessionInfos" class in the incoming
     * replica can carry an immersive role, server name, port and client id. When a server name is
     * supplied, the token is created from those values, and otherwise by plain authentication. The
     * role is the immersive one when given, otherwise the server's first role with its first
     * project. The token is then stored under a new random id and the connection details are
     * registered. A "Login Failed" status is returned only when no token was produced.
     */
    public Status sessionLogin(UserNamePassword uNPassword, Replica replicaSessionInfos, SessionTokenHolder sessionToken) throws CATServiceException
	{
		_trace.println("authEngine au debut de sessionlogin>>="+authEngine);
		_trace.println("ds sessionLogin de CollaborationGenericServicesImpl");
		String host="";
		try {
			CATEnvironment env = new CATEnvironment(CATSession.getCurrentSession().getEnv().getName());
			env.setValue("CATUserSettingPath", "Administrator");
			_settings = new CATSetting(env, true);
			host = _settings.getString("CollaborationConfig", "Host",
					 "EnoviaServer")+":"+_settings.getString("CollaborationConfig", "Port","1570");
		} catch (Exception e) {
			throw new CATServiceException(1311,
					e+"");
		}

		ENOVILogonToken enoviaToken = null;
		String choosedProject = "";
		String choosedRole = null;

    	// This SSO lookup runs outside any try block, so an unchecked exception from it propagates
    	// unwrapped instead of becoming code 1311.
    	Hashtable ssoCredentials = GetSSOCredentials();
		String ssouser = null;
		String ssopassword = null;
		if (ssoCredentials!=null){
			ssouser = (String) ssoCredentials.get("User");
			ssopassword = (String) ssoCredentials.get("Password");
		}

		String userName ="";
		String passWord ="";
		if (ssouser!=null && ssopassword!=null){
			userName = ssouser;
			passWord = ssopassword;
		}
		else {
			userName = uNPassword.getUserName();
			passWord = uNPassword.getUserPassword();
		}

    	String immRole="";
    	String immServerName="";
    	String immServerPort="";
    	String immClientId="";
    	String immServerHost="";

		// Only the first SessionInfos instance is read. Each value is looked up through a newly
		// built String AttributeDef with the matching name, and a missing value leaves its ""
		// default.
		ClassDef classDefSessionInformation = replicaSessionInfos.getClasses().getItem("SessionInfos");
		if (classDefSessionInformation!=null){
			Instance info = classDefSessionInformation.getInstances().getItem(0);
			if (info!=null){
				AttributeDef roleAttr = new AttributeDef("RoleName", AttributeType.String);
				Object role = info.getValue(roleAttr);
				if (role !=null)
					immRole = role.toString();
				AttributeDef immServerNameAttr = new AttributeDef("ImmServerName", AttributeType.String);
				Object immServerNameValue = info.getValue(immServerNameAttr);
				if (immServerNameValue !=null){
					immServerName = immServerNameValue.toString();
					AttributeDef immServerPortAttr = new AttributeDef("ImmServerPort", AttributeType.String);
					Object immServerPortValue = info.getValue(immServerPortAttr);
					if (immServerPortValue!=null){
						immServerPort = immServerPortValue.toString();
						// The combined host is built only when both name and port are present; for
						// example, "srv" and "1570" give "srv:1570". A name without a port leaves
						// it empty, so the host comparison below rejects the login.
						immServerHost = immServerName+":"+immServerPort;
					}
				}
				AttributeDef immClientIdAttr = new AttributeDef("ImmClientId", AttributeType.String);
				Object immClientIdValue = info.getValue(immClientIdAttr);
				if (immClientIdValue !=null){
					immClientId = immClientIdValue.toString();
				}
			    _trace.println("immersiveClientId="+immClientId);

			}
		}
		// A null engine is fetched here, and an engine already set by getUserInformation or an
		// earlier login is reused.
		if (authEngine == null) {
			authEngine = ENOVAuthenticationFactory
							.getAuthenticationEngine();
			_trace.println("-->passage ds getAuthenticationEngine de session login");
		    if (authEngine == null)
		    {
		    	_trace.println("####Error : failed to get auth engine");
		    	throw new CATServiceException(1311,
						"Auth engine unavailable");
		    }
		}
		try {
			// A supplied immersive server name switches to token creation from explicit parameters
			// instead of plain authentication.
			if (immServerName!=null && immServerName!=""){
				_trace.println("Use immersive infos : "+immServerHost+" against settings infos : "+host);
				// The comparison ignores case, so "SRV:1570" matches "srv:1570". The exception
				// thrown on a mismatch is caught by the catch below and rethrown as code 1311 with
				// the login failure text wrapped around its message.
				if (!immServerHost.equalsIgnoreCase(host)){
					_trace.println("Incompatibility with immersive : LCA hosts are not the same");
					throw new CATServiceException(1311,
					"Incompatibility with immersive : LCA hosts are not the same");
				}
				// The parameter keys host, user, password, role and clientID are what createToken
				// receives. The host is the settings host, which has just been checked against the
				// immersive one.
				Hashtable tokenParameters = new Hashtable();
				tokenParameters.put ("host", host);
				tokenParameters.put ("user", userName);
				tokenParameters.put ("password", passWord);
				tokenParameters.put ("role", immRole);
				tokenParameters.put ("clientID", immClientId);
				enoviaToken = authEngine.createToken(tokenParameters);
			}
			else
				enoviaToken = authEngine.authenticateUser(userName, passWord,
						host, Locale.getDefault());

			if (enoviaToken != null) {
				Vector roles  = new Vector () ;
				Vector projects = new Vector();
				// With no immersive role, the role and project are taken from the server's lists.
				if (immRole.equals("")){
					authEngine.getRoleAndProjectList(enoviaToken,roles,projects);
					if (roles.size()==0){
						_trace.println("Login vroles size == 0 => traitement d'erreur ");
						return new Status("Login Failed: not able to get roles from server\n "
								+ "check user/password\n");
					}
					// get the first role !
					choosedRole = (String)roles.elementAt(0);
					if (projects.size()>=1){
						choosedProject = (String)projects.elementAt(0);
					}
					else {
						choosedProject = "";
					}
					_trace.println("project that will be used: "+choosedProject);

				}
				else {
					// An immersive role is used unchanged with an empty project, and the server
					// lists are not fetched.
					choosedRole = immRole;
				}
				// Role and project are set on the token before it is published in the table, so
				// every later command runs under them.
				authEngine.setUserRoleAndProject(choosedRole,
						choosedProject, enoviaToken);

			    // The id is random rather than derived from the user, and it is the only key
			    // linking later calls to this token.
			    String sessionId = newSessionId();

			    // The session id is a random value mapped to the Enovia token.
			    EnoviaTokenBySession.put(sessionId, enoviaToken);

			    SessionToken newSessionToken = new SessionToken(sessionId);
			    // The id goes back to the caller through the holder, and every other method
			    // expects it in the SessionToken it receives.
			    sessionToken.setValue(newSessionToken);

					// Besides server, user, password and role, the registered table also maps the
					// new session id to the token, and it is registered under the adapter id
					// "ENOVIA".
					Hashtable connectionInfo = new Hashtable();
					connectionInfo.put("Server", host);
					connectionInfo.put("User", userName);
					connectionInfo.put("Password", passWord);
					connectionInfo.put("Role", choosedRole);

				    connectionInfo.put(newSessionToken.getSessionId(), enoviaToken);

					   WSRegisterManager.getRegisterManager().registerConnectionInfo(this.getAdapterID(), connectionInfo);

				return new Status("Login OK");
			}

		} catch (Exception e) {
			// The catch also wraps the host-mismatch exception, so every failure in this block
			// reaches the caller as code 1311.
			e.printStackTrace();
			String message = "UserInformation Failed:"
					+ "\nconnection to server failed or user/password invalid\n"+"message from server: "+e.getMessage();
			throw new CATServiceException(1311,
					message);
		}

        // Reached only when authenticateUser or createToken returned null without throwing.
        return new Status("Login Failed");

	}

    /**
     * Ends a session. The token is invalidated first, then a vault session identified by the
     * session id is obtained, prepared, committed and ended. The table entry is removed only after
     * all of that succeeds. Any vault failure throws code 1305 with "Vault exception" followed by
     * the message, and the entry then stays in the table.
     */
    public Status sessionLogout(SessionToken sessionToken) throws CATServiceException
	{

    	  // The session id serves as vault session name, user name and master host name.
    	  // createObjects, deleteObjects and getDocumentStream pass the same three values.
    	  String l_svVaultSessionName =sessionToken.getSessionId();
    	  String l_svUsername=sessionToken.getSessionId();
    	  String l_svTransactionMasterHostName = sessionToken.getSessionId();
    	  int 	 l_iProjectVaultKey;
    	  boolean 	 l_bShouldSwitchMaster;
    	  ENOVIVaultSession l_ENOVIVaultSession = null;
    	  l_iProjectVaultKey = -1;//the connection is done to the default data vault.
    	  l_bShouldSwitchMaster = true;//a master switch is allowed for this connection if needed.

    	  // An unknown session id skips invalidation but still runs the vault steps.
    	  ENOVILogonToken enoviaToken = (ENOVILogonToken) EnoviaTokenBySession.get(sessionToken.getSessionId());
    	  if (enoviaToken != null) {
    		  enoviaToken.invalidate();
    	  }

    	  try{
    	  	l_ENOVIVaultSession = ENOVIVaultSessionFactory.getVaultSession(l_svVaultSessionName, l_svUsername, l_svTransactionMasterHostName, l_iProjectVaultKey, l_bShouldSwitchMaster);
    	  }catch(ENOVIVaultError l_ENOVIVaultError){
    	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
  	  	  }catch(Exception l_Exception){
    	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
  	  	  }


    	   try{
    	        // Prepare is called before commit here, and every vault session or user session in
    	        // this class follows the same prepare, commit, end order.
    	        l_ENOVIVaultSession.prepare();

    	    }catch(ENOVIVaultError l_ENOVIVaultError){
    	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
  	  	  }catch(Exception l_Exception){
    	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
  	  	  }


    	    try{
    	        l_ENOVIVaultSession.commit();

    	    }catch(ENOVIVaultError l_ENOVIVaultError){
    	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
  	  	  }catch(Exception l_Exception){
    	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
  	  	  }
    	  try{
    	             // The vault session is ended through the factory, whereas the other methods
    	             // end user sessions through the vault session.
    	             ENOVIVaultSessionFactory.endVaultSession(l_ENOVIVaultSession);
    	         }catch(ENOVIVaultError l_ENOVIVaultError){
    	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
  	  	  }catch(Exception l_Exception){
    	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
  	  	  }

		// Removal comes last, so after a vault failure the session id still maps to the now
		// invalidated token.
		EnoviaTokenBySession.remove(sessionToken.getSessionId());
		return new Status("ok");

	}


   /**
    * Ignores the session and always returns a single package whose alias and identifier name are
    * "default". The identifier bytes come from getBytes() in the platform default charset.
    */
   public Status getPackagesDefinition(SessionToken sessionToken,
    		PackageDefinitionArrayHolder packagesDef) throws CATServiceException {
    	 _trace.println("ds getPackagesDefinition");
    	 String name ="default";
		 PackageDefinition[] packageDefinitions = new PackageDefinition[]{new  PackageDefinition()};
		 packageDefinitions[0].setAlias(name);
		 packageDefinitions[0].setIdentifier(new PackageIdentifier(name,name.getBytes()));
		 packagesDef.setValue(packageDefinitions);
    	return new Status("Domains OK");
	}

    /**
     * Ignores the package ids and always returns two class identifiers, "workspace" and
     * "briefcase", with only their names set. These lowercase names are the ones
     * getAttributesDefinitions and queryObjects accept.
     */
    public Status getClassesShortDefinition(SessionToken sessionToken,
    		PackageIdentifier[] packOIDs, ClassIdentifierArrayHolder classesOIds)
			throws CATServiceException {
    	_trace.println("ds getClassesShortDefinition");
    	ClassIdentifier workspace = new ClassIdentifier();
    	workspace.setName("workspace");
    	ClassIdentifier briefcase = new ClassIdentifier();
    	briefcase.setName("briefcase");
    	ClassIdentifier[] cI = new  ClassIdentifier[2];
    	cI[0] = workspace;
    	cI[1] = briefcase;
    	classesOIds.setValue(cI);
    	return new Status("ok");
	}

   public Status getClassDefinition(SessionToken sessionToken,
    		ClassIdentifier classId, ReplicaHolder classDefinition)
			throws CATServiceException {
		return new Status("Not Implemented use getClassesShortDefinition(...)");
	}
   public Status getAttributesDefinition(SessionToken sessionToken,
			ClassIdentifier classId, ClassIdentifier[] classExtensions,
			ModeClause mode, ReplicaHolder classDefinition)
			throws CATServiceException {
		// Do nothing
		return new Status("Not implemented, use getAttributesDefinitions");
	}

	/**
	 * Always creates both the "Workspace" and the "Briefcase" class, but adds attributes only to
	 * the ones requested. Each request adds a set of String attributes plus one sample instance.
	 */
	public Status getAttributesDefinitions(SessionToken sessionToken,
            ClassAndExtensions[] classesAndExtensions,
			ModeClause mode, ReplicaHolder classDefinitions)
			throws CATServiceException {
        _trace.println("ds getAttributesDefinitions");
		Replica rep = new Replica("getAttributesDefinitions");
		ClassDef classDef = rep.createClassDef("Workspace");
		ClassDef classDef1 = rep.createClassDef("Briefcase");
	    classDefinitions.setValue(rep);
		// Matching ignores case, so "WORKSPACE" and "workspace" both select the workspace branch.
		for (int i=0;i<classesAndExtensions.length;i++){
			String className = classesAndExtensions[i].getClassId().getName();

		    if (className.equalsIgnoreCase("workspace"))
		    {
		    	AttributeDef V_Name = new AttributeDef
				   ("V_Name", AttributeType.String);
		    	AttributeDef V_ID = new AttributeDef
				   ("V_ID", AttributeType.String);
		    	AttributeDef V_Creator = new AttributeDef
				   ("V_Creator", AttributeType.String);
		    	AttributeDef V_Members = new AttributeDef
				   ("V_Members", AttributeType.String);
		    	AttributeDef V_ShortDesc = new AttributeDef
				   ("V_ShortDesc", AttributeType.String);
		    	AttributeDef V_Desc = new AttributeDef
				   ("V_Desc", AttributeType.String);
		    	AttributeDef V_CreationDate = new AttributeDef
				   ("V_CreationDate", AttributeType.String);


		    	classDef.getAttributes().add(V_Name);
		    	classDef.getAttributes().add(V_ID);
		    	classDef.getAttributes().add(V_Desc);
		    	classDef.getAttributes().add(V_ShortDesc);
		    	classDef.getAttributes().add(V_CreationDate);
		    	classDef.getAttributes().add(V_Creator);

				// The sample instance holds each attribute's own name as its value; for example,
				// V_Name is "V_Name", which shows the client which fields exist.
				Instance set = classDef.createInstance();
				set.setValue(V_Name,"V_Name");
				set.setValue(V_ID,"V_ID");
				set.setValue(V_Creator,"V_Creator");
				set.setValue(V_Members,"V_Members");
				set.setValue(V_ShortDesc,"V_ShortDesc");
				set.setValue(V_Desc,"V_Desc");
				set.setValue(V_CreationDate,"V_CreationDate");

		    }
		    else if (className.equalsIgnoreCase("briefcase"))
		    {
		    	AttributeDef V_ID = new AttributeDef
				   ("V_ID", AttributeType.String);
		    	AttributeDef creator = new AttributeDef
				   ("V_Creator", AttributeType.String);
		    	AttributeDef ws = new AttributeDef
				   ("V_Workspace", AttributeType.String);
		    	AttributeDef shortDesc = new AttributeDef
				   ("V_ShortDesc", AttributeType.String);
		    	AttributeDef desc = new AttributeDef
				   ("V_Desc", AttributeType.String);
		    	AttributeDef size = new AttributeDef
				   ("V_Size", AttributeType.String);
		    	AttributeDef doclink = new AttributeDef
				   ("V_DocLink", AttributeType.String);

		    	AttributeDef creationDate = new AttributeDef
				   ("V_CreationDate", AttributeType.String);
		    	classDef1.getAttributes().add(V_ID);
		    	classDef1.getAttributes().add(creator);
		    	classDef1.getAttributes().add(ws);
		    	classDef1.getAttributes().add(shortDesc);
		    	classDef1.getAttributes().add(desc);
		    	classDef1.getAttributes().add(creationDate);
		    	classDef1.getAttributes().add(doclink);
		    	classDef1.getAttributes().add(size);

				Instance set = classDef1.createInstance();
				set.setValue(V_ID,"V_ID");
				set.setValue(creator,"V_Creator");
				set.setValue(ws,"V_Workspace");
				set.setValue(shortDesc,"V_ShortDesc");
				set.setValue(size,"V_Size");
				set.setValue(doclink,"V_DocLink");
				set.setValue(creationDate,"V_CreationDate");

		    }else{
				// The first unrecognized class name throws code 1110, and attributes already added
				// for earlier entries stay in the replica.
				throw new CATServiceException(1110,
						" invalid ClassId Name in parameter iTypes");

		    }
		}
		return new Status("ok");
	}

   	public Status getAttributesDisplayDefinition(SessionToken sessionToken,
			ClassIdentifier classOId, ClassIdentifier[] extensions,
			ModeClause mode, ReplicaHolder classDefinition,
			PPRDisplayDefinitionHolder displayDefs) throws CATServiceException {
		return new Status("Not Implemented");
	}

	public Status getAttributesDisplayDefinitions(SessionToken sessionToken,
			ClassAndExtensions[] classes, ModeClause mode,
			ReplicaHolder classesDefinition,
			PPRDisplayDefinitionArrayHolder displayDefs)
			throws CATServiceException {
		return new Status("Not Implemented");
	}

	public Status createObject(SessionToken sessionToken,
			Replica objectsToCreate, IdentifierHolder objectOId)
			throws CATServiceException {
		// Do nothing
		return new Status("Not implemented, use createObjects ");
	}

	/**
	 * Creates one server object per instance in the replica, grouped by each instance's own class.
	 * A Workspace runs a single create command. A Briefcase first stores its content bytes as a
	 * new vault document and then runs a create command carrying the document URL. Any other class
	 * throws code 1318. The returned identifiers follow processing order, and objects created
	 * earlier in the same call are not undone when a later one throws.
	 */
	public Status createObjects(SessionToken sessionToken,
			Replica objectsToCreate, IdentifierArrayHolder objectsOId)
			throws CATServiceException {
		_trace.println("-->createObjects");
		// The token is looked up once and used for every command in this call.
		ENOVILogonToken enoviaToken = (ENOVILogonToken) EnoviaTokenBySession.get(sessionToken.getSessionId());

        ClassDefSet cDefSet = objectsToCreate.getClasses();
        Vector ids = new Vector();
        for (int i=0;i<cDefSet.getCount();i++){
            ClassDef cDef1 = cDefSet.getItem(i);
            InstanceSet iSet = cDef1.getInstances();
            for (int j=0;j<iSet.getCount();j++){
            	Instance instance = iSet.getItem(j);
                ClassDef cDef = instance.getClassDef();
                // Instances without a class definition are skipped and contribute no identifier.
                if (cDef ==null) continue;
                if (cDef.getName().equalsIgnoreCase("Workspace"))
                {
                    AttributeDefList attrDefList = cDef.getAttributes();
                    // Values are copied by attribute name, and nulls are skipped because Hashtable
                    // rejects null values. Absent attributes therefore read back as null in the
                    // lookups below.
                    Hashtable table = new Hashtable();
                    //loop on CMAttributes
                	for (int k=0;k<attrDefList.getCount();k++){
            			AttributeDef attrDef = attrDefList.getItem(k);
            			String attrName = attrDef.getName();
            			Object value = instance.getValue(attrDef);
            			if (value!=null)
            			  table.put(attrName ,value);
                	}
    	            ENOVIClientCommand cmd =  ENOVCommandFactory.createClientCommand("COLLAB_ENOVCreateWorkspace", enoviaToken);
    	            // Each value is cast to String, so an attribute holding another type throws
    	            // ClassCastException, which is not caught in this method.
    	            cmd.setParameter("V_Name",(String)table.get("V_Name"));
    	            cmd.setParameter("V_ShortDesc",(String)table.get("V_ShortDesc"));
    	            cmd.setParameter("V_Desc",(String)table.get("V_Desc"));
    	            cmd.setParameter("V_Creator",(String)table.get("V_Creator"));
    	            _trace.println("execute COLLAB_ENOVCreateWorkspace");
    	            boolean success = cmd.execute();
    	            _trace.println("=>"+success);
    	            if (!success) {
    	                throw new CATServiceException(1318,
    			                  "Check Enovia Server, no return object");
    	            }
    	            Identifier identif = new Identifier();
    	            // The server's V_ID result, encoded with the platform default charset, becomes
    	            // the returned identifier.
    	            identif.setIdentifier(cmd.getStringResult("V_ID").getBytes());
    	            _trace.println("V_ID="+cmd.getStringResult("V_ID"));
    	            ids.addElement(identif);
                }
                else if (cDef.getName().equalsIgnoreCase("Briefcase"))
                {
                	// add a receiver if null or length=0

                    AttributeDefList attrDefList = cDef.getAttributes();
                    Hashtable table = new Hashtable();
                    //loop on CMAttributes
                	for (int k=0;k<attrDefList.getCount();k++){
            			AttributeDef attrDef = attrDefList.getItem(k);
            			String attrName = attrDef.getName();
            			Object value = instance.getValue(attrDef);
            			if (value!=null)
            			  table.put(attrName ,value);
            			_trace.println("temp="+table);

                	}


                	String shortDesc = (String)table.get("V_ShortDesc");

                	String desc = (String)table.get("V_Desc");


                	String ws = (String)table.get("V_Workspace");

                	// V_Receivers must be a String array and V_Byte a byte array holding the
                	// document content. V_Size, when present, is a String that overrides the
                	// vault-reported size.
                	String[] receivers = (String[]) table.get("V_Receivers");

                	String size = (String)table.get("V_Size");
                	byte[] content_Byte = (byte[])table.get("V_Byte");
                	// A null or empty receiver list is replaced by the single entry "ALL".
                	if (receivers ==null || (receivers !=null && receivers.length==0)){
                		if (receivers ==null){
                			_trace.println("V_Receivers est null");
                			receivers = new String[1];
                			receivers[0] = "ALL";
                		}
                		else{
                			_trace.println("V_Receivers est pas null mais length=0");
                			receivers = new String[1];
                			receivers[0] = "ALL";
                		}
                	}
                	CATEnvironment env = CATSession.getCurrentSession().getEnv() ;
                	String l_svVaultAliasName = null;
            		try {
                		// The vault alias comes from the CurrentVaultUsed setting. A failure while
                		// reading it is only printed, leaving the alias null.
                		l_svVaultAliasName =new CATSetting(env, false).getString("CurrentVaultUsed", "CurrentVaultUsed","");
            			_trace.println("l_svVaultAliasName in Settings is : "+l_svVaultAliasName);

            		} catch (Exception e) {
            			e.printStackTrace();
            		}


            		// Without an alias from settings, the factory's default alias name is used. A
            		// failure there throws code 1305.
            		if (l_svVaultAliasName ==null || l_svVaultAliasName==""){
	            		try{
	            			l_svVaultAliasName = ENOVIVaultSessionFactory.getDefaultAliasName();
	            		}
	                	catch(ENOVIVaultError l_ENOVIVaultError){
	                		throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
	            	  	}
	            	  	catch(Exception l_Exception){
	                		throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
	            	  	}
            		}

            		String l_svVaultSessionName = sessionToken.getSessionId();
            		String l_svUsername= sessionToken.getSessionId();
            		String l_svTransactionMasterHostName = sessionToken.getSessionId();
            		int l_iProjectVaultKey = -1;//use the default vault
            		boolean l_bShouldSwitchMaster =  true;

                	 ENOVIVaultSession l_ENOVIVaultSession = null;
                	 _trace.println(" Init vault session : ");
                	 _trace.println("l_svVaultSessionName= "+l_svVaultSessionName);
		             _trace.println("l_svVaultAliasName= "+l_svVaultAliasName);
		             _trace.println("l_svTransactionMasterHostName= "+l_svTransactionMasterHostName);

                	 try{
                		 // The same three session-id values as in sessionLogout identify the vault
                		 // session.
                		 l_ENOVIVaultSession = ENOVIVaultSessionFactory.getVaultSession(l_svVaultSessionName, l_svUsername, l_svTransactionMasterHostName, l_iProjectVaultKey, l_bShouldSwitchMaster);
                	}catch(ENOVIVaultError l_ENOVIVaultError){
                		_trace.println("ENOVIVaultError in ENOVIVaultSessionFactory.getVaultSession");
                    	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
                  	  	}catch(Exception l_Exception){
                  		_trace.println("Exception in ENOVIVaultSessionFactory.getVaultSession : "+l_Exception.getMessage());
                    	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
                  	  	}

                	  	//Get the user session corresponding to the current authentified user.
                	  	ENOVIVaultUserSession l_ENOVIVaultUserSession = null;
                	  	try{
                	  		// The user session is selected by vault alias and by the session id's
                	  		// bytes in the default charset.
                	  		l_ENOVIVaultUserSession = l_ENOVIVaultSession.getUserSession(l_svVaultAliasName, l_svVaultSessionName.getBytes());
                	  	}catch(ENOVIVaultError l_ENOVIVaultError){
                	  		_trace.println("ENOVIVaultError in l_ENOVIVaultSession.getUserSession");
                	  		throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
                	  	}catch(Exception l_Exception){
                	  		_trace.println("Exception in l_ENOVIVaultSession.getUserSession"+l_Exception.getMessage());
                	  		throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
                	  	}

            			// The short description serves as both title and original path, and the
            			// type is fixed to "CATIcd". The last two arguments are attribute names,
            			// not values.
            			String l_svDocumentTitle= shortDesc;
            	      	String l_svDocumentDescription = desc;
            	      	String l_svDocumentType="CATIcd";
            	        String l_svDocumentOriginalPath=shortDesc ;
            	        String l_svDocumentOriginalPathAttribute="DocOriginalPath" ;
            	        String l_svDocumentOriginalPathHost="DocOriginalHost" ;

            	        	 ENOVIVaultDocument l_ENOVIVaultDocument = null;
            	        	 try{
            	        		 // This assigns a static field on the factory, so the value is
            	        		 // seen by every other use of the factory in the process.
            	        		 ENOVIVaultSessionFactory._isInBrowser = false;

            	        		 l_ENOVIVaultDocument = l_ENOVIVaultUserSession.createDocument(l_svDocumentTitle, l_svDocumentDescription, l_svDocumentType, l_svDocumentOriginalPath, l_svDocumentOriginalPathAttribute, l_svDocumentOriginalPathHost);
            	        	}catch(ENOVIVaultError l_ENOVIVaultError){
                	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
              	  	   }catch(Exception l_Exception){
                	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
              	  	   }

              	  	 try{
            	   		 // The document is opened for writing, written in one call, closed, and
            	   		 // only then asked for its size.
            	   		 l_ENOVIVaultDocument.openWrite(0, true);
            	        }catch(ENOVIVaultError l_ENOVIVaultError){
                    	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
              	  	     }catch(Exception l_Exception){
                    	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
              	  	}

              	  		try{
                                   	    l_ENOVIVaultDocument.write(content_Byte);

                                }catch(ENOVIVaultError l_ENOVIVaultError){
                    	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
              	  	   }catch(Exception l_Exception){
            	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
          	  		}

            	      	  // Kept at zero unless getSize succeeds, and used for V_Size only when
            	      	  // the replica gave none.
            	      	  int l_iDocumentSize = 0;

            	          	  try{
                              l_ENOVIVaultDocument.close();

                          }catch(ENOVIVaultError l_ENOVIVaultError){
                	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
          	  	     }catch(Exception l_Exception){
                	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
          	  	   }

                	  	try{
                  	      	 // The long size is cast to int, so a size above 2147483647 wraps.
                  	      	 l_iDocumentSize = (int) l_ENOVIVaultDocument.getSize();

                     }catch(ENOVIVaultError l_ENOVIVaultError){
                           	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
                     	  	     }catch(Exception l_Exception){
                           	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
                     	  	   }

                	  	 try{
                           	       // The user session is prepared, committed and ended before the
                           	       // URL is read from the document.
                           	       l_ENOVIVaultUserSession.prepare();

                        }catch(ENOVIVaultError l_ENOVIVaultError){
                                 	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
                           	  	     }catch(Exception l_Exception){
                                 	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
                           	  	   }

                	     	    try{
                                          	       l_ENOVIVaultUserSession.commit();

                                   }catch(ENOVIVaultError l_ENOVIVaultError){
                                            	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
                                      	  	     }catch(Exception l_Exception){
                                            	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
                                      	  	   }

            	   try{
                            	          	                  l_ENOVIVaultSession.endUserSession(l_ENOVIVaultUserSession);

                                 }catch(ENOVIVaultError l_ENOVIVaultError){
                                              	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
                                        	  	     }catch(Exception l_Exception){
                                              	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
                                        	  	}


        	  	    	 String document_url = "";
        	  			try {
        	  				// "UTF8" names a charset every JVM must support. If decoding failed
        	  				// anyway, the URL would stay "" and be sent as an empty V_DocLink.
        	  				document_url = new String(l_ENOVIVaultDocument.getURL(),"UTF8");
        	  		    	 } catch (UnsupportedEncodingException e1) {
        	  			e1.printStackTrace();
        	  		         }

                	  	    //end vault

								_trace.println("V_ShortDesc  : "+shortDesc);
								_trace.println("V_Desc passe : "+desc);
								_trace.println("V_Receivers  : "+receivers[0]);

	        	  	    	ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand("COLLAB_ENOVCreateBriefcase", enoviaToken);
	        	  	    	cmd.setParameter("V_ShortDesc",shortDesc);
	        	  	    	cmd.setParameter("V_Desc",desc);
	        	  	    	cmd.setParameter("V_Workspace",ws);
	        	  	    	cmd.setParameter("V_DocLink",document_url);
	        	  	    	// With no V_Size in the replica and a vault size of 2048, the
	        	  	    	// parameter becomes "2048".
	        	  	    	cmd.setParameter("V_Size",size == null ? ""+l_iDocumentSize : size);
	        	  	    	cmd.setParameter("V_Receivers",receivers);
	        	  	    	_trace.println("Execute COLLAB_ENOVCreateBriefcase");
	        	  	    	boolean success = cmd.execute();
	            		    	_trace.println("==>"+success);

		                	    // A failed command throws code 1318 after the vault document has
		                	    // already been committed.
		                	    if (success) {
		            	    	    Identifier identif = new Identifier();
	           	            	    identif.setIdentifier(cmd.getStringResult("V_ID").getBytes());
	           	            	    ids.addElement(identif);
	           	                }
	        	  				else
								    throw new CATServiceException(1318,
					                  "Check Enovia Server, no return object");
                	}
                   else
                    	throw new CATServiceException(1318,
		                  "Object sent unknow");
            }

        }
        // The identifiers are copied in the order the instances were processed, one per created
        // object.
        Identifier[] resIdent = new Identifier[ids.size()];
        ids.copyInto(resIdent);
        objectsOId.setValue(resIdent);

		return new Status("ok");
	}

	public Status deleteObject(SessionToken sessionToken,
			Identifier objectOId) throws CATServiceException {
		return new Status("Not Implemented uses deleteObjects(...)");
	}

	/**
	 * Removes objects by identifier prefix, decoding each identifier with the platform default
	 * charset. Identifiers starting with "BF" or "WS" run the server remove command. Identifiers
	 * starting with "vault" remove a vault document. Any other identifier is skipped silently. A
	 * failure throws and leaves earlier removals in place.
	 */
	public Status deleteObjects(SessionToken sessionToken,
			Identifier[] objectsOId) throws CATServiceException {
		_trace.println("ds deleteObjects");
		ENOVILogonToken enoviaToken = (ENOVILogonToken) EnoviaTokenBySession
				.get(sessionToken.getSessionId());

		_trace.println("identifiant");

		for (int i = 0; i < objectsOId.length; i++)
		{
			_trace.println("ds la boucle");

			String obj = new String(objectsOId[i].getIdentifier());
			String type="";

			if (obj.startsWith("BF") || obj.startsWith("WS"))
	        {
				if (obj.startsWith("BF")) type = "Briefcase";
				else if (obj.startsWith("WS")) type = "Workspace";
				// The first three characters are dropped, the two-letter prefix plus one
				// separator; for example, "WS_123" gives type Workspace and id "123".
				String id = obj.substring(3);
				_trace.println("id apres sub="+id);

	            ENOVIClientCommand cmd =  ENOVCommandFactory.createClientCommand("COLLAB_ENOVRemoveObject", enoviaToken);
	            cmd.setParameter("type",type);
	            cmd.setParameter("V_ID",id);
	            _trace.println("avant execute");
	            // A false result from the remove command throws code 1323, and the loop stops
	            // there.
	            if (!cmd.execute()) {
	                throw new CATServiceException(1323,
			                  "Delete failed, check Enovia Server");

	                    }
			  }
			else if (obj.startsWith("vault"))
			{

       		byte[] b_URLDocumentOID = null;


       		try {
       			// Six characters are dropped, "vault" plus one separator, so "vault:abc" yields
       			// the UTF-8 bytes of "abc" as the vault document id.
       			b_URLDocumentOID = obj.substring(6).getBytes("UTF8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
	           }

			 String l_svVaultSessionName = sessionToken.getSessionId();
	    		 String l_svUsername= sessionToken.getSessionId();
	    		 String l_svTransactionMasterHostName = sessionToken.getSessionId();
	    		 int l_iProjectVaultKey = -1;//use the default vault
	    		 boolean l_bShouldSwitchMaster =  true;

	        	 ENOVIVaultSession l_ENOVIVaultSession = null;
	        	 try{
	        		 l_ENOVIVaultSession = ENOVIVaultSessionFactory.getVaultSession(l_svVaultSessionName, l_svUsername, l_svTransactionMasterHostName, l_iProjectVaultKey, l_bShouldSwitchMaster);
	        	}catch(ENOVIVaultError l_ENOVIVaultError){
	            	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
	      	  	}catch(Exception l_Exception){
	            	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
	      	  	}


	    		 ENOVIVaultDocument l_ENOVIVaultDocument = null;


		    		 try {
							// The document is bound from its id bytes and removed through the
							// vault session. The change is then committed through the document's
							// owning user session, which is ended last.
							l_ENOVIVaultDocument = l_ENOVIVaultSession.bindDocument(b_URLDocumentOID);
	  		           }catch(ENOVIVaultError l_ENOVIVaultError){
					       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
				  	     }catch(Exception l_Exception){
					       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
				  	     }

				  	  try {
							l_ENOVIVaultSession.removeDocument(l_ENOVIVaultDocument);
			           }catch(ENOVIVaultError l_ENOVIVaultError){
					       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
			  	     }catch(Exception l_Exception){
					       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
				  	   }

				  	 try {
							l_ENOVIVaultDocument.getFatherUserSession().prepare();
			            }catch(ENOVIVaultError l_ENOVIVaultError){
							 	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
						  	     }catch(Exception l_Exception){
							 	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
						  	   }

						  	 try {
									          l_ENOVIVaultDocument.getFatherUserSession().commit();
									          VaultTrace.println("  ENOVIVaultSession.commit OK.");
					            }catch(ENOVIVaultError l_ENOVIVaultError){
									 	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
								  	     }catch(Exception l_Exception){
									 	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
								  	   }


					    			   try {
				  						 l_ENOVIVaultSession.endUserSession(l_ENOVIVaultDocument.getFatherUserSession());
			           	 }catch(ENOVIVaultError l_ENOVIVaultError){
							 	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
						  	     }catch(Exception l_Exception){
							 	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
						  	   }
			  	  }
		} // end for

        return new Status("OK");
	}

	/**
	 * Updates objects from the replica, dispatching each instance on its class name: Workspace,
	 * Briefcase and BriefcaseStatus each run their own update command. Instances of other classes
	 * are ignored and not counted. The method succeeds only when at least one update ran. Every
	 * exception inside, including its own, is rethrown as code 1323 with a "#createObjects#"
	 * prefix.
	 */
	public Status updateObjects(SessionToken sessionToken, Replica objectsToUpdate)
			throws CATServiceException {

		if (objectsToUpdate==null){
			// A null replica is reported through the returned Status and never throws.
			return new Status("Error Replica must be valued");
		}

		ENOVILogonToken enoviaToken = (ENOVILogonToken) EnoviaTokenBySession
				.get(sessionToken.getSessionId());
		try {
			ClassDefSet cDefSet = objectsToUpdate.getClasses();
			int updated = 0;
			for (int i = 0; i < cDefSet.getCount(); i++) {

				ClassDef cDef1 = cDefSet.getItem(i);
				InstanceSet iSet = cDef1.getInstances();
				for (int j = 0; j < iSet.getCount(); j++) {
					Instance instance = iSet.getItem(j);
					ClassDef cDef = instance.getClassDef();
					if (cDef == null)
						continue;
					AttributeDefList attrDefList = cDef.getAttributes();
					Hashtable table = new Hashtable();

					// loop on CMAttributes
					for (int k = 0; k < attrDefList.getCount(); k++) {
						AttributeDef attrDef = attrDefList.getItem(k);
						String attrName = attrDef.getName();
						Object value = instance.getValue(attrDef);
						if (value != null)
							table.put(attrName, value);
					}
					if (cDef.getName().equalsIgnoreCase("Workspace")) {
						ENOVIClientCommand cmd = ENOVCommandFactory
								.createClientCommand("COLLAB_ENOVUpdateWorkspace",
										enoviaToken);
						_trace.println("cmd.getCommandName="+cmd.getCommandName());

						cmd.setParameter("V_ID", (String) table.get("V_ID"));
						cmd.setParameter("V_Name", (String) table.get("V_Name"));
						cmd.setParameter("V_Desc", (String) table.get("V_Desc"));
						cmd.setParameter("V_ShortDesc", (String) table
								.get("V_ShortDesc"));
						// V_Members must be a String array, unlike the other String parameters.
						cmd.setParameter("V_Members", (String[]) table
								.get("V_Members"));


						if (!cmd.execute()) {
							throw new CATServiceException(
									1323,
									"update failed, check Enovia Server");
						} else
							updated++;

					} else if (cDef.getName().equalsIgnoreCase("Briefcase")) {
						ENOVIClientCommand cmd = ENOVCommandFactory
								.createClientCommand("COLLAB_ENOVUpdateBriefcase",
										enoviaToken);
						_trace.println("cmd.getCommandName="+cmd.getCommandName());

				        cmd.setParameter("V_ID",(String)table.get("V_ID"));
				        // Only the id and the receiver list are sent for a Briefcase, and any
				        // other briefcase attributes in the replica are ignored.
				        cmd.setParameter("V_Receivers",(String[])table.get("V_Receivers"));

						if (!cmd.execute()) {
							throw new CATServiceException(
									1323,
									"update failed, check Enovia Server");
						} else
							updated++;
					} else if (cDef.getName().equalsIgnoreCase(
							"BriefcaseStatus")) {
						ENOVIClientCommand cmd = ENOVCommandFactory
								.createClientCommand(
										"COLLAB_ENOVUpdateBriefcaseStatus",
										enoviaToken);
						_trace.println("cmd.getCommandName="+cmd.getCommandName());

						cmd.setParameter("V_Briefcase", (String) table.get("V_Briefcase"));
						cmd.setParameter("V_Workspace", (String) table.get("V_Workspace"));
						cmd.setParameter("V_User", (String) table.get("V_User"));
                        cmd.setParameter("V_Status", (String) table.get("V_Status"));

						_trace.println("V_Briefcase="+table.get("V_Briefcase"));
						_trace.println("V_Workspace="+table.get("V_Workspace"));
						_trace.println("V_User="+table.get("V_User"));
						_trace.println("V_Status="+table.get("V_Status"));


						if (!cmd.execute()) {
							throw new CATServiceException(
									1323,
									"update failed, check Enovia Server");
						} else
							updated++;

					}
				}
			}
			// A replica whose instances all belong to unknown classes reaches this throw with zero
			// updates. The catch below then rewraps it, so the message reads "#createObjects#
			// status Failed exception raised:" followed by the inner exception.
			if (updated > 0)
				return new Status("ok");
			throw new CATServiceException(1323,
					"#createObjects# status Failed");
		} catch (Exception e) {
			String msg = "#createObjects# status Failed exception raised:" + e;
			throw new CATServiceException(1323, msg);
		}

	}

	public Status getObject(SessionToken sessionToken, Identifier objectOId,
			SelectClause selectClause, ReplicaHolder objects)
			throws CATServiceException {
		return new Status("Not implemented");
	}

	public Status getObjects(SessionToken sessionToken, Identifier[] objectsOId,
			SelectClause selectClause, ReplicaHolder objects)
			throws CATServiceException {
		_trace.println("ds getObjects");

		return new Status("Not Implemented");
	}

	/**
	 * Always reports -1 and an OK status without contacting the server.
	 */
	public Status queryObjectsCount(SessionToken sessionToken, SelectExpression selectExpression,
			IntHolder count) throws CATServiceException {

		 _trace.println("ds queryObjectsCount");
		 count.setValue(-1);

		return new Status("OK");
	}

	 /**
	  * Parses the select expression as criteria and uses its type name, ignoring case, to pick
	  * workspace or briefcase listing. Any other type throws code 1318. The start and limit
	  * arguments are not used, so every returned object is included. The result replica is placed
	  * in the holder before it is filled.
	  */
	 public Status queryObjects(SessionToken sessionToken,
				SelectExpression selectExpression, int start, int limit,
				ReplicaHolder objects) throws CATServiceException {
		PPRCriteria crit =  PPRCriteria.readCriteria(new StringReader(selectExpression.getValue()));
		String objType = crit.getTypeName();
        PPRCriteria.getXmlApplication().getXml(crit, false);
        _trace.println("objType="+objType);

		ENOVILogonToken enoviaToken = (ENOVILogonToken) EnoviaTokenBySession
	        .get(sessionToken.getSessionId());
        _trace.println("enoviaToken.hashCode() ds le WS generique="+enoviaToken.hashCode());
        _trace.println("enoviaToken.getServerHost()="+enoviaToken.getServerHost());
        if (objType.equalsIgnoreCase("workspace"))
        {
			Replica rep = new Replica("queryWorkspace");
			ClassDef classDef = rep.createClassDef("workspace");
			objects.setValue(rep);

				AttributeDef v_ID = new AttributeDef
				("V_ID", AttributeType.String);
				AttributeDef v_Name = new AttributeDef
				("V_Name", AttributeType.String);
				AttributeDef v_CreationDate = new AttributeDef
				("V_CreationDate", AttributeType.String);
				AttributeDef v_Creator = new AttributeDef
				("V_Creator", AttributeType.String);
				AttributeDef v_ShortDesc = new AttributeDef
				("V_ShortDesc", AttributeType.String);
				AttributeDef v_Desc = new AttributeDef
				("V_Desc", AttributeType.String);
				AttributeDef v_Members = new AttributeDef
				("V_Members", AttributeType.String);
				// Members is the only multi-valued attribute and receives the whole string list
				// returned for each workspace.
				v_Members.setMultiValuation(true);


				classDef.getAttributes().add(v_ID);
				classDef.getAttributes().add(v_Name);
				classDef.getAttributes().add(v_CreationDate);
				classDef.getAttributes().add(v_Creator);
				classDef.getAttributes().add(v_ShortDesc);
				classDef.getAttributes().add(v_Desc);
				classDef.getAttributes().add(v_Members);

			ENOVIClientCommand cmd =
				ENOVCommandFactory.createClientCommand("COLLAB_ENOVListWorkspaces", enoviaToken);
			 _trace.println("cmd.getCommandName="+cmd.getCommandName());

			if (!cmd.execute()) {
				throw new CATServiceException(1323,
		                  "Check Enovia server");

					        }
			 // Results come back as numbered keys from 1 to WS_Number. A count of 2 yields V_ID_1
			 // and V_ID_2, and a count of 0 yields an empty class.
			 Integer max = cmd.getIntegerResult("WS_Number");
			 _trace.println("MaxWs="+max);
				for (int i =1; i<=max.intValue(); i++)
				{
					Instance set = classDef.createInstance();
					set.setValue(v_ID,cmd.getStringResult("V_ID_"+i));
					set.setValue(v_Name,cmd.getStringResult("V_Name_"+i));
					 _trace.println("on recup le v_Name="+cmd.getStringResult("V_Name_"+i) );
					set.setValue(v_CreationDate,cmd.getStringResult("V_CreationDate_"+i));
					set.setValue(v_Creator,cmd.getStringResult("V_Creator_"+i));
					set.setValue(v_ShortDesc,cmd.getStringResult("V_ShortDesc_"+i));
					set.setValue(v_Desc,cmd.getStringResult("V_Desc_"+i));
					set.setValue(v_Members,cmd.getStringResults("V_Members_"+i));
					 _trace.println("V_ID="+ cmd.getStringResult("V_ID_"+i));
					 _trace.println("V_Name="+cmd.getStringResult("V_Name_"+i));
					 _trace.println("V_CreationDate="+cmd.getStringResult("V_CreationDate_"+i));
					 _trace.println("V_Creator="+cmd.getStringResult("V_Creator_"+i));
				}
				return new Status("ok");
			}

		else if (objType.equalsIgnoreCase("briefcase"))
		{
			Replica rep = new Replica("briefcase");
			ClassDef classDef1 = rep.createClassDef("briefcase");
			objects.setValue(rep);

				 AttributeDef v_ID = new AttributeDef
				   ("V_ID", AttributeType.String);
				 AttributeDef v_Creator = new AttributeDef
				   ("V_Creator", AttributeType.String);
				 AttributeDef v_Workspace = new AttributeDef
				   ("V_Workspace", AttributeType.String);
				 AttributeDef v_ShortDesc = new AttributeDef
				   ("V_ShortDesc", AttributeType.String);
				 AttributeDef v_Desc = new AttributeDef
				   ("V_Desc", AttributeType.String);
				 AttributeDef v_Size = new AttributeDef
		   		 ("V_Size", AttributeType.String);
				 AttributeDef v_CreationDate = new AttributeDef
				   ("V_CreationDate", AttributeType.String);
				 AttributeDef v_DocLink = new AttributeDef
				   ("V_DocLink", AttributeType.String);
				 AttributeDef v_Status = new AttributeDef
				   ("V_Status", AttributeType.String);
				 AttributeDef v_ModifDate = new AttributeDef
				   ("V_ModifDate", AttributeType.String);


		    	classDef1.getAttributes().add(v_ID);
		    	classDef1.getAttributes().add(v_Creator);
		    	classDef1.getAttributes().add(v_Workspace);
		    	classDef1.getAttributes().add(v_ShortDesc);
		    	classDef1.getAttributes().add(v_Desc);
		    	classDef1.getAttributes().add(v_Size);
		    	classDef1.getAttributes().add(v_CreationDate);
		    	classDef1.getAttributes().add(v_DocLink);
		    	classDef1.getAttributes().add(v_Status);
		    	classDef1.getAttributes().add(v_ModifDate);

			ENOVIClientCommand cmd =
					ENOVCommandFactory.createClientCommand("COLLAB_ENOVListBriefcases", enoviaToken);
			_trace.println("cmd.getCommandName="+cmd.getCommandName());

			// Only the first condition's operand is sent, as the workspace whose briefcases are
			// listed.
			cmd.setParameter("V_Workspace",crit.getConditionAt(0).getOperand());
			_trace.println("criteria.getConditionAt(0)="+crit.getConditionAt(0).getOperand());

			if (!cmd.execute())
			{
				_trace.println("####ERROR : list briefcases failed ");
				throw new CATServiceException(1323, "Check Enovia server");
			}
            // Briefcases are read from indexes 1 to BF_Number in the same numbered-key style as
            // workspaces.
            Integer bmax = cmd.getIntegerResult("BF_Number");
            for (int a =1; a<=bmax.intValue(); a++)
			{
				 Instance set1 = classDef1.createInstance();
				 set1.setValue(v_ID,cmd.getStringResult("V_ID_"+a));
				 set1.setValue(v_Workspace,cmd.getStringResult("V_Workspace_"+a));
 				 set1.setValue(v_CreationDate,cmd.getStringResult("V_CreationDate_"+a));
 				 set1.setValue(v_Creator,cmd.getStringResult("V_Creator_"+a));
				 set1.setValue(v_ShortDesc,cmd.getStringResult("V_ShortDesc_"+a));
				 set1.setValue(v_Desc,cmd.getStringResult("V_Desc_"+a));

				// For example, a size of "12+34" splits into "12" and "34", which are concatenated
				// to "1234" rather than added. That string is uppercased and parsed to 1234, and
				// its toString "1234" is stored. A value without "+", such as "500", is parsed as
				// is.
				DecimalFormat format=new DecimalFormat("##");
                String submit_size= cmd.getStringResult("V_Size_"+a);
                StringTokenizer st=new StringTokenizer(submit_size,"+");
                String total_size=null;

                // join the first two "+"-separated parts
                if (st.countTokens()>1){
                     total_size=st.nextToken()+ st.nextToken();
                }
                else {
                 total_size=submit_size;
                }

                total_size=total_size.toUpperCase();
                Number myNumber=null;
               try{
                 myNumber=format.parse(total_size);
                }catch (ParseException e){e.printStackTrace();}
                set1.setValue(v_Size,myNumber.toString());

				 set1.setValue(v_DocLink,cmd.getStringResult("V_DocLink_"+a));
 				 set1.setValue(v_Status,cmd.getStringResult("V_Status_"+a));
				 set1.setValue(v_ModifDate,cmd.getStringResult("V_ModifDate_"+a));
			}
            return new Status("OK");
        }else{
            throw new CATServiceException(1318,"Bad object type");
         }
}

	 public Status expandObjectCount(SessionToken sessionToken,
				Identifier object, String relation, DirEnum direction,
				SelectExpression selectExpression, int limit, IntHolder count)
				throws CATServiceException {
	    return new Status("Not Implemented");
		}

	 public Status expandObject(SessionToken sessionToken,
				Identifier object, String relation, DirEnum direction,
				SelectExpression selectExpression, int limit, ReplicaHolder objects)
				throws CATServiceException {
	    return new Status("Not Implemented");
		}

	 public Status expandObjectsCount(SessionToken sessionToken,
				Identifier[] objects, String relation, DirEnum direction,
				SelectExpression selectExpression, int limit, IntHolder count)
				throws CATServiceException {
	   return new Status("Not Implemented");
		}

	 public Status expandObjects(SessionToken sessionToken,
				Identifier[] objects, String relation, DirEnum direction,
				int limit, SelectExpression selectExpression,
				ReplicaHolder replica) throws CATServiceException {
	    return new Status("Not Implemented");
		}


	 /**
	  * Reads a whole vault document into memory. The identifier bytes are decoded with the
	  * platform default charset and re-encoded as UTF-8 to form the vault document id. The
	  * document is bound, opened for reading, read in full into a buffer of its reported size, and
	  * closed. Its owning user session is then prepared, committed and ended. The bytes are
	  * returned as the single V_Byte value of a "Briefcase" class in a "loadBriefcase" replica.
	  * The outer catch turns the inner 1305 vault errors into code 1311 with a "Vault exception"
	  * prefix.
	  */
	 public Status getDocumentStream(SessionToken sessionToken,
				Identifier document, ReplicaHolder documentMetaData)
				throws CATServiceException {

			_trace.println("ds getDocumentStream");

         String URLDocumentOID = new String(document.getIdentifier());

         	 _trace.println("URLDocumentOID="+URLDocumentOID);
         	byte[] b_URLDocumentOID = null;


         	try {

    			b_URLDocumentOID = URLDocumentOID.getBytes("UTF8");
  				 _trace.println("b_URLDocumentOID="+b_URLDocumentOID);
    		} catch (UnsupportedEncodingException e1) {
    			e1.printStackTrace();
               }


    		try{
    			int l_iDocumentSize = 0;
    			Replica rep = new Replica("loadBriefcase");
    			ClassDef classDef= rep.createClassDef("Briefcase");

    			// The replica goes into the holder first, and the class and instance are added
    			// only after every vault step has succeeded.
    			documentMetaData.setValue(rep);


		    	String l_svVaultSessionName = sessionToken.getSessionId();
		    	String l_svUsername = sessionToken.getSessionId();
		    	String l_svTransactionMasterHostName = sessionToken.getSessionId();
		    	int l_iProjectVaultKey = -1;//use the default vault
		    	boolean l_bShouldSwitchMaster =  true;

		    	ENOVIVaultSession l_ENOVIVaultSession = null;

        		 try{
        	   		 l_ENOVIVaultSession = ENOVIVaultSessionFactory.getVaultSession(l_svVaultSessionName, l_svUsername, l_svTransactionMasterHostName, l_iProjectVaultKey, l_bShouldSwitchMaster);
        	   		 }catch(ENOVIVaultError l_ENOVIVaultError){
        	          	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
        	         	}catch(Exception l_Exception){
        	          	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
        	          }
        	   	  ENOVIVaultDocument l_ENOVIVaultDocument = null;

        	   		try{
    				 //the bindDocument method returns the ENOVIVaultDocument corresponding to the incoming byte[] ENOVIVaultDocumentID argument.
    							l_ENOVIVaultDocument = l_ENOVIVaultSession.bindDocument(b_URLDocumentOID);

    				}catch(ENOVIVaultError l_ENOVIVaultError){
    					throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
    				}catch(Exception l_Exception){
    					throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());

    				}

    	   	try{
    	         l_ENOVIVaultDocument.openRead();
    	          }catch(ENOVIVaultError l_ENOVIVaultError){
    		            	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
    		         	}catch(Exception l_Exception){
    		          	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
    		          }

    	 try{
    	      	 l_iDocumentSize = (int) l_ENOVIVaultDocument.getSize();
    		 }catch(ENOVIVaultError l_ENOVIVaultError){
    		        		       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
    		      	  	}catch(Exception l_Exception){
    		           	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
    		    	  	}
    		// place to hold binary data
    	      	  byte[] FinalData = new byte[l_iDocumentSize];
    	         try{
    	              	    l_ENOVIVaultDocument.read(FinalData);

    		       }catch(ENOVIVaultError l_ENOVIVaultError){
    		    		       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
    		    	  	}catch(Exception l_Exception){
    		           	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
    		    	  	}

    	   try{
    	                         l_ENOVIVaultDocument.close();

    		  }catch(ENOVIVaultError l_ENOVIVaultError){
    			       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
    				}catch(Exception l_Exception){
    		       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
    		  	}

    	   try {
    		   				 l_ENOVIVaultDocument.getFatherUserSession().prepare();
    		  }catch(ENOVIVaultError l_ENOVIVaultError){
    			       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
    				}catch(Exception l_Exception){
    		       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
    		  	}
    		  	try {
    		  			l_ENOVIVaultDocument.getFatherUserSession().commit();
    		  }catch(ENOVIVaultError l_ENOVIVaultError){
    				          		       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
    		  	     }catch(Exception l_Exception){
    				          		       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
    				     }

		    		   try {
	  						 l_ENOVIVaultSession.endUserSession(l_ENOVIVaultDocument.getFatherUserSession());
    		  }catch(ENOVIVaultError l_ENOVIVaultError){
					 	       	throw new CATServiceException(1305,"Vault exception"+ l_ENOVIVaultError.getMessage());
				  	     }catch(Exception l_Exception){
					 	       	throw new CATServiceException(1305,"Vault exception"+ l_Exception.getMessage());
				  	   }

            // V_Byte is the only attribute, of Binary type, and is the same name createObjects
            // reads the content from.
            AttributeDef v_Byte = new AttributeDef
			   ("V_Byte", AttributeType.Binary);

            		    	classDef.getAttributes().add(v_Byte);
    				        /* Create Entity Instance    */
     		    	Instance set = classDef.createInstance();
     				set.setValue(v_Byte,FinalData);
     	        return new Status("OK");
    		}
            catch(Exception e){
                        throw new CATServiceException(1311,"Vault exception"+e);
            }


		}

	 public Status getDocumentStream1(SessionToken sessionToken,
				Identifier document, MimeInfoHolder mimeInfo,
				ReplicaHolder stream) throws CATServiceException {
			return new Status("Not Implemented");
		}

	 public Status getDocumentURL(SessionToken sessionToken, Identifier document,
				StringHolder URL) throws CATServiceException {
			return new Status("Not Implemented");
		}

	 /**
	  * Fills the caller's replica directly with a "PO" class, not through a holder. It runs the
	  * member query with attribute code 0, operator EQUAL and the identifier's toString as
	  * operand. Only the first result, with suffix _1, is read, and Id is set to the same toString
	  * value.
	  */
	 public Status getPOMembersInformation(SessionToken sessionToken,
	            Identifier identifier, Replica members) throws CATServiceException {
	        ClassDef classDef = members.createClassDef("PO");


	        AttributeDef Id= new AttributeDef
			   ("Id", AttributeType.String);
	        AttributeDef LastName = new AttributeDef
			   ("LastName", AttributeType.String);
	        AttributeDef FirstName = new AttributeDef
			   ("FirstName", AttributeType.String);
	        AttributeDef PhoneNumber = new AttributeDef
			   ("PhoneNumber", AttributeType.String);
	        AttributeDef Email = new AttributeDef
			   ("Email", AttributeType.String);
	        AttributeDef Organisation = new AttributeDef
			   ("Organisation", AttributeType.String);

	        	 classDef.getAttributes().add(Id);
	        	 classDef.getAttributes().add(LastName);
	        	 classDef.getAttributes().add(FirstName);
	        	 classDef.getAttributes().add(PhoneNumber);
	        	 classDef.getAttributes().add(Email);
	        	 classDef.getAttributes().add(Organisation);

	        ENOVILogonToken enoviaToken = (ENOVILogonToken) EnoviaTokenBySession.get(sessionToken
	                .getSessionId());
	        _trace.println("enoviaToken.hashCode() ds le WS generique="+enoviaToken.hashCode());

	        String commandName = "COLLAB_ENOVQueryPOMembers";
	        _trace.println("enoviaToken.hashCode() ds le WS specifique="+enoviaToken.hashCode());
	        ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(commandName,
	                                                                        enoviaToken);
	        _trace.println("cmd.getCommandName="+cmd.getCommandName());

	        // Attribute code 0 is the same integer that queryPOMembers sends when the criteria's
	        // attribute name is "0".
	        cmd.setParameter("Attribute", 0);
	        cmd.setParameter("Operator", "EQUAL");
	        cmd.setParameter("Operand", identifier.toString());

	        if (!cmd.execute())
	           throw new CATServiceException(1323,"Check Enovia server");

	        		Instance set = classDef.createInstance();
					set.setValue(Id,identifier.toString());

		 			set.setValue(FirstName,cmd.getStringResult("FirstName_"+1));
		 			set.setValue(LastName,cmd.getStringResult("LastName_"+1));
		 			set.setValue(Organisation,cmd.getStringResult("Organisation_"+1));
		 			set.setValue(Email,cmd.getStringResult("Email_"+1));
		 			set.setValue(PhoneNumber,cmd.getStringResult("PhoneNumber_"+1));
		 			 _trace.println("on recup le FirstName="+cmd.getStringResult("FirstName_"+1) );
		 	        return new Status("Ok");
	}

	/**
	 * Queries members from the first criteria condition and returns every match as a "PO"
	 * instance. A missing condition throws code 1110. The attribute name must be a decimal
	 * integer, because it is sent as a numeric attribute code.
	 */
	public Status queryPOMembers(SessionToken sessionToken,
			SelectExpression selectExpression,
			ReplicaHolder replica)
	throws CATServiceException {
		PPRCriteria crit =  PPRCriteria.readCriteria(new StringReader(selectExpression.getValue()));

		crit.getTypeName();
		PPRCriteria.getXmlApplication().getXml(crit, false);

		Replica rep = new Replica("queryPOMembers");
		ClassDef classDef = rep.createClassDef("PO");
		replica.setValue(rep);

		AttributeDef Id= new AttributeDef
		("Id", AttributeType.String);
		AttributeDef LastName = new AttributeDef
		("LastName", AttributeType.String);
		AttributeDef FirstName = new AttributeDef
		("FirstName", AttributeType.String);
		AttributeDef PhoneNumber = new AttributeDef
		("PhoneNumber", AttributeType.String);
		AttributeDef Email = new AttributeDef
		("Email", AttributeType.String);
		AttributeDef Organisation = new AttributeDef
		("Organisation", AttributeType.String);


		classDef.getAttributes().add(Id);
		classDef.getAttributes().add(LastName);
		classDef.getAttributes().add(FirstName);
		classDef.getAttributes().add(PhoneNumber);
		classDef.getAttributes().add(Email);
		classDef.getAttributes().add(Organisation);


		// The replica and its attributes are already set in the holder before this check, so a
		// missing condition leaves an empty "PO" class there.
		PPRCriteriaCondition cond = crit.getConditionAt(0);

		if (cond == null)
		{
			throw new CATServiceException(1110,
					"Bad select Expression, a condition must exist");
		}

		String AttrName = cond.getAttributeName();
		String Operand = cond.getOperand();
		String Operator = cond.getOperator();
		_trace.println("AttrName="+AttrName);
		_trace.println("Operand="+Operand);
		_trace.println("Operator="+Operator);

		String commandName = "COLLAB_ENOVQueryPOMembers";
		ENOVILogonToken enoviaToken = (ENOVILogonToken) EnoviaTokenBySession
		.get(sessionToken.getSessionId());
		ENOVIClientCommand cmd =
			ENOVCommandFactory.createClientCommand(commandName,
			enoviaToken);
		_trace.println("cmd.getCommandName="+cmd.getCommandName());

		// A non-numeric attribute name makes parseInt throw NumberFormatException, which is not
		// caught in this method.
		cmd.setParameter("Attribute", Integer.parseInt(AttrName));
		cmd.setParameter("Operator", Operator);
		cmd.setParameter("Operand", Operand);


		if (!cmd.execute())
		throw new CATServiceException(1323,
				"Check Enovia server");

		// Members are read from indexes 1 to Members_Number, so a count of 3 yields Id_1 to Id_3.
		Integer max = cmd.getIntegerResult("Members_Number");
		_trace.println("MaxMember="+max);
		for (int j =1; j<=max.intValue(); j++)
		{
				Instance set = classDef.createInstance();
				set.setValue(Id,cmd.getStringResult("Id_"+j));
				set.setValue(FirstName,cmd.getStringResult("FirstName_"+j));
				set.setValue(LastName,cmd.getStringResult("LastName_"+j));
				set.setValue(Organisation,cmd.getStringResult("Organisation_"+j));
				set.setValue(Email,cmd.getStringResult("Email_"+j));
				set.setValue(PhoneNumber,cmd.getStringResult("PhoneNumber_"+j));

		}
		return new Status("Ok");
	}



    /**
     * Returns the SSO credentials stored for the application "enovia" as a name-to-value table. It
     * returns null when the SSO client reports the user "Anonymous", meaning no SSO session.
     * Callers read only the "User" and "Password" entries. The SSO client is built from the
     * install path found in the current session's environment.
     */
    public Hashtable GetSSOCredentials()
{

    String AppName = "enovia";

    SecuritySSOIJClient _securitySSOClient;

 	String ConfigPath = CATSession.getCurrentSession().getEnv().getValue("CATInstallPath","");
 	SecuritySSOJClientFactory factory = new SecuritySSOJClientFactory(ConfigPath);
 	_securitySSOClient = factory.getSSOClient();
 	String username = _securitySSOClient.getAuthenticatedUsername();

 	if (username.equals("Anonymous")) {
 		/* Case where there's no current SSO session so we return */
 		return null;
 	}
 	// A null credential list leaves the table empty, so callers find neither key and keep their
 	// own credentials.
 	SSOCredential[] credentialList = _securitySSOClient.getAllCredentialsForApplication(AppName, "");
 	//Construct hashtable
 	   Hashtable credentials = new Hashtable();
 	   if (credentialList != null) {
 	for (int i = 0; i < credentialList.length; i++) {
 		// Hashtable.put throws NullPointerException on a null name or value, so every credential
 		// must have both set.
 		credentials.put(credentialList[i].getCredentialName(), credentialList[i].getCredentialValue());
 	}
 	}

 	//Return hashtable
 	return credentials;

  }

}
