package com.telvafen;

/**
 * One entry of hierarchy level 6 (table Inheritance_*: Aut, AutRef, Fcol); a spinner shows its FCol.
 */
public class H6_Data extends H2_Data {

}
