/*
 * Holds string constants used as shared keys, grouped under the headings inside the class. All are
 * public except SHOW_LIST_STRING.
 */
package com.telvafen;

public class GameConstants {

	/** ************************************ Alert Actions ******************************************* */
	public static final String LAST_ACTION = "last_action";

	/** ************************************ Report ******************************************* */
	public static final String REPORT_BACK = "back";
	public static final String REPORT_ID = "reportId";
	public static final String ADDRESS = "address";
	public static final String LAT = "latitude";
	public static final String LONG = "longitude";
	public static final String REPORT_USER_AUTH = "UserAuth";
	public static final String REPORT_GET_LOCATION = "location";
	/**
	 * Protected, so unlike the other keys it is visible only within this package and to
	 * subclasses.
	 */
	protected static final String SHOW_LIST_STRING = "show_list_string";
	public static final String IS_BULK_CALL_RUNNING = "is_bulk_call_running";
	public static final String IS_INHERITENCE_CALL_RUNNING = "is_inh_call_running";
	public static final String IS_BULKLIST_FULL = "is_bulk_list";
}
