/*
 * Wraps a list of H1_Data by reference: getList returns the very list passed to the constructor,
 * so changes made through either are shared.
 */
package com.telvafen;

import java.util.ArrayList;

/**
 * The entries a level-1 hierarchy spinner shows.
 */
public class H1DS {

	private ArrayList<H1_Data> list;

	public H1DS(ArrayList<H1_Data> list) {
		super();
		this.list = list;
	}

	public ArrayList<H1_Data> getList() {
		return list;
	}

	public void setSave(boolean save) {
	}

}
