package com.telvafen;

/**
 * One row of the CART table: CART_ID, PRODUCT1 (the entry's shown values), PRODUCT2 (the
 * button's CaseNo) and PRODUCT3.
 */
public class Cart_Item {

	private int id_key;
	private String product1;
	private String product2;
	private String product3;

	public int getId_key() {
		return id_key;
	}

	public void setId_key(int id_key) {
		this.id_key = id_key;
	}

	public String getProduct1() {
		return product1;
	}

	public void setProduct1(String product1) {
		this.product1 = product1;
	}

	public String getProduct2() {
		return product2;
	}

	public void setProduct2(String product2) {
		this.product2 = product2;
	}

	public String getProduct3() {
		return product3;
	}

}
