/*
 * Activity that collects scanner text in an EditText. About 1.5 seconds after the first change, it
 * returns the latest text to the caller under both bar_code and QR_CODE_TEXT with RESULT_OK,
 * echoing the Field_id extra it was started with.
 */
package com.telvafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class GetQrCode extends Activity {

	EditText scan_code;
	String barcode;
	CountDownTimer timer;
	boolean isRunning = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ext_barcoad_scan);
		scan_code=(EditText) findViewById(R.id.scan_code);	
		final String fieldId=getIntent().getExtras().getString("Field_id");
		
		scan_code.addTextChangedListener(new TextWatcher() {					
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}						
			@Override
			public void afterTextChanged(Editable s) 
			{
				// barcode is overwritten on every change, so onFinish sends whatever text is
				// present when the timer ends.
				barcode=s.subSequence(0, s.length()).toString();
				// Wait for the scanner input to settle before returning the code
				if (isRunning == false)
				{
					// A 1500 ms countdown with 1000 ms ticks. isRunning is set in onTick and
					// cleared in onFinish, so later changes do not start a second timer.
					timer=new CountDownTimer(1500, 1000) 
					{
						 public void onTick(long millisUntilFinished) {
						     isRunning = true;
						 }
						 
						 public void onFinish() {
						 	Intent returnIntent=new Intent();
						 	
						 	// With an empty field nothing is returned; isRunning is reset so the
						 	// next change can start a new timer.
						 	if(scan_code.length()!=0)
						 	{
						 		returnIntent.putExtra("Field_id",fieldId);
						 		returnIntent.putExtra("bar_code",barcode);
						 		returnIntent.putExtra("QR_CODE_TEXT",barcode);
								setResult(RESULT_OK,returnIntent);
								finish();
							}
						 	
						 	isRunning = false;
						 }
					}.start();
				}
			}
		});
	}
}
