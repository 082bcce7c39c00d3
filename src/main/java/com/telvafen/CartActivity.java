/*
 * Shows the rows of the local CART table in a list and lets the user delete one row or the whole
 * cart after a confirmation dialog; static helpers let other screens read or empty the cart.
 * Get_Cart_Items loads CART into a shared static list, and Set_Referash_Data copies those items
 * into cart_data and binds a fresh CartAdapter on create and on every resume. Each row's text
 * comes from getViewData, which pairs the product text line by line with field labels taken from
 * the "show_list_string" extra. Deletions reload the list by calling onResume.
 */
package com.telvafen;

import adm.enterprises.chaseforce_database.Database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CartActivity extends Activity {

	/**
	 * Static, so context and db_cart hold the last created CartActivity until another instance
	 * replaces them.
	 */
	static Context context;
	static Database db_cart;
	Button Clear, back;
	String show_data_string;
	ListView lv1;
	CartAdapter cAdapter;

	/**
	 * One list shared by every caller of Get_Cart_Items; each call clears and refills it, so a
	 * list returned earlier changes too.
	 */
	private static final ArrayList<Cart_Item> cart_list = new ArrayList<Cart_Item>();

	ArrayList<Cart_Item> cart_data = new ArrayList<Cart_Item>();

	/**
	 * Overridden empty so the hardware back key does nothing; only the back button finishes the
	 * screen.
	 */
	public void onBackPressed() {
	}
	
	
	/**
	 * Empties CART and clears the "val1" preference using CurrentStatus's context, so it works
	 * without this activity; closing in finally releases the connection even if the delete throws.
	 */
	public static void deleteCartData() {
		Database dataBase = new Database(CurrentStatus.getContext());
		SQLiteDatabase db_del = dataBase.getWritableDatabase();

		try {

			db_del.execSQL("delete from CART");

			ChaseForce.ClearPrifrence("val1");
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db_del.close();
			dataBase.close();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Set_Referash_Data();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_main_layout);

		// Null when the extra is absent; getViewData then shows the product text unchanged.
		show_data_string = getIntent().getStringExtra("show_list_string");

		// Must be set before Set_Referash_Data, which reads the cart through this static context.
		context = this;

		Clear = (Button) findViewById(R.id.testbutton1);
		back = (Button) findViewById(R.id.testbutton2);
		lv1 = (ListView) findViewById(R.id.list);

		try {
			Set_Referash_Data();
		} catch (Exception e) {
		}

		Clear.setOnClickListener(new View.OnClickListener() {

			public void onClick(android.view.View v) {

				 AlertDialog.Builder adb = new AlertDialog.Builder(CartActivity.this);
				    adb.setTitle("Delete?");
				    adb.setMessage("Are you sure want to remove all item");

				  
				    adb.setNegativeButton("Cancel", null);
				    adb.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
				    	
				          @SuppressLint("ShowToast")
						public void onClick(DialogInterface dialog, int which) {
				        	Database dataBase = new Database(CurrentStatus.getContext());

						SQLiteDatabase db = dataBase.getWritableDatabase();

						try {

							db.execSQL("delete from CART");

							ChaseForce.ClearPrifrence("val1");
							// Calling onResume reloads the now empty list; it also runs
							// super.onResume again.
							onResume();
							Toast.makeText(getApplicationContext(),"No cart item found!!", 1000).show();

						} catch (Exception e) {
							Log.e("Deletion Exception", "" + e.toString());
						}

						db.close();

				        
				          }});
				    // The cart is read before the dialog is shown, so an empty cart gets a message
				    // instead of a confirmation.
				    ArrayList<Cart_Item> cart_array_from_db = Get_Cart_Items(context);
				    if (cart_array_from_db.size() > 0) {
				    adb.show();
				    }else{
				    	Toast.makeText(context,"No cart item found!!", 5000).show();	
				    }

			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});
	}

	public void Set_Referash_Data() {
		// Cleared first so repeated resumes do not append duplicates.
		cart_data.clear();
		db_cart = new Database(this);

		ArrayList<Cart_Item> cart_array_from_db = Get_Cart_Items(context);

		for (int i = 0; i < cart_array_from_db.size(); i++) {
			// Only the id, Product1 and Product2 are copied into the new items.
			int tidno = cart_array_from_db.get(i).getId_key();
			String prod1 = cart_array_from_db.get(i).getProduct1();
			String prod2 = cart_array_from_db.get(i).getProduct2();

			Cart_Item cnt = new Cart_Item();
			cnt.setId_key(tidno);
			cnt.setProduct1(prod1);
			cnt.setProduct2(prod2);

			cart_data.add(cnt);
		}

		db_cart.close();

		// A new adapter each time; the adapter does not keep show_data_string and formats rows
		// through the activity's getViewData.
		cAdapter = new CartAdapter(this, R.layout.cart_adpter_custom,
				cart_data, show_data_string);
		lv1.setAdapter(cAdapter);

		cAdapter.notifyDataSetChanged();

	}
	
	public static void clearCartData() {
		Database dataBase = new Database(CurrentStatus.getContext());

		SQLiteDatabase db = dataBase.getWritableDatabase();

		try {

			db.execSQL("delete from CART");

			ChaseForce.ClearPrifrence("val1");
		} catch (Exception e) {
			Log.e("Deletion Exception", "" + e.toString());
		}

		db.close();
	}

	public class CartAdapter extends ArrayAdapter<Cart_Item> {

		int layoutResourceId;
		Activity activity;

		ArrayList<Cart_Item> data = new ArrayList<Cart_Item>();
		Cart_Item user;

		public CartAdapter(Activity act, int layoutResourceId,
				ArrayList<Cart_Item> data, String show_data_string) {
			super(act, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.activity = act;
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			UserHolder holder = null;
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(activity);

				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new UserHolder();
				holder.data1 = (TextView) row.findViewById(R.id.data1);
				holder.delete = (Button) row.findViewById(R.id.btn_delete);

				row.setTag(holder);

			} else {
				holder = (UserHolder) row.getTag();
			}

			user = data.get(position);

			ChaseForce.WritePrifrence("cart data", user.getProduct3());
			// Rows and holders are recycled, so the id rides on the button tag and is read at
			// click time, deleting the item the row shows at that moment.
			holder.delete.setTag(Integer.valueOf(user.getId_key()));

			holder.data1.setText(getViewData(user.getProduct1()));

			holder.delete.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					AlertDialog.Builder adb = new AlertDialog.Builder(activity);
					
	
					adb.setTitle("Delete?");
					adb.setMessage("Are you sure you want to remove from Cart ");

				
					final int user_id = Integer.parseInt(v.getTag().toString());
					
					adb.setNegativeButton("Cancel", null);
					adb.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
					      @SuppressLint("ShowToast")
						public void onClick(DialogInterface dialog, int which) {
					    	  Database dataBase = new Database(CurrentStatus.getContext());
								SQLiteDatabase db = dataBase.getWritableDatabase();

								try {
									// CART_ID is matched against the id key that Get_Cart_Items
									// parsed from the first column.
									db.delete("CART", "CART_ID = ?",
											new String[]{String.valueOf(user_id)});
									onResume();
									Toast.makeText(getApplicationContext(),"Cart is Removed!!", 1000).show();
								} catch (Exception e) {
									Log.e("Deletion Exception", "" + e.toString());
								}

								db.close();
					    	  
					      }});
					    ArrayList<Cart_Item> cart_array_from_db = Get_Cart_Items(context);
					    if (cart_array_from_db.size() > 0) {
					    adb.show();
					    }else{
					    	Toast.makeText(context,"No cart item found!!", 5000).show();	
					    }
					
				}
			});

			return row;
		}

		class UserHolder {
			TextView data1;
			Button delete;

		}
	}

	
	/**
	 * Builds labelled row text. The first "CF#CF" section of show_data_string is split on "CF/CF"
	 * into field records and each record on "CF!CF" into parts; every record needs at least seven
	 * parts. A record whose part 6 is "0" adds a label: part 3 up to "CF###CF" when part 1 is
	 * "15", otherwise part 0. Example with two records labelled "Name" and "Size,Colour" and
	 * product "Pen\nM,Red": "Name: Pen\nSize: M\nColour: Red\n".
	 */
	public CharSequence getViewData(String product) {
		
		ArrayList<String> filedList = new ArrayList<String>();
		// No form (a missing or empty extra) leaves the list empty: the product is shown as it is.
		for(int i=0; show_data_string != null && !show_data_string.trim().equalsIgnoreCase("") && i<show_data_string.split("CF#CF")[0].split("CF/CF").length; i++) {
			String fieldLbl = show_data_string.split("CF#CF")[0].split("CF/CF")[i].split("CF!CF")[1];
			if(show_data_string.split("CF#CF")[0].split("CF/CF")[i].split("CF!CF")[6].equalsIgnoreCase("0")) {
				if(show_data_string.split("CF#CF")[0].split("CF/CF")[i].split("CF!CF")[6].equalsIgnoreCase("0")) {
					if(fieldLbl.equalsIgnoreCase("15")) {
						filedList.add(show_data_string.split("CF#CF")[0].split("CF/CF")[i].split("CF!CF")[3].split("CF###CF")[0]);
					} else {
						filedList.add(show_data_string.split("CF#CF")[0].split("CF/CF")[i].split("CF!CF")[0]);
					}
				}
			}
		}
		// Empty last values stay as empty lines, one line per field.
		String[] lines = product.split("\\r?\\n", -1);
		
		String returnString = "";
		if(show_data_string == null || show_data_string.trim().equalsIgnoreCase("")) {
			returnString = product;
		} else {
			for(int i=0; i<filedList.size(); i++) {
				String fieldLabel = filedList.get(i);
				// product needs at least as many lines as there are labels, otherwise this index
				// throws.
				String fieldValue = lines[i];
				if(fieldLabel.contains(",")){
					String[] data = fieldLabel.split(",");
					String[] values = fieldValue.split(",");
					// A comma label expands to one line per sub-label only when the value has the
					// same number of parts; otherwise it stays a single "label: value" line.
					if(data.length == values.length) {
						for(int j=0; j<values.length; j++){
							returnString += data[j] + ": " + values[j] + "\n";
						}
					} else {
						// The newline is left off only when i equals the index of the last field
						// record in the form.
						returnString += fieldLabel + ": " + fieldValue + (i == show_data_string.split("CF#CF")[0].split("CF/CF").length-1 ? "" : "\n");
					}
				} else {
					returnString += fieldLabel + ": " + fieldValue + (i == show_data_string.split("CF#CF")[0].split("CF/CF").length-1 ? "" : "\n");
				}
			}
		}
		
		return returnString;
	}
	
	/**
	 * Reads every CART row into the shared cart_list: column 0 parsed as the integer id, columns 1
	 * and 2 as Product1 and Product2. Any failure is logged and the list is returned as far as it
	 * was filled, possibly empty.
	 */
	public static ArrayList<Cart_Item> Get_Cart_Items(Context context) {
		try {

			cart_list.clear();

			// Select All Query

			String selectQuery = "select * from CART";
			Database cart_db = new Database(context);
			SQLiteDatabase db = cart_db.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {

				do {
					Cart_Item item = new Cart_Item();

					item.setId_key(Integer.parseInt(cursor.getString(0)));
					// Rewritten for each row, so the preference ends up holding the last row's id.
					ChaseForce.WritePrifrence("uid_delet", cursor.getString(0));

					item.setProduct1(cursor.getString(1));
					item.setProduct2(cursor.getString(2));

					// Adding item to list
					cart_list.add(item);

				} while (cursor.moveToNext());
			}

			cursor.close();
			db.close();
		} catch (Exception e) {

			Log.e("all_contact", "" + e);
		}

		return cart_list;
	}

}
