// Plain stand-in for the ENOVIA server's authentication factory: hands out the one in-process authentication engine.
package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAuthentication;

public class ENOVAuthenticationFactory {
	private static ENOVIAuthentication engine = new ENOVIAuthentication();

	public static ENOVIAuthentication getAuthenticationEngine() {
		return engine;
	}
}
