/*
 * Wraps a list of level-6 entries. getList returns the very list passed to the constructor, not a
 * copy.
 */
package com.telvafen;

import java.util.ArrayList;

/**
 * The entries a level-6 hierarchy spinner shows.
 */
public class H6DS {

	private ArrayList<H6_Data> list;

	public H6DS(ArrayList<H6_Data> list) {
		super();
		this.list = list;
	}

	public ArrayList<H6_Data> getList() {
		return list;
	}

	public void setSave(boolean save) {
	}

}
