/*
 * Constants shared by printing code: Intent extra and message keys, request codes, handler message
 * codes and one byte command. Two request codes reuse the values 1001 and 1002 of two message
 * codes, so each must only be compared within its own channel.
 */
package com.telvafen;

public class PrinterUtils {

	public static final String DEVICE_NAME = "device_name";
	public static final int REQUEST_CONNECT_DEVICE = 1001;
	public static final int REQUEST_ENABLE_BT = 1002;
	public static final String TOAST = "toast";

	public static final int MESSAGE_STATE_CHANGE = 1001;
	public static final int MESSAGE_READ = 1002;
	public static final int MESSAGE_WRITE = 1003;
	public static final int MESSAGE_DEVICE_NAME = 1004;
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";
	public static final int MESSAGE_TOAST = 1005;

	public static byte[] SELECT_PRINT_SHEET = { 0x1b, 0x63, 0x30, 0x02 };

}
