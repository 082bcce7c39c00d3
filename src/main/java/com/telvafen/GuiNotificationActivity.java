/*
 * A non-cancelable alert dialog set up entirely in its constructor, so Back and touches outside do
 * not close it; its OK button calls ChaseForce.setGui_update(false) and then dismisses the dialog.
 */
package com.telvafen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user that the server has changed the forms and buttons; OK clears the flag that
 * made the screen show it.
 */
public class GuiNotificationActivity extends AlertDialog {

	public GuiNotificationActivity(Context context) {
		super(context);
		setTitle("Update");
		setMessage("Your forms and buttons have been changed by the server.");
		setCancelable(false);
		setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ChaseForce.setGui_update(false);
				dialog.dismiss();
			}
		});
	}

}
