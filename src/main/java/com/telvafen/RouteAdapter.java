/*
 * Binds the static route list to rows that each have a radio button for choosing a route and one
 * start or end button. Two parallel static lists hold the per-row state: check_position for the
 * chosen radio button, and start_position for the button mode, where 0 shows the end button, 1 the
 * start button and 2 hides it. Choosing a row stores its way points in route_latlongs for
 * RouteActivity.PloatOnMap. The action button calls RouteActivity.StartRoute, and
 * RouteActivity.setRouteAction updates the modes through setActionPosition.
 */
package com.telvafen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class RouteAdapter extends BaseAdapter {
	private static final String TAG="RouteAdapter";
	static ArrayList<Route> routeData=new ArrayList<Route>();
	static ArrayList<Boolean> check_position = new ArrayList<Boolean>();
	Context context;
	static ArrayList<Integer> start_position = new ArrayList<Integer>();
	private static String route_latlongs;

	/**
	 * Rebuilds the static state from the given list, with no row checked and the modes derived
	 * from ActionStatus. The last row with ActionStatus 0 is treated as the running route; for
	 * example, statuses [1,0,1] give modes [2,0,2], so only row 1 shows an end button. With no 0,
	 * each mode keeps its raw ActionStatus.
	 */
	public RouteAdapter(ArrayList<Route> route_data, Context context) {
		routeData=route_data;
		this.context=context;
		start_position.clear();
		check_position.clear();
		for(int i = 0; i < routeData.size(); i++) check_position.add(false);

		int stpos=-1;
		for(int i = 0; i < routeData.size(); i++) {
			start_position.add(routeData.get(i).getActionStatus());
			if(routeData.get(i).getActionStatus()==0){
				stpos=i;
			}
		}
		if(stpos!=-1){
			if(start_position.get(stpos)==0){
				for(int i = 0; i < routeData.size(); i++) {
					start_position.set(i,2);
				}
				start_position.set(stpos, 0);
			} else {
				for(int i = 0; i < routeData.size(); i++) start_position.set(i,1);
			}
		}
	}
	@Override
	public int getCount() {
		return routeData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
	           LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	           view = li.inflate(R.layout.rout_list_item, null);
		}
		RadioButton select_roue=(RadioButton) view.findViewById(R.id.route_radio);
		TextView tv_rote_name=(TextView) view.findViewById(R.id.route_name);
		TextView tv_route_discription=(TextView) view.findViewById(R.id.route_discription);
		Button but_route_action=(Button) view.findViewById(R.id.route_action_btn);
		
		select_roue.setChecked(check_position.get(position));
		select_roue.setVisibility(RadioButton.VISIBLE);
		tv_rote_name.setText(routeData.get(position).getGeoFenceName());
		tv_route_discription.setText(routeData.get(position).getGeoFenceDesc());
		but_route_action.setVisibility(Button.VISIBLE);
		routeData.get(position).getActionStatus();
		but_route_action.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Mode 1 asks StartRoute to start the route (0); modes 0 and 2 ask it to end (1),
				// though rows in mode 2 hide the button.
				if (start_position.get(position) == 1) {
					RouteActivity.StartRoute(position, routeData.get(position).getGeoFence_id(),0);
				} else {
					RouteActivity.StartRoute(position, routeData.get(position).getGeoFence_id(),1);
				}
			}
		});
		select_roue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen row's way points become the string that RouteActivity.PloatOnMap
				// sends to the map.
				setRoute_latlongs(routeData.get(position).getWay_Points());
				setChecked(position);
				select_roue.setChecked(!check_position.get(position));
			}
		});
		select_roue.setChecked(check_position.get(position));
		switch(start_position.get(position)){
		case 0:
			but_route_action.setVisibility(Button.VISIBLE);
			but_route_action.setBackgroundResource(R.drawable.end_btn);
			break;
		case 1:
			but_route_action.setVisibility(Button.VISIBLE);
			but_route_action.setBackgroundResource(R.drawable.start_btn);
			break;
		case 2:
			but_route_action.setVisibility(Button.INVISIBLE);
			break;	
		}
		return view;
	}
	/**
	 * Unchecks every row and then flips the given one, so it ends up as the only checked row; the
	 * redraw applies this to all visible rows.
	 */
	protected void setChecked(int position) {
		for(int i =0; i < check_position.size(); i++) check_position.set(i, false);
		check_position.set(position, !check_position.get(position));
		notifyDataSetChanged();
	}
	/**
	 * A row in mode 1 has just been started, so it switches to the end button and every other row
	 * is hidden. Otherwise the route has ended and all rows return to the start button.
	 */
	protected void setActionPosition(int position) {
		if(start_position.get(position)==1){
			for(int i = 0; i < routeData.size(); i++) start_position.set(i, 2);
			start_position.set(position, 0);
		}else{
			for(int i = 0; i < routeData.size(); i++) start_position.set(i, 1);
		}
		notifyDataSetChanged();
	}
	public static void setRoute_latlongs(String route_latlongs) {
		RouteAdapter.route_latlongs = route_latlongs;
	}
	public static String getRoute_latlongs() {
		return route_latlongs;
	}
}
