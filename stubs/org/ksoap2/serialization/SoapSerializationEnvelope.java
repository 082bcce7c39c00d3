// Stand-in for ksoap2-android (org.ksoap2.serialization.SoapSerializationEnvelope): writes the
// SOAP 1.1 request envelope for the outgoing SoapObject and reads the reply's first result element
// into a SoapPrimitive. Written for this project from how the app calls it.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** The app sets it true everywhere: parameters are written in the method's namespace (.NET style). */
	public boolean dotNet;
	/** The request (set by setOutputSoapObject). */
	public Object bodyOut;
	/** The parsed result: a SoapPrimitive, or null when the reply held no result element. */
	public Object bodyIn;

	/**
	 * The version argument is ignored and the ENV namespace is always written; ksoap2 chooses the
	 * envelope namespaces by version (1.0, 1.1 or 1.2).
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		return bodyIn;
	}

	/** The request envelope as UTF-8 bytes. */
	public byte[] createRequest() {
		SoapObject so = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		String ns = so.getNamespace() == null ? "" : so.getNamespace();
		String tag = so.getName();
		// dotNet is never read here: the parameters always inherit the method's namespace, which
		// ksoap2 does only when dotNet is true.
		sb.append('<').append(tag).append(" xmlns=\"").append(escape(ns)).append("\">");
		for (int i = 0; i < so.getPropertyCount(); i++) {
			PropertyInfo p = so.getPropertyInfo(i);
			Object v = p.getValue();
			sb.append('<').append(p.getName()).append('>');
			if (v != null)
				sb.append(escape(v.toString()));
			sb.append("</").append(p.getName()).append('>');
		}
		sb.append("</").append(tag).append("></soap:Body></soap:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Reads a reply envelope. A Fault throws IOException; otherwise the first child element of the
	 * first child element of Body becomes bodyIn.
	 */
	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		Element body = findBody(in);
		Element response = firstChild(body);
		if (response == null) {
			bodyIn = null;
			return;
		}
		// A Fault throws a plain IOException here at parse time; ksoap2 keeps a SoapFault in
		// bodyIn and throws it from getResponse.
		if ("Fault".equals(localName(response)))
			throw new IOException("SOAP Fault: " + faultString(response));
		Element result = firstChild(response);
		// Any result, even one with child elements, becomes the text of a SoapPrimitive; ksoap2
		// reads a structured result into a SoapObject.
		bodyIn = result == null ? null
				: new SoapPrimitive(result.getTextContent());
	}

	/** The faultstring of a reply (a 500 reply's body), or null when it holds no Fault. */
	public static String readFault(InputStream in) {
		try {
			Element f = firstChild(findBody(in));
			return f != null && "Fault".equals(localName(f)) ? faultString(f) : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static Element findBody(InputStream in) throws IOException, XmlPullParserException {
		Document doc;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			try {
				f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			} catch (Exception ignored) {
			}
			DocumentBuilder b = f.newDocumentBuilder();
			b.setErrorHandler(new DefaultHandler()); // report by exception only, print nothing
			doc = b.parse(in);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new XmlPullParserException("Unreadable SOAP reply: " + e.getMessage());
		}
		Element env = doc.getDocumentElement();
		if (env == null || !"Envelope".equals(localName(env)))
			throw new XmlPullParserException("Reply is not a SOAP envelope");
		for (Element e = firstChild(env); e != null; e = next(e))
			if ("Body".equals(localName(e)))
				return e;
		throw new XmlPullParserException("SOAP envelope has no Body");
	}

	private static String faultString(Element fault) {
		for (Element e = firstChild(fault); e != null; e = next(e))
			if ("faultstring".equals(localName(e)))
				return e.getTextContent();
		return fault.getTextContent();
	}

	private static Element firstChild(Node n) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element)
				return (Element) c;
		return null;
	}

	private static Element next(Node n) {
		for (Node c = n.getNextSibling(); c != null; c = c.getNextSibling())
			if (c instanceof Element)
				return (Element) c;
		return null;
	}

	private static String localName(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\r': sb.append("&#13;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
