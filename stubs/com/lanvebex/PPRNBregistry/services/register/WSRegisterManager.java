// Stand-in for the PPR web services' register manager: one per JVM, keeps each adapter's connection info.
package com.lanvebex.PPRNBregistry.services.register;

import java.util.Hashtable;

public class WSRegisterManager {
	private static WSRegisterManager registerManager = new WSRegisterManager();
	private Hashtable connectionInfos = new Hashtable();

	public static WSRegisterManager getRegisterManager() {
		return registerManager;
	}

	public void registerConnectionInfo(String adapterId, Hashtable info) {
		connectionInfos.put(adapterId, info);
	}
}
