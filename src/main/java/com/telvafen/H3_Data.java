package com.telvafen;

/**
 * One entry of hierarchy level 3 (table Inheritance_*: Aut, AutRef, Fcol); a spinner shows its FCol.
 */
public class H3_Data extends H2_Data {

}
