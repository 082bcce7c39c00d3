package com.telvafen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Writes a message to the office.
 */
public class ComposeActivity extends Activity {

	EditText message_box;
	Button send;
	String imei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.compose);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = telephonyManager.getDeviceId();
		message_box = (EditText) findViewById(R.id.compose_message);
		send = (Button) findViewById(R.id.compose_send);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String message = message_box.getText().toString();
				if (message.trim().length() == 0) {
					Toast.makeText(ComposeActivity.this, "Please enter a message",
							Toast.LENGTH_LONG).show();
				} else if (containsIllegalCharacters(message)) {
					Toast.makeText(ComposeActivity.this,
							"Message contains illegal chracter!!", Toast.LENGTH_LONG).show();
				} else {
					Send_massageTask send_massageTask = new Send_massageTask(ComposeActivity.this);
					send_massageTask.execute(new String[] { "SendSms", imei, message,
							CurrentStatus.show_Date_Time() });
					message_box.setText("");
				}
			}
		});
	}

	// The characters that split the app's wire formats: "~" and ":" in web method replies, ";"
	// between a message's id and text, "#" between a form field's value and its id.
	public static boolean containsIllegalCharacters(String text) {
		return text.matches("(?s).*[~:;#].*");
	}

}
