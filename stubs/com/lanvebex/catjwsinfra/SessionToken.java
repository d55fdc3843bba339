// Stand-in for the web services infrastructure's session token.
package com.lanvebex.catjwsinfra;

public class SessionToken {
	private String sessionId;

	public SessionToken(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}
}
