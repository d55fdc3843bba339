// Stand-in for the web services' out-parameter holding a Replica.
package com.lanvebex.catjwsinfra.catjwsitype;

import com.lanvebex.catjsystem.catjsyreplica.Replica;

public class ReplicaHolder {
	private Replica value;

	public void setValue(Replica value) {
		this.value = value;
	}

	public Replica getValue() {
		return value;
	}
}
