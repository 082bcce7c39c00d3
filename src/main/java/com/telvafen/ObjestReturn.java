/*
 * Holder that groups a map position, an address text, a list of Double arrays, a type string and a
 * Base64 image string. All five are set together in the constructor and read directly as
 * package-private fields.
 */
package com.telvafen;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class ObjestReturn 
{
	 LatLng currentPosition;
	 String address;
	 ArrayList<Double[]> geoFanceLatLong=new ArrayList<Double[]>();
	 String maketype;
	 String base64Img;
	 
public ObjestReturn(LatLng currentPosition,String address,ArrayList<Double[]>geoFanceLatLong,String maketype,String base64Img)
{
	this.currentPosition=currentPosition;
	this.address=address;
	this.geoFanceLatLong=geoFanceLatLong;
	this.maketype=maketype;
	this.base64Img=base64Img;
}
}
