// Stand-in for ksoap2-android (org.ksoap2.SoapEnvelope): only the SOAP version constant. Written for
// this project from how the app calls it.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
