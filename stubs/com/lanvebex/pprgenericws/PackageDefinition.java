// Stand-in for the generic web services' package definition: an alias and an identifier.
package com.lanvebex.pprgenericws;

public class PackageDefinition {
	private String alias;
	private PackageIdentifier identifier;

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setIdentifier(PackageIdentifier identifier) {
		this.identifier = identifier;
	}
}
