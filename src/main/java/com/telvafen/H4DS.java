package com.telvafen;

import java.util.ArrayList;

/**
 * The entries a level-4 hierarchy spinner shows, and whether its saved selection has been
 * restored.
 */
public class H4DS {

	private ArrayList<H4_Data> list;
	private boolean save;

	public H4DS(ArrayList<H4_Data> list) {
		super();
		this.list = list;
	}

	public ArrayList<H4_Data> getList() {
		return list;
	}

	public void setSave(boolean save) {
		this.save = save;
	}

}
