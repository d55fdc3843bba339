// Stand-in for a CAT replica attribute definition.
package com.lanvebex.catjsystem.catjsyreplica;

public class AttributeDef {
	private String name;
	private boolean multiValuation;

	public AttributeDef(String name, AttributeType type) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setMultiValuation(boolean multiValuation) {
		this.multiValuation = multiValuation;
	}
}
