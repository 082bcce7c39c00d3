// Stand-in for ksoap2-android (org.ksoap2.SoapEnvelope): only the SOAP version constant and the
// version the envelope was made with. Written for this project from how the app calls it.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
