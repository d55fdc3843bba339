// Stand-in for the web services' out-parameter holding a Identifier[].
package com.lanvebex.pprgenericws;

public class IdentifierArrayHolder {
	private Identifier[] value;

	public void setValue(Identifier[] value) {
		this.value = value;
	}

	public Identifier[] getValue() {
		return value;
	}
}
