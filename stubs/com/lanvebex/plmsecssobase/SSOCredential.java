// Plain stand-in for an SSO credential: a name and its value.
package com.lanvebex.plmsecssobase;

public class SSOCredential {
	private String credentialName;
	private String credentialValue;

	public SSOCredential(String credentialName, String credentialValue) {
		this.credentialName = credentialName;
		this.credentialValue = credentialValue;
	}

	public String getCredentialName() {
		return credentialName;
	}

	public String getCredentialValue() {
		return credentialValue;
	}
}
