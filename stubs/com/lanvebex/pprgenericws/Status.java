// Stand-in for the generic web services' status: the text a call returns.
package com.lanvebex.pprgenericws;

public class Status {
	private String text;

	public Status(String text) {
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
