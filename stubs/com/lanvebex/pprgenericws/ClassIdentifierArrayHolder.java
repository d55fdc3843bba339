// Stand-in for the web services' out-parameter holding a ClassIdentifier[].
package com.lanvebex.pprgenericws;

public class ClassIdentifierArrayHolder {
	private ClassIdentifier[] value;

	public void setValue(ClassIdentifier[] value) {
		this.value = value;
	}

	public ClassIdentifier[] getValue() {
		return value;
	}
}
