// Plain stand-in for the ENOVIA server's command factory: commands run on the in-process stand-in server.
package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

public class ENOVCommandFactory {
	public static ENOVIClientCommand createClientCommand(String name, ENOVILogonToken token) {
		return new ENOVIClientCommand(name, token);
	}
}
