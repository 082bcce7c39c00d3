package com.telvafen;

/**
 * One entry of hierarchy level 5 (table Inheritance_*: Aut, AutRef, Fcol); a spinner shows its FCol.
 */
public class H5_Data extends H2_Data {

}
