package com.telvafen;

/**
 * One entry of hierarchy level 1 (table rows Aut, AutRef, Fcol); a spinner shows its FCol.
 */
public class H1_Data {

	private int Aut;
	private int AutRef;
	private int Type;
	private String FCol;

	public H1_Data() {
		super();
	}

	public H1_Data(int aut, int autRef, int type, String fCol) {
		super();
		Aut = aut;
		AutRef = autRef;
		Type = type;
		FCol = fCol;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getAut() {
		return Aut;
	}

	public void setAut(int aut) {
		Aut = aut;
	}

	public int getAutRef() {
		return AutRef;
	}

	public void setAutRef(int autRef) {
		AutRef = autRef;
	}

	public String getFCol() {
		return FCol;
	}

	public void setFCol(String fCol) {
		FCol = fCol;
	}

	@Override
	public String toString() {
		return FCol;
	}

}
