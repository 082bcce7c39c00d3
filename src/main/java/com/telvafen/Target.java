/*
 * Holds one target: an id, a from and to date string, and its products. One constructor takes
 * Product objects directly; the other takes an org.json array, turns it into text and lets Gson
 * map it to Product objects.
 */
package com.telvafen;

import com.google.gson.Gson;

import org.json.JSONArray;

public class Target {

	private int Target_Id;
	private String FromDt;
	private String ToDt;
	/**
	 * The field shares its name with the Product type; the getter and setter expose it as
	 * Product_List.
	 */
	private Product[] Product;
	
	public int getTarget_Id() {
		return Target_Id;
	}
	public void setTarget_Id(int target_Id) {
		Target_Id = target_Id;
	}
	public String getFromDt() {
		return FromDt;
	}
	public void setFromDt(String fromDt) {
		FromDt = fromDt;
	}
	public String getToDt() {
		return ToDt;
	}
	public void setToDt(String toDt) {
		ToDt = toDt;
	}
	public Product[] getProduct_List() {
		return Product;
	}
	public void setProduct_List(Product[] product_List) {
		Product = product_List;
	}
	
	
	public Target(int target_Id, String fromDt, String toDt,JSONArray productArray) {
		super();
		Target_Id = target_Id;
		FromDt = fromDt;
		ToDt = toDt;
		Gson gson = new Gson();
		// Serializing the JSONArray to text and parsing it with Gson maps each element's keys onto
		// the Product fields.
		Product[] products =  gson.fromJson(productArray.toString(), com.telvafen.Product[].class);
		this.Product = products;
	}
public Target(int target_Id, String fromDt, String toDt,Product[] Product) {
		super();
		Target_Id = target_Id;
		FromDt = fromDt;
		ToDt = toDt;
		this.Product = Product;
	}
}
