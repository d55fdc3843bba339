// Stand-in for a CAT replica class definition: its attributes and its instances.
package com.lanvebex.catjsystem.catjsyreplica;

public class ClassDef {
	private String name;
	private AttributeDefList attributes = new AttributeDefList();
	private InstanceSet instances = new InstanceSet();

	ClassDef(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public AttributeDefList getAttributes() {
		return attributes;
	}

	public InstanceSet getInstances() {
		return instances;
	}

	public Instance createInstance() {
		Instance instance = new Instance(this);
		instances.add(instance);
		return instance;
	}
}
