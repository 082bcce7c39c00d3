package com.telvafen;

import java.util.ArrayList;

/**
 * The entries a level-2 hierarchy spinner shows, and whether its saved selection has been
 * restored.
 */
public class H2DS {

	private ArrayList<H2_Data> list;
	private boolean save;

	public H2DS(ArrayList<H2_Data> list) {
		super();
		this.list = list;
	}

	public ArrayList<H2_Data> getList() {
		return list;
	}

	public void setSave(boolean save) {
		this.save = save;
	}

}
