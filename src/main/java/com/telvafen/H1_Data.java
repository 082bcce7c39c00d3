/*
 * Adds an integer Type to an H2_Data; the four-argument constructor fills Aut, AutRef and FCol
 * through setters inherited from H2_Data and assigns Type directly.
 */
package com.telvafen;

/**
 * One entry of hierarchy level 1 (table rows Aut, AutRef, Fcol); a spinner shows its FCol.
 */
public class H1_Data extends H2_Data {

	private int Type;

	public H1_Data() {
		super();
	}

	public H1_Data(int aut, int autRef, int type, String fCol) {
		super();
		setAut(aut);
		setAutRef(autRef);
		Type = type;
		setFCol(fCol);
	}

	public void setType(int type) {
		Type = type;
	}

}
