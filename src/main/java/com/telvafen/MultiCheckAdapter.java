/*
 * Shows a list of strings, each with a checkbox, and keeps each box's state in an ItemCheck list
 * built from the given array, with every item unchecked at the start. The list is static, so
 * building a new adapter replaces the items that every existing instance reads.
 */
package com.telvafen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

public class MultiCheckAdapter extends BaseAdapter {
	
	private Context context;
	private static ArrayList<ItemCheck> arrayItemCheck = null;
	
	public MultiCheckAdapter (String[] spinnerArray, Context c){
		this.context = c;
		arrayItemCheck = new ArrayList<ItemCheck>();
		for (int i = 0; i < spinnerArray.length; i++) {
			arrayItemCheck.add(new ItemCheck(spinnerArray[i], false));
		}
	}

	@Override
	public int getCount() {
		return arrayItemCheck.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayItemCheck.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every row, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
	        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.multi_check_view, null);
	        
	    }
		final int positionCheck = position;
		TextView tv_item = (TextView) v.findViewById(R.id.tv_item);
		CheckBox chk_item = (CheckBox) v.findViewById(R.id.chk_item);
		
		tv_item.setText(arrayItemCheck.get(position).getItem());
		// The listener is replaced before setChecked below. Restoring the stored state on a
		// recycled view fires the new listener, which writes the same value back to this position
		// rather than to the item the view showed before.
		chk_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				arrayItemCheck.get(positionCheck).setChk(isChecked);	
				// Redraws the list after each toggle so the rows show the stored states.
				notifyDataSetChanged();
			}
		});
		
		chk_item.setChecked(arrayItemCheck.get(position).isChk());
		
		return v;
	}

}
