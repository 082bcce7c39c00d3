package com.telvafen;

import java.util.ArrayList;

/**
 * The entries a level-1 hierarchy spinner shows, and whether its saved selection has been
 * restored.
 */
public class H1DS {

	private ArrayList<H1_Data> list;
	private boolean save;

	public H1DS(ArrayList<H1_Data> list) {
		super();
		this.list = list;
	}

	public ArrayList<H1_Data> getList() {
		return list;
	}

	public void setSave(boolean save) {
		this.save = save;
	}

}
