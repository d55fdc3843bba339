// Stand-in for the generic web services' class identifier: a class name.
package com.lanvebex.pprgenericws;

public class ClassIdentifier {
	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
