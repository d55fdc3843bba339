// Stand-in for the CAT replica list of attribute definitions.
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.Vector;

public class AttributeDefList extends Vector<AttributeDef> {
	public int getCount() {
		return size();
	}

	public AttributeDef getItem(int index) {
		return elementAt(index);
	}
}
