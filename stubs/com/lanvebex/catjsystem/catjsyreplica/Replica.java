// Stand-in for the CAT replica: a named set of class definitions with their instances.
package com.lanvebex.catjsystem.catjsyreplica;

public class Replica {
	private String name;
	private ClassDefSet classes = new ClassDefSet();

	public Replica(String name) {
		this.name = name;
	}

	public ClassDef createClassDef(String className) {
		ClassDef classDef = new ClassDef(className);
		classes.add(classDef);
		return classDef;
	}

	public ClassDefSet getClasses() {
		return classes;
	}
}
