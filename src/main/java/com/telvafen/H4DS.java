/*
 * Wraps a list of level-4 entries. getList returns the very list passed to the constructor, not a
 * copy.
 */
package com.telvafen;

import java.util.ArrayList;

/**
 * The entries a level-4 hierarchy spinner shows.
 */
public class H4DS {

	private ArrayList<H4_Data> list;

	public H4DS(ArrayList<H4_Data> list) {
		super();
		this.list = list;
	}

	public ArrayList<H4_Data> getList() {
		return list;
	}

	public void setSave(boolean save) {
	}

}
