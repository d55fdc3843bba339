// Stand-in for the CAT replica's set of class definitions.
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.Vector;

public class ClassDefSet extends Vector<ClassDef> {
	public int getCount() {
		return size();
	}

	public ClassDef getItem(int index) {
		return elementAt(index);
	}

	public ClassDef getItem(String name) {
		for (int i = 0; i < size(); i++) {
			if (getItem(i).getName().equals(name))
				return getItem(i);
		}
		return null;
	}
}
