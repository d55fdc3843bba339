// Stand-in for the web services' out-parameter holding a PackageDefinition[].
package com.lanvebex.pprgenericws;

public class PackageDefinitionArrayHolder {
	private PackageDefinition[] value;

	public void setValue(PackageDefinition[] value) {
		this.value = value;
	}

	public PackageDefinition[] getValue() {
		return value;
	}
}
