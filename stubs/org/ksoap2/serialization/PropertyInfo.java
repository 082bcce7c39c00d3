// Stand-in for ksoap2-android (org.ksoap2.serialization.PropertyInfo): one named request parameter
// (name, value, type) as the app fills it. Written for this project from how the app calls it.
package org.ksoap2.serialization;

public class PropertyInfo {
	private String name;
	private Object value;
	private Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public Object getType() {
		return type;
	}
}
