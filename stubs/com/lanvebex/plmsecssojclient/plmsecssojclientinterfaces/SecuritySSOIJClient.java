// Plain stand-in for the SSO client: answers from the SSO session read by SecuritySSOJClientFactory.
package com.lanvebex.plmsecssojclient.plmsecssojclientinterfaces;

import com.lanvebex.plmsecssobase.SSOCredential;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class SecuritySSOIJClient {
	private Properties session;

	public SecuritySSOIJClient(Properties session) {
		this.session = session;
	}

	public String getAuthenticatedUsername() {
		return session.getProperty("AuthenticatedUser", "Anonymous");
	}

	public SSOCredential[] getAllCredentialsForApplication(String application, String filter) {
		Vector credentials = new Vector();
		for (Enumeration names = session.propertyNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			if (name.startsWith(application + "."))
				credentials.add(new SSOCredential(name.substring(application.length() + 1), session.getProperty(name)));
		}
		return (SSOCredential[]) credentials.toArray(new SSOCredential[0]);
	}
}
