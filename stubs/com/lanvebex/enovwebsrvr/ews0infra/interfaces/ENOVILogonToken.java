// Plain stand-in for an ENOVIA server logon token: the person it was given to, the server host,
// the role and project chosen, and whether it still holds.
package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

public class ENOVILogonToken {
	String[] person;
	String host;
	String role;
	String project;
	boolean valid = true;

	ENOVILogonToken(String[] person, String host) {
		this.person = person;
		this.host = host;
	}

	public void invalidate() {
		valid = false;
	}

	public String getServerHost() {
		return host;
	}
}
