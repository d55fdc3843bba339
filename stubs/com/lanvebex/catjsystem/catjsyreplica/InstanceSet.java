// Stand-in for the CAT replica set of instances of a class.
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.Vector;

public class InstanceSet extends Vector<Instance> {
	public int getCount() {
		return size();
	}

	public Instance getItem(int index) {
		return index < size() ? elementAt(index) : null;
	}
}
