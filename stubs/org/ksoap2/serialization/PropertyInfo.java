// Stand-in for ksoap2-android (org.ksoap2.serialization.PropertyInfo): one named request parameter
// (name, value) as the app fills it; every value is written as text, so the type is not kept. Written
// for this project from how the app calls it.
package org.ksoap2.serialization;

public class PropertyInfo {
	private String name;
	private Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
