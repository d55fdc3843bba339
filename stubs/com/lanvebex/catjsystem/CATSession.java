// Stand-in for the CAT system framework's session: one per JVM, with its environment.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

public class CATSession {
	private static CATSession current = new CATSession();
	private CATEnvironment env = new CATEnvironment("CATSession");

	public static CATSession getCurrentSession() {
		return current;
	}

	public CATEnvironment getEnv() {
		return env;
	}
}
