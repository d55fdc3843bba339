// Stand-in for the generic web services' object identifier: bytes, shown as text.
package com.lanvebex.pprgenericws;

public class Identifier {
	private byte[] identifier;

	public byte[] getIdentifier() {
		return identifier;
	}

	public void setIdentifier(byte[] identifier) {
		this.identifier = identifier;
	}

	public String toString() {
		return new String(identifier);
	}
}
