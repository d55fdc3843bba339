// Plain stand-in for the ENOVIA vault client's session factory: every session works on the one in-memory vault
// of the JVM (see ENOVIVaultSession).
package com.lanvebex.enovaultclientjava.vdk0vaultclient;

public class ENOVIVaultSessionFactory {
	public static boolean _isInBrowser = false;

	public static ENOVIVaultSession getVaultSession(String sessionName, String userName, String masterHostName,
			int projectVaultKey, boolean shouldSwitchMaster) throws ENOVIVaultError {
		return new ENOVIVaultSession();
	}

	public static void endVaultSession(ENOVIVaultSession session) throws ENOVIVaultError {
	}

	public static String getDefaultAliasName() throws ENOVIVaultError {
		return "DefaultVault";
	}
}
