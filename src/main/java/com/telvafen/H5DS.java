/*
 * Wraps a list of level-5 entries. getList returns the very list passed to the constructor, not a
 * copy.
 */
package com.telvafen;

import java.util.ArrayList;

/**
 * The entries a level-5 hierarchy spinner shows.
 */
public class H5DS {

	private ArrayList<H5_Data> list;

	public H5DS(ArrayList<H5_Data> list) {
		super();
		this.list = list;
	}

	public ArrayList<H5_Data> getList() {
		return list;
	}

	public void setSave(boolean save) {
	}

}
