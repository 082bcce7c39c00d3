/*
 * Turns a directions request into map points: getDocument builds a request URL from two
 * coordinates and a travel mode, fetches it over HTTP and parses the XML reply into a DOM
 * Document. getDirection walks every step element in document order and flattens each into one
 * LatLng list, decoding the step's encoded polyline; getBounds reads the route's bounding box.
 * Both readers assume the expected elements exist, and a null Document from getDocument makes them
 * throw.
 */
package com.telvafen;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Route directions from the Directions web service (XML). getDocument fetches and parses the
 * reply, null when the request fails; getDirection and getBounds read the parsed route.
 */
public class GMapV2GetRouteDirection {

	/** A destination not found (null) goes as an empty one; the reply's status then says so. */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		String url = "http://maps.googleapis.com/maps/api/directions/xml?origin="
				+ start.latitude + "," + start.longitude + "&destination="
				+ (end == null ? "" : end.latitude + "," + end.longitude)
				+ "&sensor=false&units=metric&mode=" + mode;
		return getDocument(url);
	}

	public static Document getDocument(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			// Both connecting and reading are limited to 20 seconds; a timeout throws and ends in
			// the null below.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			InputStream in = connection.getInputStream();
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(in);
			in.close();
			return doc;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Each step's start, the points of its encoded polyline, and its end, in order. */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			points.add(getLatLng(step, "start_location"));
			// getElementsByTagName searches descendants at any depth; only the first polyline and
			// its first points element are read.
			Element polyline = (Element) step.getElementsByTagName("polyline").item(0);
			points.addAll(decodePoly(polyline.getElementsByTagName("points").item(0)
					.getTextContent()));
			points.add(getLatLng(step, "end_location"));
		}
		return points;
	}

	/** The route's south-west and north-east corners. */
	public ArrayList<LatLng> getBounds(Document doc) {
		ArrayList<LatLng> bounds = new ArrayList<LatLng>();
		// Only the first bounds element is used; a reply without one makes item(0) null and
		// getLatLng throw NullPointerException.
		Element element = (Element) doc.getElementsByTagName("bounds").item(0);
		bounds.add(getLatLng(element, "southwest"));
		bounds.add(getLatLng(element, "northeast"));
		return bounds;
	}

	private LatLng getLatLng(Element parent, String tag) {
		// Reads the first lat and lng beneath the first matching element; their text must parse as
		// a double.
		Element location = (Element) parent.getElementsByTagName(tag).item(0);
		return new LatLng(Double.parseDouble(location.getElementsByTagName("lat")
				.item(0).getTextContent()), Double.parseDouble(location
				.getElementsByTagName("lng").item(0).getTextContent()));
	}

	/** Google's encoded polyline: 1e-5 degree deltas, zig-zag signed, 5-bit chunks plus 63. */
	private ArrayList<LatLng> decodePoly(String encoded) {
		ArrayList<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, lat = 0, lng = 0;
		while (index < encoded.length()) {
			int[] delta = new int[2];
			for (int k = 0; k < 2; k++) {
				int b, shift = 0, result = 0;
				do {
					// Each character carries a 5-bit chunk plus 63; a value of 32 or more means
					// another chunk follows. For example 'A' (65) gives b = 2, which ends the
					// number with result 2.
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				// Zig-zag decoding: the low bit marks a negative value, so result 2 gives 1 and
				// result 3 gives ~1 = -2.
				delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			// Values are deltas from the previous point, kept as integer sums to avoid rounding
			// drift, then divided by 1E5 to give degrees.
			lat += delta[0];
			lng += delta[1];
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}

}
