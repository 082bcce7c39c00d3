/*
 * Builds BitmapDrawables from drawable resources, each sized as a fixed fraction of the screen
 * width or height, for the strips, buttons and headers of the interface. The constructor stores
 * the screen size and a context in static fields that every static method reads, so an instance
 * must be built before any of those methods is called. Most methods decode the resource once to
 * read its raw width and height, decode it again through bitmapMannagement with a sample size from
 * calculateBitmapSize, and stretch that bitmap to the target size with Bitmap.createScaledBitmap.
 * DialogBtn and DialogBtn1 instead scale a single decode through a Matrix passed to
 * Bitmap.createBitmap.
 */
package com.telvafen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Instances hold no state of their own: the sizing depends only on the static fields, so building
 * a second instance changes the sizes every later caller gets.
 */
public class GetApplicationDrawable {

	/**
	 * Screen size in pixels, set only by the constructor and zero before it runs; nearly every
	 * target size below is a fraction of screenWidth.
	 */
	private static int screenHeight, screenWidth;
	/**
	 * Single context used for every getResources() call in this class; it is null until the
	 * constructor has run.
	 */
	private static Context context;
	////////////////////////// LIST BUTTON RESOURCE ////////////////////////////
	public static final int top_image_res= R.id.top_image;
	
	public static final int[] ActionButton_res={R.id.on_duty,R.id.off_duty,R.id.metting_in,R.id.metting_out,R.id.journey_start};
		
	///////////////////////////////////////////////////////////////////////////////////
	public GetApplicationDrawable(Context ctx,int width,int height){
		// Overwrites the static values, so the most recently built instance decides the sizes
		// produced by all the static methods.
		screenHeight=height;
		screenWidth=width;
		// Despite the this prefix the field is static, so the context from
		// ChaseForce.getMyAppContext() is kept after this instance is gone.
		this.context=ChaseForce.getMyAppContext();
	}
	
	/**
	 * Full screen width by one sixth of it; a 720-pixel screen gives 720 by 120.
	 */
	public static Drawable TopStrip(int res_id){
		Bitmap bitmap = null;
		
		try{
			// This full decode supplies only the raw width and height read below; an exception is
			// printed and not rethrown, and the pixels are replaced by the bitmapMannagement
			// result.
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaleWidth 	= 	((float)screenWidth) / bitmapwidth;
		float scaledWidth = (float) screenWidth;
		float scaledHeight = (float) screenWidth/6;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		// Decodes the resource a second time with options from calculateBitmapSize, passing the
		// raw width and height from the first decode as the requested size.
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		
		// Stretches to the exact target without keeping the aspect ratio, with filtering on; the
		// int casts truncate, so on a 1000-pixel screen 1000/6 = 166.67 becomes 166.
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	/***************************************TOP STRIP FOR LIST**************************************************************/
	public static Drawable TopStripList(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaledWidth = (float) screenWidth-(screenWidth/6) ;
		float scaleWidth 	= 	scaledWidth / bitmapwidth;
		float scaledHeight = (float) screenWidth/6;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	
	/**************************************************************************************************************************/
	
	public static Drawable ActionButton(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaledWidth = (float) screenWidth;
		float scaleWidth 	= 	scaledWidth / bitmapwidth;
		float scaledHeight = (float) screenWidth;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	/********************************* BELOW CODE IS FOR REMINDER BUTTON *********************************************************/
	public  Drawable ReminderButton(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaledWidth = (float) screenWidth/3;
		float scaleWidth 	= 	scaledWidth / bitmapwidth;
		float scaledHeight = (float) screenWidth/4 ;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
/******************************************************************************************************************************/
	public static Drawable Button(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaledWidth = (float) screenWidth/5;
		float scaleWidth 	= 	scaledWidth / bitmapwidth;
		float scaledHeight = (float) screenWidth/6 ;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	
	/***************************************************** BOTTOM STRIP *****************************************/
	
	public static Drawable BottomStrip(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaleWidth 	= 	((float)screenWidth) / bitmapwidth;
		float scaledWidth = (float) screenWidth;
		float scaledHeight = (float) screenWidth/6;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	
	/********************************************************************************************************************************************************/
	public static Drawable LoginStrip(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaleWidth 	= 	((float)screenWidth) / bitmapwidth;
		float scaledWidth = (float) screenWidth;
		float scaledHeight = (float) ((float) screenHeight/7.4);
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}

	/**
	 * Same proportions as Button, a fifth of the width by a sixth of it.
	 */
	public static Drawable ActionButton3(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaledWidth = (float) screenWidth/5 ;
		float scaleWidth 	= 	scaledWidth / bitmapwidth;
		float scaledHeight = (float) screenWidth/6 ;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}	
	
	/**
	 * Same square target as ActionButton, the full screen width on each side.
	 */
	public static Drawable Button3(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaledWidth = (float) screenWidth ;
		float scaleWidth 	= 	scaledWidth / bitmapwidth;
		float scaledHeight = (float) screenWidth;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	/******************************** BUTTON DIMENTIONS *************************************************************************/
	public static Drawable LoginBtn(int res_id){
		Bitmap bitmap = null;
		
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaleWidth 	= 	((float)screenWidth) / bitmapwidth;
		float scaledWidth = (float) screenWidth;
		float scaledHeight = (float) screenHeight/10;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	
	
	/**
	 * Half the width by a tenth of it: 720 gives 360 by 72.
	 */
	public static Drawable TabBtn(int res_id){
		Bitmap bitmap = null;
		
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		float scaledWidth = (float) screenWidth/2 ;
		float scaledHeight = (float) screenWidth/10;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		float scaleWidth 	= 	scaledWidth / bitmapwidth;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	
	/**
	 * Uses one decode and no try block; the output size is the raw size multiplied by the factors,
	 * which works out to a third of the screen width by a tenth of it, so 720 gives about 240 by
	 * 72.
	 */
	public static Drawable DialogBtn(int res_id){
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res_id);
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		float scaleWidth 	= 	((float)screenWidth/3) / bitmapwidth;
		float scaleHeight 	= 	((float)screenWidth/10) / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// The rectangle covers the whole source, so the entire image is scaled by the matrix, with
		// filtering enabled.
		bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmapwidth, bitmapheight, matrix, true);
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	
	/**
	 * Same as DialogBtn except the width is screenWidth / 2.5: 720 gives about 288 by 72.
	 */
	public static Drawable DialogBtn1(int res_id){
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res_id);
		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		float scaleWidth 	= 	((float)((float)screenWidth/2.5)) / bitmapwidth;
		float scaleHeight 	= 	((float)screenWidth/10) / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmapwidth, bitmapheight, matrix, true);
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	/*****************************
	 * Tab strip scaled to the full screen width and a tenth of it in height.
	 */
	public static Drawable TabStrip(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		float scaleWidth 	= 	((float)screenWidth) / bitmapwidth;
		float scaledWidth = (float) screenWidth;
		// On a 720-pixel screen this gives a height of 72.
		float scaledHeight = (float) screenWidth/10;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	
	/*****************************
	 * Tab strip scaled to the full screen width and a seventh of it in height.
	 */
	
	public static Drawable TabStripsmall(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaleWidth 	= 	((float)screenWidth) / bitmapwidth;
		float scaledWidth = (float) screenWidth;
		// 720 / 7 = 102.86, which is truncated to 102 when the scaled bitmap is made.
		float scaledHeight = (float) screenWidth/7;
		float scaleHeight = scaledHeight / (float)bitmapheight;		
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	/*****************************
	 * Login header scaled to a square of the screen width.
	 */
	
	public static Drawable TabStripsmallLoginHeader(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaleWidth 	= 	((float)screenWidth) / bitmapwidth;
		float scaledWidth = (float) screenWidth;
		float scaledHeight = (float) screenWidth;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}
	
	/**
	 * Square with sides one sixth of the screen width: 720 gives 120 by 120.
	 */
	public static Drawable TargetButton(int res_id){
		Bitmap bitmap = null;
		
		try{
			bitmap=BitmapFactory.decodeResource(context.getResources(), res_id);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		int bitmapwidth 	=	bitmap.getWidth();
		int bitmapheight 	=	bitmap.getHeight();
		
		float scaleWidth 	= 	((float)screenWidth/6) / bitmapwidth;
		float scaledWidth = (float) screenWidth/6;
		float scaledHeight = (float) screenWidth/6;
		float scaleHeight = scaledHeight / (float)bitmapheight;
		
		
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		bitmap=bitmapMannagement(context.getResources(),res_id, bitmapwidth, bitmapheight);
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)scaledWidth, (int)scaledHeight, true);
		Drawable d=new BitmapDrawable(context.getResources(),bitmap);
		return d;
	}

	/**********************************************MANNAGE BITMAPS *********************************************/
	
	public static Bitmap bitmapMannagement(Resources res, int resId,
            int reqWidth, int reqHeight){
		// First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // With this flag set, decodeResource allocates no pixels and only fills outWidth and
	    // outHeight, which calculateBitmapSize reads next.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, resId, options);
	    
	    // Set before the second decode so that it applies to the bitmap actually returned.
	    options.inPurgeable=true;
	    // Calculate inSampleSize
	    options.inSampleSize = calculateBitmapSize(options, reqWidth, reqHeight);
	    
	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    // With the bounds-only flag cleared this call returns the pixels, shrunk by inSampleSize
	    // in each dimension.
	    return BitmapFactory.decodeResource(res, resId, options);
	}
	
	
	
	/**
	 * Returns a power of two. Example: raw 2000 by 1000 with a request of 400 by 200 gives halves
	 * 1000 and 500; at 1 both exceed the request, so 2; at 2, 500 and 250 still exceed it, so 4;
	 * at 4, 125 is not above 200, so 4 is returned and the decode is 500 by 250.
	 */
	public static int calculateBitmapSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    // A raw size equal to or below the request in both dimensions returns 1 and leaves the
	    // decode at full size.
	    if (height > reqHeight || width > reqWidth) {

	        // Half of the raw height and width
	        final int heightRatio 	= 	height / 2;
	        final int widthRatio  	=  	width / 2;

	        // Double the sample size while both halved dimensions still
	        // exceed the requested ones.
	        while((heightRatio/inSampleSize > reqHeight && (widthRatio/inSampleSize) > reqWidth)){
	        	// Doubling only while both halved dimensions stay above the request keeps the
	        	// decoded image larger than the request in both dimensions.
	        	inSampleSize=inSampleSize*2;
	        }
	        
	    }
	    
	    return inSampleSize;
	}

}
