/*
 * Builds a dialog in the Dialog_No_Border style whose only content is a wrap-sized ProgressBar.
 */
package com.telvafen;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;

/**
 * A borderless modal spinner; show() puts it up at once and it stays until cancel() or
 * dismiss().
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context, R.style.Dialog_No_Border);
	}

	public static MyProgressDialog show(Context context) {
		MyProgressDialog dialog = new MyProgressDialog(context);
		// Back presses and outside touches do not close it, so the caller must keep the returned
		// instance in order to close it.
		dialog.setCancelable(false);
		dialog.addContentView(new ProgressBar(context), new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		dialog.show();
		return dialog;
	}

}
