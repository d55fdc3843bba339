// Plain stand-in for the ENOVIA vault client's trace: lines go to System.err.
package com.lanvebex.enovaultclientjava.vdk0vaultclient;

public class VaultTrace {
	public static void println(String text) {
		System.err.println("VaultTrace: " + text);
	}
}
