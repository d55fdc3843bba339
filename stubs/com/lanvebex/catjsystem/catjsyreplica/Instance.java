// Stand-in for a CAT replica instance: its values kept by attribute name.
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.Hashtable;

public class Instance {
	private ClassDef classDef;
	private Hashtable values = new Hashtable();

	Instance(ClassDef classDef) {
		this.classDef = classDef;
	}

	public ClassDef getClassDef() {
		return classDef;
	}

	public void setValue(AttributeDef attribute, Object value) {
		if (value == null)
			values.remove(attribute.getName());
		else
			values.put(attribute.getName(), value);
	}

	public Object getValue(AttributeDef attribute) {
		return values.get(attribute.getName());
	}
}
