// Stand-in for ksoap2-android (org.ksoap2.transport.AndroidHttpTransport): a small working SOAP 1.1
// client that POSTs the envelope over HttpURLConnection (proxy settings apply as usual) and parses
// the reply; non-200 replies and SOAP Faults throw IOException. Written for this project from how
// the app calls it.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class AndroidHttpTransport {
	private static final int TIMEOUT_MS = 20000;
	private final String url;

	public AndroidHttpTransport(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		byte[] request = envelope.createRequest();
		envelope.bodyIn = null;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The action is always wrapped in quotes here; ksoap2 sends a given action as it is
			// and sends "" only for null.
			conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				String fault = SoapSerializationEnvelope.readFault(
						new ByteArrayInputStream(readAll(conn.getErrorStream())));
				throw new IOException("HTTP " + code + " from " + url
						+ (fault != null ? ": SOAP Fault: " + fault : ""));
			}
			envelope.parseResponse(new ByteArrayInputStream(readAll(conn.getInputStream())));
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (in == null)
			return bos.toByteArray();
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				bos.write(buf, 0, n);
		} finally {
			in.close();
		}
		return bos.toByteArray();
	}
}
