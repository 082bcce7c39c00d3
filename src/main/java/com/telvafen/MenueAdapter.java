/*
 * Menu list adapter that mixes text rows with separator rows. Separators are recorded by their
 * position when they are appended. getItemViewType then reports two types, so the list recycles
 * rows only within the same type. Every row inflates the same layout holding a text view and a
 * separator view, and shows only one of them.
 */
package com.telvafen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

public class MenueAdapter extends BaseAdapter {

	Drawable drawable_sep,drawable_item;
	Context context;
	private ArrayList<String> mData = new ArrayList<String>();
	private LayoutInflater mInflater;
	public static class ViewHolder{  
	    public TextView textView;
	    public TextView imageView;
	}  
	/**
	 * Positions in mData that are separators; since rows are only appended, each position is fixed
	 * once added.
	 */
	private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	/**
	 * Two view types, item and separator, for the list's recycling.
	 */
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

	public MenueAdapter(Context context,Drawable drawable_sep,Drawable drawable_item,int widthPixels) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.drawable_sep=drawable_sep;
		this.drawable_item=drawable_item;
		this.widthPixels=widthPixels;
		}
	/**
	 * Screen width in pixels, used to scale the row text size.
	 */
	int widthPixels;
	public void addItem(final String item) {
		mData.add(item);
		notifyDataSetChanged();
	}

	public void addSeparatorItem(final String item) {
		mData.add(item);
		// save separator position
		mSeparatorsSet.add(mData.size() - 1);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public String getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item2, null);
			holder.textView = (TextView)convertView.findViewById(R.id.text);  
			// Integer division, so a width of 720 gives 48-pixel text.
			holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(widthPixels)/15);
			holder.textView.setShadowLayer(2, 2, 2, Color.DKGRAY);
			holder.textView.setBackgroundDrawable(drawable_item);
			holder.imageView = (TextView)convertView.findViewById(R.id.textSeparatorimage);
			holder.imageView.setBackgroundDrawable(drawable_sep);
			// Visibility is set only here, when the row is created, and a row is reused only for
			// the same type.
			switch (type) {
			case TYPE_ITEM:
				holder.imageView.setVisibility(View.GONE);
				holder.textView.setVisibility(View.VISIBLE);
				holder.textView.setText(mData.get(position));
				break;
			case TYPE_SEPARATOR:
				holder.textView.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);
				break;
			}
			convertView.setTag(holder);
		}else{   
		holder = (ViewHolder)convertView.getTag();    
		// A recycled view already has its type's visibility, so an item row only needs its text
		// replaced.
		switch (type) {
		case TYPE_ITEM:
			holder.imageView.setVisibility(View.GONE);
			holder.textView.setText(mData.get(position));
			break;
		case TYPE_SEPARATOR:
			holder.textView.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.VISIBLE);
			
			break;
		}
		}
		return convertView;
	}
	

}
