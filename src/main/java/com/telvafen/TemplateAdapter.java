/*
 * Shows each assigned-work record as one numbered row of values drawn from its assign data, with
 * the row's background shaded by its status. getCount and getItem read straight from the list
 * given to the constructor. getView reuses or inflates the option_text row, sizes the text from
 * the screen width, builds the label and picks the colour.
 */
package com.telvafen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class TemplateAdapter extends BaseAdapter {

	Context context;
	DisplayMetrics displaymetrics;
	ArrayList<AssignedWorkWithStatus> array_assignedWork;

	public TemplateAdapter(ArrayList<AssignedWorkWithStatus> array_assignedWork,
			Context context,DisplayMetrics displaymetrics) {
		
		this.array_assignedWork = array_assignedWork;
		this.context = context;
		this.displaymetrics=displaymetrics;
	
	}

	@Override
	public int getCount() {

		return array_assignedWork.size();
	}

	@Override
	public AssignedWorkWithStatus getItem(int position) {

		return array_assignedWork.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated only when none is recycled, so every property set below is reapplied
		// on each call to overwrite the reused row's old values.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.option_text, null);

		}

		TextView option_textView = (TextView) convertView.findViewById(R.id.option_textView);
	
		option_textView.setPadding(5, 5, 5, 5);
		option_textView.setGravity(Gravity.LEFT);
		option_textView.setTextColor(Color.WHITE);
		// The size in pixels is one fifteenth of the screen width by integer division, for example
		// 1080 gives 72.
		option_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, displaymetrics.widthPixels/15);
	
		// The label starts with the 1-based row number, so position 0 gives "1 :- ".
		String list_string = String.valueOf((position+1))+" :- ";
		Log.e("data-->", array_assignedWork.get(position).getAssign_data());
		
		// Entries are separated by "CF,CF"; each entry is "key CF~CF value", and only the value is listed
		for (int i = 0; i < array_assignedWork.get(position).getAssign_data().split("CF,CF").length; i++) {
			
			// An entry is kept only when splitting gives exactly two parts. Each kept value is
			// followed by " , ", so the label ends with that separator.
			if(array_assignedWork.get(position).getAssign_data().split("CF,CF")[i].split("CF~CF").length==2){
				
				
				list_string +=array_assignedWork.get(position).getAssign_data().split("CF,CF")[i].split("CF~CF")[1];
				list_string+=" , ";
			}
		}
		
	
		option_textView.setText(list_string);

		
		// Any status other than 0, 1 or 2 sets no colour, so a recycled row keeps its previous
		// background.
		switch (array_assignedWork.get(position).getStatus()) {
		case 0:

			option_textView.setBackgroundColor(Color.GRAY);
			break;
		case 1:

			option_textView.setBackgroundColor(Color.LTGRAY);
			break;
		case 2:

			option_textView.setBackgroundColor(Color.DKGRAY);
			break;
		}

		return convertView;
	}
}
