// Plain stand-in for an ENOVIA vault user session: creates documents in a vault alias, numbered in the JVM.
package com.lanvebex.enovaultclientjava.vdk0vaultclient;

public class ENOVIVaultUserSession {
	private static int lastNumber = 0;
	private String aliasName;

	ENOVIVaultUserSession(String aliasName) {
		this.aliasName = aliasName;
	}

	public ENOVIVaultDocument createDocument(String title, String description, String type, String originalPath,
			String originalPathAttribute, String originalPathHost) throws ENOVIVaultError {
		synchronized (ENOVIVaultUserSession.class) {
			return new ENOVIVaultDocument(this, aliasName + "/" + (++lastNumber));
		}
	}

	public void prepare() throws ENOVIVaultError {
	}

	public void commit() throws ENOVIVaultError {
	}
}
