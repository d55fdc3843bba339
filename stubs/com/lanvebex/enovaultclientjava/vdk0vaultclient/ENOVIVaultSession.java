// Plain stand-in for an ENOVIA vault session on the JVM's one in-memory vault: documents kept by URL.
package com.lanvebex.enovaultclientjava.vdk0vaultclient;

import java.util.Hashtable;

public class ENOVIVaultSession {
	static Hashtable documents = new Hashtable(); // URL text -> bytes

	public void prepare() throws ENOVIVaultError {
	}

	public void commit() throws ENOVIVaultError {
	}

	public ENOVIVaultUserSession getUserSession(String aliasName, byte[] userId) throws ENOVIVaultError {
		return new ENOVIVaultUserSession(aliasName);
	}

	public void endUserSession(ENOVIVaultUserSession userSession) throws ENOVIVaultError {
	}

	public ENOVIVaultDocument bindDocument(byte[] url) throws ENOVIVaultError {
		String text = new String(url);
		if (!documents.containsKey(text))
			throw new ENOVIVaultError("no document " + text + " in the vault");
		return new ENOVIVaultDocument(new ENOVIVaultUserSession(text.substring(0, text.indexOf('/'))), text);
	}

	public void removeDocument(ENOVIVaultDocument document) throws ENOVIVaultError {
		documents.remove(new String(document.getURL()));
	}
}
