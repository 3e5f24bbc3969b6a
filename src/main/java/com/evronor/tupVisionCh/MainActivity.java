/*
 * Shows the start screen with login, sign-up and admin-login entries, plus a toggle that stores
 * login_mode "real" or "dev" in the "pref" preferences and reapplies it through App.settingUrl.
 * Flurry is started in onResume and ended in onDestroy. Back exits only on a second press within
 * 2000 ms, and that exit clears every "pref" entry.
 */
package com.evronor.tupVisionCh;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;

public class MainActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	
	private TextView shopBtn;
	private TextView sighBtn = null;
	private TextView adminBtn = null;
	private LinearLayout loginBtn = null;
	private ToggleButton mode_btn;
	private ApplicationActivity App;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;


	/**
	 * Set to this activity in onCreate and passed to the Flurry start and end calls.
	 */
	public static Context mainContext;

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.activity_main);
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		editor = pref.edit();
		
		App = (ApplicationActivity)getApplicationContext();
		mainContext =this;
		App.addActivity(this);

		App.settingUrl();
		sighBtn = (TextView)findViewById(R.id.sighBtn);
		adminBtn = (TextView)findViewById(R.id.adminBtn);
		loginBtn = (LinearLayout)findViewById(R.id.loginBtn);

		mode_btn = (ToggleButton)findViewById(R.id.mode_btn);
		// The listener is attached before setChecked(true), so if the layout starts the toggle
		// unchecked, the change writes "real" and reapplies the URLs. The listener fires only when
		// the checked state actually changes.
		mode_btn.setOnCheckedChangeListener(this);


		mode_btn.setChecked(true);
		mode_btn.setSelected(true);
		
		sighBtn.setOnClickListener(this);
		adminBtn.setOnClickListener(this);
       	loginBtn.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		App.startFlurry(mainContext);
		FlurryAgent.logEvent("TupVisionCh mainActivity");


	}

	public void onDestroy() {
		super.onDestroy();
		App.endFlurry(mainContext);
		App.removeActivity(this);
		
	}
	
	@Override
	public void onClick(View v) {
	  switch (v.getId()) {
	  case R.id.loginBtn:
		  Intent intentLogin = new Intent(this, LoginActivity.class);
		  intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intentLogin);
		  break;
      case R.id.sighBtn:
        FlurryAgent.logEvent("Main_T-upVisionCh_sign");
        Intent intent = new Intent(this, SignActivity.class);	 
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        break; 
      case R.id.adminBtn:
    	  Intent intentadmin = new Intent(this, LoginAdminActivity.class);
    	  intentadmin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intentadmin);
          break;

      }
  }

	/**
	 * Window in milliseconds in which a second back press exits.
	 */
	private final long	FINSH_INTERVAL_TIME = 2000;
	private long backPressedTime = 0;	
	
	@Override
	public void onBackPressed() {
	    long tempTime        = System.currentTimeMillis();
	    long intervalTime    = tempTime - backPressedTime;
	     
	    // backPressedTime starts at 0, so the first press always falls outside the window and
	    // shows the toast. Example: a second press 1500 ms later exits, but one 2500 ms later
	    // shows the toast again and restarts the timer.
	    if ( 0 <= intervalTime && FINSH_INTERVAL_TIME >= intervalTime ) {	    	
	        super.onBackPressed();	

			// Clears every key in "pref", including login_mode and the login state the login
			// screens store.
			editor.clear();
			editor.commit();
					        
	        App.finishActivity(this);
	    }
	    else {
	        backPressedTime = tempTime;
	        Toast.makeText(getApplicationContext(), R.string.home_exit, Toast.LENGTH_SHORT).show();
	    }
	}
	
	/**
	 * Asks the user about GPS and opens MapActivity on confirm; cancel only dismisses the dialog.
	 */
	private void gpsGuide() {
		AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
		gsDialog.setTitle(R.string.gps_guide);
		gsDialog.setMessage(R.string.gps_guide_msg);
		gsDialog.setPositiveButton(R.string.gps_guide_ok,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(MainActivity.this, MapActivity.class);
					startActivity(intent);
					dialog.dismiss();
				}
		}).setNegativeButton(R.string.gps_guide_cancel,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
		});

		AlertDialog alert = gsDialog.create();
		alert.show();
		alert.setCancelable(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Checked means "real" and unchecked means "dev". commit writes synchronously, so the new
		// mode is already stored when App.settingUrl runs.
		if(isChecked)
			editor.putString("login_mode","real");
		else
			editor.putString("login_mode","dev");

		editor.commit();
		App.settingUrl();

	}
}
