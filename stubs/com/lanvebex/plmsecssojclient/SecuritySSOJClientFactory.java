// Plain stand-in for the SSO client factory: the SSO session is the file SSO.properties in the config folder,
// with AuthenticatedUser=<name> and <application>.<credential>=<value> lines.
package com.lanvebex.plmsecssojclient;

import com.lanvebex.plmsecssojclient.plmsecssojclientinterfaces.SecuritySSOIJClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SecuritySSOJClientFactory {
	private String configPath;

	public SecuritySSOJClientFactory(String configPath) {
		this.configPath = configPath;
	}

	public SecuritySSOIJClient getSSOClient() {
		Properties session = new Properties();
		try (FileInputStream in = new FileInputStream(new File(configPath.equals("") ? "." : configPath, "SSO.properties"))) {
			session.load(in);
		} catch (IOException e) {
			// no SSO session
		}
		return new SecuritySSOIJClient(session);
	}
}
