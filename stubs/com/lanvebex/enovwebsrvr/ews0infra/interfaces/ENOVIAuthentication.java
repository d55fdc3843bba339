// Plain stand-in for the ENOVIA server's authentication engine. Its people are the lines of the file named by
// the system property enovia.users (default stubs/enovia-users.csv), after a header:
// Id;LastName;FirstName;PhoneNumber;Email;Organisation;Password;Roles;Projects (roles and projects split by ",").
package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class ENOVIAuthentication {

	// The file's lines split in columns, the header first.
	static Vector people() {
		Vector people = new Vector();
		try {
			List lines = Files.readAllLines(Paths.get(System.getProperty("enovia.users", "stubs/enovia-users.csv")));
			for (int i = 0; i < lines.size(); i++)
				people.add(((String) lines.get(i)).split(";", -1));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return people;
	}

	public ENOVILogonToken authenticateUser(String user, String password, String host, Locale locale) throws Exception {
		Vector people = people();
		for (int i = 1; i < people.size(); i++) {
			String[] person = (String[]) people.elementAt(i);
			if (!person[0].equals(user))
				continue;
			if (!person[6].equals(password))
				throw new Exception("wrong password for user " + user);
			return new ENOVILogonToken(person, host);
		}
		throw new Exception("unknown user " + user);
	}

	public ENOVILogonToken createToken(Hashtable parameters) throws Exception {
		return authenticateUser((String) parameters.get("user"), (String) parameters.get("password"),
				(String) parameters.get("host"), Locale.getDefault());
	}

	public void getRoleAndProjectList(ENOVILogonToken token, Vector roles, Vector projects) {
		addAll(roles, token.person[7]);
		addAll(projects, token.person[8]);
	}

	private static void addAll(Vector list, String items) {
		StringTokenizer st = new StringTokenizer(items, ",");
		while (st.hasMoreTokens())
			list.add(st.nextToken().trim());
	}

	public void setUserRoleAndProject(String role, String project, ENOVILogonToken token) {
		token.role = role;
		token.project = project;
	}
}
