package com.telvafen;

/**
 * One entry of hierarchy level 4 (table Inheritance_*: Aut, AutRef, Fcol); a spinner shows its FCol.
 */
public class H4_Data extends H2_Data {

}
