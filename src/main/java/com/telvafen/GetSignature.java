/*
 * Signature capture activity: the user draws in a GestureOverlayView, and Clear wipes the overlay.
 * Save renders the stroke onto a back_sig background and encodes it as PNG. It returns the bytes
 * under TEXT with result code SUCCESS_RETURN_CODE, echoing the Field_id extra. Text sizes and bar
 * backgrounds are scaled from the screen width measured in onCreate.
 */
package com.telvafen;

import android.app.Activity;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public class GetSignature extends Activity
{
	
	TextView Route;
	static	DisplayMetrics displaymetrics;
	private GestureOverlayView gesture;	
	/**
	 * Static, so values from a previous launch remain if the next intent lacks these extras.
	 */
	static String Activity;
	static String Field_id;	
	public static final int SUCCESS_RETURN_CODE = 1;	
	private Button clear;
	private Button button_save;
	MotionEvent event;
	LinearLayout last2,linearLayout1;	
	
	public static RectF rect;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature);
		displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);	
	    
	    Bundle extras=getIntent().getExtras();
	    // All view lookups and listener wiring happen only inside this block, so without extras
	    // the layout is shown but nothing is connected.
	    if(extras!=null)
	    {
	    	if(extras.containsKey("Activity"))
	    	Activity=extras.getString("Activity");
	    	
	    	if(extras.containsKey("Field_id"))
	    	Field_id=extras.getString("Field_id");
	    
	    gesture =(GestureOverlayView) findViewById(R.id.gestures);
	    last2=(LinearLayout) findViewById(R.id.last2);
	    button_save=(Button) findViewById(R.id.save_button);
	    // Sizes are in pixels from the screen width: a 480 px screen gives 480/23 = 20 px button
	    // text and 480/15 = 32 px title text.
	    button_save.setTextSize(TypedValue.COMPLEX_UNIT_PX,displaymetrics.widthPixels/23);	    
	    Route=(TextView) findViewById(R.id.Route);
	    Route.setTextColor(Color.WHITE);
	    Route.setTextSize(TypedValue.COMPLEX_UNIT_PX,displaymetrics.widthPixels/15);
	    Route.setShadowLayer (2f, 2f, 2f, Color.DKGRAY);
	    clear=(Button) findViewById(R.id.clear);
	    clear.setTextSize(TypedValue.COMPLEX_UNIT_PX,displaymetrics.widthPixels/23);
	    
	    linearLayout1=(LinearLayout) findViewById(R.id.linearLayout1);
	    	    
	    // Screens narrower than 325 px use bottom_bg for both bars; wider ones use bottom_bg1.
	    if(displaymetrics.widthPixels<325)
	    {
	    	last2.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg));
	    	linearLayout1.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg));
	    }
	    else
	    {
	    	last2.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg1));
	    	linearLayout1.setBackgroundDrawable(GetApplicationDrawable.TabStrip(R.drawable.bottom_bg1));
	    }
	    
	    clear.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				gesture.cancelClearAnimation();
				gesture.clear(true);			
			}
		});
	    
	   button_save.setOnClickListener(new View.OnClickListener() 
	    {
			public void onClick(View v) 
			  {
				try
				  {
					  // Width and height come from the gesture's bounding box, truncated to int.
					  // The stroke is rendered 2 px smaller in each direction, with an 8 px inset,
					  // in black.
					  int w = (int) (gesture.getGesture().getBoundingBox().right - gesture.getGesture().getBoundingBox().left);
	                  int h = (int) (gesture.getGesture().getBoundingBox().bottom - gesture.getGesture().getBoundingBox().top);
	                  // The public static rect keeps the bounding box of the last saved signature.
	                  GetSignature.rect=gesture.getGesture().getBoundingBox();
	                  
	                  Bitmap gestureImg = gesture.getGesture().toBitmap(w-2, h-2, 8, Color.BLACK);
                      Bitmap btMap = BitmapFactory.decodeResource(getResources(), R.drawable.back_sig);
                      Bitmap btMap2 = overlay(btMap, gestureImg);
	                  
	                  ByteArrayOutputStream bos = new ByteArrayOutputStream();
	                  btMap2.compress(Bitmap.CompressFormat.PNG, 100, bos); 
	                  byte[] bArray = bos.toByteArray();
	                  
	                  Intent intent = new Intent();
					  Bundle b=new Bundle();
					  b.putByteArray("TEXT",bArray);
					  b.putString("Field_id",Field_id);
					  intent.putExtras(b);								
					  setResult(SUCCESS_RETURN_CODE,intent);	
					  finish();
				  }
				  catch (Exception e) {
					// On any exception, such as a box too small for a bitmap, the activity
					// finishes without setResult, so the caller receives RESULT_CANCELED.
					e.printStackTrace();
					finish();
				}
		    }
	    });	   
	  
	    gesture.setOnTouchListener(new View.OnTouchListener() {
	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return false;
			}
		}); 
	    }
	}	
	/**
	 * Draws bmp1, then bmp2 from the top-left, onto a new bitmap as wide as bmp1 and as tall as
	 * bmp2. For example, a 300x120 background and a 250x80 signature give a 300x80 result.
	 */
	public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp2.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
	}
}
