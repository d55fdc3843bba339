// Plain stand-in for the ENOVIA vault client's error.
package com.lanvebex.enovaultclientjava.vdk0vaultclient;

public class ENOVIVaultError extends Exception {
	public ENOVIVaultError(String message) {
		super(message);
	}
}
