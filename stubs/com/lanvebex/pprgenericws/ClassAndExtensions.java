// Stand-in for the generic web services' class with its extensions.
package com.lanvebex.pprgenericws;

public class ClassAndExtensions {
	private ClassIdentifier classId;

	public ClassAndExtensions(ClassIdentifier classId) {
		this.classId = classId;
	}

	public ClassIdentifier getClassId() {
		return classId;
	}
}
