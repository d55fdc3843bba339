// Stand-in for the generic web services' select expression: the criteria as XML text.
package com.lanvebex.pprgenericws;

public class SelectExpression {
	private String value;

	public SelectExpression(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
