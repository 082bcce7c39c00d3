/*
 * Pairs a fixed item text with a checked flag that setChk can change later.
 */
package com.telvafen;

public class ItemCheck {

	private String item;
	private boolean chk;

	public ItemCheck(String item, boolean chk) {
		super();
		this.item = item;
		this.chk = chk;
	}

	public String getItem() {
		return item;
	}

	public boolean isChk() {
		return chk;
	}

	public void setChk(boolean chk) {
		this.chk = chk;
	}

}
