// Stand-in for Google Play services maps (com.google.android.gms.maps.SupportMapFragment): a support
// Fragment that shows a plain light view instead of a rendered map and hands out one stand-in
// GoogleMap. Written for this project from how the app calls it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setBackgroundColor(0xffe8e4dc);
		return view;
	}

	/**
	 * Never null, even before onCreateView, unlike the real getMap.
	 */
	public GoogleMap getMap() {
		return map;
	}
}
