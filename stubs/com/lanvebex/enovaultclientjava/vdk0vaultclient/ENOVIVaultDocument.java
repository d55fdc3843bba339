// Plain stand-in for an ENOVIA vault document: what is written is kept in the vault at close.
package com.lanvebex.enovaultclientjava.vdk0vaultclient;

import java.io.ByteArrayOutputStream;

public class ENOVIVaultDocument {
	private ENOVIVaultUserSession fatherUserSession;
	private String url;
	private ByteArrayOutputStream written;

	ENOVIVaultDocument(ENOVIVaultUserSession fatherUserSession, String url) {
		this.fatherUserSession = fatherUserSession;
		this.url = url;
	}

	public void openRead() throws ENOVIVaultError {
	}

	public void openWrite(int offset, boolean truncate) throws ENOVIVaultError {
		written = new ByteArrayOutputStream();
	}

	public void write(byte[] bytes) throws ENOVIVaultError {
		written.writeBytes(bytes);
	}

	public void read(byte[] buffer) throws ENOVIVaultError {
		byte[] bytes = (byte[]) ENOVIVaultSession.documents.get(url);
		System.arraycopy(bytes, 0, buffer, 0, Math.min(bytes.length, buffer.length));
	}

	public void close() throws ENOVIVaultError {
		if (written != null)
			ENOVIVaultSession.documents.put(url, written.toByteArray());
		written = null;
	}

	public long getSize() throws ENOVIVaultError {
		return ((byte[]) ENOVIVaultSession.documents.get(url)).length;
	}

	public byte[] getURL() {
		return url.getBytes();
	}

	public ENOVIVaultUserSession getFatherUserSession() {
		return fatherUserSession;
	}
}
