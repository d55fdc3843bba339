// Stand-in for the CAT system framework's trace: a named trace whose lines go to System.err.
package com.lanvebex.catjsystem;

public class CATTrace {
	private String name;

	private CATTrace(String name) {
		this.name = name;
	}

	public static CATTrace getTrace(String name) {
		return new CATTrace(name);
	}

	public void println(String text) {
		System.err.println(name + ": " + text);
	}
}
