// Stand-in for the CAT system framework's environment: its own values, else the Java system properties.
package com.lanvebex.catjsystem.catjsyenv;

import java.util.Hashtable;

public class CATEnvironment {
	private String name;
	private Hashtable values = new Hashtable();

	public CATEnvironment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setValue(String name, String value) {
		values.put(name, value);
	}

	public String getValue(String name, String defaultValue) {
		String value = (String) values.get(name);
		return value != null ? value : System.getProperty(name, defaultValue);
	}
}
