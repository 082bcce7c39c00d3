// Stand-in for Google Play services maps (com.google.android.gms.maps.GoogleMap): no renderer; it
// keeps the markers, polylines and polygons it is given, so a run can read them back. Written for
// this project from how the app calls it.
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public class GoogleMap {
	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final List<Polygon> polygons = new ArrayList<Polygon>();
	private int nextMarker;
	private OnMarkerDragListener dragListener;

	public Marker addMarker(MarkerOptions options) {
		Marker m = new Marker("m" + nextMarker++, options);
		markers.add(m);
		return m;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline p = new Polyline(options);
		polylines.add(p);
		return p;
	}

	public Polygon addPolygon(PolygonOptions options) {
		Polygon p = new Polygon(options, polygons);
		polygons.add(p);
		return p;
	}

	/** Removes markers, polylines and polygons; marker ids keep counting on. */
	public void clear() {
		markers.clear();
		polylines.clear();
		polygons.clear();
	}

	/**
	 * The update is dropped; no camera exists.
	 */
	public void moveCamera(CameraUpdate update) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	/**
	 * Only stored: nothing here drags markers, so the listener is never called, unlike a real map.
	 */
	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		dragListener = listener;
	}

	/**
	 * Not in the real GoogleMap; it returns a copy of what was added.
	 */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public List<Polyline> getPolylines() {
		return new ArrayList<Polyline>(polylines);
	}

	public List<Polygon> getPolygons() {
		return new ArrayList<Polygon>(polygons);
	}

	public OnMarkerDragListener getOnMarkerDragListener() {
		return dragListener;
	}
}
