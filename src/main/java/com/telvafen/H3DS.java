package com.telvafen;

import java.util.ArrayList;

/**
 * The entries a level-3 hierarchy spinner shows, and whether its saved selection has been
 * restored.
 */
public class H3DS {

	private ArrayList<H3_Data> list;
	private boolean save;

	public H3DS(ArrayList<H3_Data> list) {
		super();
		this.list = list;
	}

	public ArrayList<H3_Data> getList() {
		return list;
	}

	public void setSave(boolean save) {
		this.save = save;
	}

}
