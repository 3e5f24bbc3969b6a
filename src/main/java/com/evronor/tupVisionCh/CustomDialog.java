/*
 * Confirmation dialog without a title that shows a phone number. Cancel only closes it; OK starts
 * the phone-auth request task of the activity held in AuthPhoneActivity.authActivity, passes it
 * the number and then closes.
 */
package com.evronor.tupVisionCh;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialog extends Dialog implements View.OnClickListener{
	
	private Button dialog_cancel = null;
	private Button dialog_ok = null;
	private String phonenumber = null;
	private TextView phoneText = null;
	
	public CustomDialog(Context context, String mphonenumber) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_custom_dialog);
		
		phonenumber = mphonenumber;
		dialog_cancel = (Button)findViewById(R.id.dialog_cancel);
		dialog_ok = (Button)findViewById(R.id.dialog_ok);
		phoneText = (TextView)findViewById(R.id.custom_text1);
		phoneText.setText(mphonenumber);
		dialog_cancel.setOnClickListener(this);
		dialog_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancel:
			this.dismiss();
			break;
		case R.id.dialog_ok:
			// Uses the static authActivity field, so that activity must have been stored there
			// before OK is pressed.
			AuthPhoneActivity authPhoneActivity = (AuthPhoneActivity) AuthPhoneActivity.authActivity;
			authPhoneActivity.new requestPhoneAuthTask().execute(phonenumber);
			this.dismiss();
			break;
		}
	}
}
