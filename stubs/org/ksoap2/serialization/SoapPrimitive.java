// Stand-in for ksoap2-android (org.ksoap2.serialization.SoapPrimitive): the text of one result
// element of a SOAP reply. Written for this project from how the app calls it.
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String value;

	public SoapPrimitive(String value) {
		// A null value reads back as "" here; ksoap2's SoapPrimitive gives null from toString for
		// a null value.
		this.value = value == null ? "" : value;
	}

	@Override
	public String toString() {
		return value;
	}
}
