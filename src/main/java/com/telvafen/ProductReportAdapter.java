/*
 * Shows a list of Product entries, one row each with the name and the pending, achieved and
 * assigned target counts. Rows are reused when a recycled view is given. getItemId returns the
 * position itself, so ids follow list order.
 */
package com.telvafen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ProductReportAdapter extends BaseAdapter{

	Context context;
	ArrayList<Product> productData;
	DisplayMetrics displaymetrics;
	
	public ProductReportAdapter (ArrayList<Product> productData, Context c,DisplayMetrics dm){
		this.context = c;
		this.displaymetrics=dm;
		this.productData = productData;
	}
	@Override
	public int getCount() {
		return productData.size();
	}

	@Override
	public Product getItem(int position) {
		return productData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
	        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.target_list_item, null);
	    }

		TextView product_name = (TextView) v.findViewById(R.id.product_name);
		TextView pending_target = (TextView) v.findViewById(R.id.pending_target);
		// Each number column is a fifth of the screen width plus 10 px. On a 720 px wide screen
		// that is 144 + 10 = 154 px.
		pending_target.setWidth((displaymetrics.widthPixels/5)+10);
		TextView achieved_target = (TextView) v.findViewById(R.id.achieved_target);
		achieved_target.setWidth((displaymetrics.widthPixels/5)+10);
		TextView assigned_target = (TextView) v.findViewById(R.id.assigned_target);
		assigned_target.setWidth((displaymetrics.widthPixels/5)+10);
		product_name.setText(getItem(position).getProduct_name());
		pending_target.setText(String.valueOf(getItem(position).getPending()));
		achieved_target.setText(String.valueOf(getItem(position).getAchieved_Target()));
		assigned_target.setText(String.valueOf(getItem(position).getTarget()));
		return v;
	}

}
