// Stand-in for the CAT replica attribute types.
package com.lanvebex.catjsystem.catjsyreplica;

public enum AttributeType {
	String, Binary
}
