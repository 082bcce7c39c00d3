/*
 * Backs a list of product rows, each showing a product name beside an editable box, and records
 * what the user types per row in a parallel list of strings. The constructor seeds that list with
 * "0" for every product so its indices match productData. getView binds each row and attaches a
 * key listener that copies the box's text into the slot for the row's position, falling back to
 * "0" when the box is empty. Callers read values back through getUpdateValue, which also resets
 * the slot.
 */
package com.telvafen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class ProductUpdateAdapter extends BaseAdapter {
	Context context;
	/**
	 * One entry per product at the same index, holding the typed text or "0"; it is sized only
	 * once, in the constructor.
	 */
	ArrayList<String> updated_value_array = new ArrayList<String>();
	ArrayList<Product> productData;
	DisplayMetrics displaymetrics;
	private static final String TAG = "ProductUpdateAdapter";
	
	public ProductUpdateAdapter(ArrayList<Product> productData, Context context, DisplayMetrics displaymetrics) {
		this.context = context;
		this.displaymetrics = displaymetrics;
		this.productData = productData;
		// Seeding one "0" per product lets the listener's set() and getUpdateValue() address any
		// position that existed at construction without going out of bounds.
		for (int i=0; i < productData.size(); i++){
			updated_value_array.add("0");				
		}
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
	
	class Holder{
		TextView product_name;
		EditText achieved_target;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view = null;
		if(convertView == null){
       		//Holder  for the contents of a row
            holder = new Holder();
            //Inflate
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.target_update_item, null);   
            	//add the views of the row to the holder
                holder.product_name = (TextView) view.findViewById(R.id.product_name_update);
                holder.achieved_target = (EditText) view.findViewById(R.id.achieved_target_update);
                // Only the last row gets IME_ACTION_NEXT, and only when its view is inflated in
                // this branch.
                if(position==getCount()-1)
                {
                	holder.achieved_target.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                //set view ref
                view.setTag(holder);
		}else{
            //The view is not null so just retrieve the holder 
            holder = (Holder) convertView.getTag();
            //Inflate
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This branch also inflates a new row and keeps only the holder object from
            // convertView, repointing its fields at the new views.
            view = inflater.inflate(R.layout.target_update_item, null); 
            //add the views of the row to the holder
            holder.product_name = (TextView) view.findViewById(R.id.product_name_update);
            holder.achieved_target = (EditText) view.findViewById(R.id.achieved_target_update);
            view.setTag(holder);
		}
       holder.product_name.setText(getItem(position).getProduct_name());
       // The name takes two thirds of the screen width, e.g. 1080 px gives (1080*2)/3 = 720.
       holder.product_name.setWidth((displaymetrics.widthPixels * 2)/3);
       
       // The row position is stored as the box's view id so the shared listener can read it back
       // and find its slot.
       holder.achieved_target.setId(position);
       // The box gets a third of the width minus 5, e.g. 1080/3 - 5 = 355.
       holder.achieved_target.setWidth((displaymetrics.widthPixels/3)-5);
       holder.achieved_target.setOnKeyListener(new View.OnKeyListener() {
           @Override
           public boolean onKey(View v, int keyCode, KeyEvent event) {
        	   int position = ((EditText)v).getId();        	   
        	   EditText achieved_target = (EditText)v;
        	   if(achieved_target.length() != 0)
        	   {
            	   // The text is stored as typed, with no numeric check.
            	   updated_value_array.set(position, achieved_target.getText().toString());        		   
        	   }
        	   else
        	   {
            	   updated_value_array.set(position, "0");        
        	   }
       			// Returning false leaves the key to the EditText itself, so the key still reaches
       			// the box after the value is recorded.
       			return false;
           }
		});
       return view;
	}
	
	/**
	 * Returns the slot and resets it to "0", so a second call returns "0" unless the user has
	 * typed again in between.
	 */
	public String getUpdateValue(int i)
	{
		String value = updated_value_array.get(i);
		updated_value_array.set(i, "0");
		return value;
	}
}
