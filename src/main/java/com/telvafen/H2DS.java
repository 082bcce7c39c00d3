/*
 * Wraps a list of H2_Data by reference: getList returns the very list passed to the constructor,
 * so changes made through either are shared.
 */
package com.telvafen;

import java.util.ArrayList;

/**
 * The entries a level-2 hierarchy spinner shows.
 */
public class H2DS {

	private ArrayList<H2_Data> list;

	public H2DS(ArrayList<H2_Data> list) {
		super();
		this.list = list;
	}

	public ArrayList<H2_Data> getList() {
		return list;
	}

	public void setSave(boolean save) {
	}

}
