/*
 * Holds one hierarchy entry as two integer keys and the FCol text. toString returns FCol, which is
 * null until setFCol runs, so a list adapter displays that text.
 */
package com.telvafen;

/**
 * One entry of hierarchy level 2 (table rows Aut, AutRef, Fcol; levels 3 to 6 are the same); a spinner shows its FCol.
 */
public class H2_Data {

	private int Aut;
	private int AutRef;
	private String FCol;

	public H2_Data() {
		super();
	}

	public int getAut() {
		return Aut;
	}

	public void setAut(int aut) {
		Aut = aut;
	}

	public void setAutRef(int autRef) {
		AutRef = autRef;
	}

	public void setFCol(String fCol) {
		FCol = fCol;
	}

	@Override
	public String toString() {
		return FCol;
	}

}
