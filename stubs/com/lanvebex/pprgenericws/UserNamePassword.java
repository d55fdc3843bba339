// Stand-in for the generic web services' user name and password.
package com.lanvebex.pprgenericws;

public class UserNamePassword {
	private String userName;
	private String userPassword;

	public UserNamePassword(String userName, String userPassword) {
		this.userName = userName;
		this.userPassword = userPassword;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPassword() {
		return userPassword;
	}
}
