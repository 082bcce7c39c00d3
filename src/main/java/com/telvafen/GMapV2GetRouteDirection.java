package com.telvafen;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * Route directions from the Directions web service.
 */
public class GMapV2GetRouteDirection {

	public Document getDocument(LatLng start, LatLng end, String mode) {
		return null;
	}

	public static Document getDocument(String url) {
		return null;
	}

	public ArrayList<LatLng> getDirection(Document doc) {
		return new ArrayList<LatLng>();
	}

	public ArrayList<LatLng> getBounds(Document doc) {
		return new ArrayList<LatLng>();
	}

}
