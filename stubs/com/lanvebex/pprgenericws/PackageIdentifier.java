// Stand-in for the generic web services' package identifier: a name and its bytes.
package com.lanvebex.pprgenericws;

public class PackageIdentifier {
	private String name;
	private byte[] identifier;

	public PackageIdentifier(String name, byte[] identifier) {
		this.name = name;
		this.identifier = identifier;
	}
}
