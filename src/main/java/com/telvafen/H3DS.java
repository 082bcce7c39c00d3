/*
 * Wraps a list of level-3 entries. getList returns the very list passed to the constructor, not a
 * copy.
 */
package com.telvafen;

import java.util.ArrayList;

/**
 * The entries a level-3 hierarchy spinner shows.
 */
public class H3DS {

	private ArrayList<H3_Data> list;

	public H3DS(ArrayList<H3_Data> list) {
		super();
		this.list = list;
	}

	public ArrayList<H3_Data> getList() {
		return list;
	}

	public void setSave(boolean save) {
	}

}
