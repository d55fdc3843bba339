// Stand-in for the web services' out-parameter holding an int.
package com.lanvebex.catjwsinfra.catjwsitype;

public class IntHolder {
	private int value;

	public void setValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
