/*
 * Shows the installed and the latest app version, turns the update button into a store link when
 * the two differ, and opens the two clause screens. onCreate binds the views, registers the screen
 * with the application object and starts vesionTask. The task's doInBackground asks the
 * application to refresh both version strings, and its onPostExecute writes them into the text
 * views and colours the button. Version state lives on the ApplicationActivity instance, so
 * onCreate and the task read the same fields.
 */
package com.evronor.tupVisionCh;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;

public class VersionActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ApplicationActivity App;
	private TextView now_version_value = null;
	private TextView new_version_value = null;
	private Button update_btn = null;
	private SharedPreferences pref;
	private TextView version_auth1 = null;
	private TextView version_auth2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These setters run before super.onCreate, so the base class's onCreate already finds the
		// chosen layout and button visibility.
		setContentResID(R.layout.activity_version);
		setVisibleTimeBtn(false);
		setVisibleCloseBtn(true);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_version_title));
		// The application object holds version and lastedVersion, which this screen reads and
		// vesionTask refreshes; the screen joins its activity list here and leaves it in
		// _onDestroy.
		App = (ApplicationActivity) getApplication();
		App.addActivity(VersionActivity.this);

		pref = getSharedPreferences("pref", MODE_PRIVATE);

		now_version_value = (TextView) findViewById(R.id.now_version_value);
		new_version_value = (TextView) findViewById(R.id.new_version_value);
		update_btn = (Button) findViewById(R.id.updata_btn);
		version_auth1 = (TextView) findViewById(R.id.version_auth1);
		version_auth2 = (TextView) findViewById(R.id.version_auth2);
		new vesionTask().execute();
		Log.i("log", "App.version : " + App.version);
		Log.i("log", "App.lastedVersion : " + App.lastedVersion);
		// The update button gets a click listener when the versions differ at this moment, or
		// later when the refresh finds that they differ.
		if (!App.version.equals(App.lastedVersion))
			update_btn.setOnClickListener(VersionActivity.this);

		version_auth1.setOnClickListener(this);
		version_auth2.setOnClickListener(this);
	}

	class vesionTask extends AsyncTask<Void, String, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			App.appVersion();
			App.checkVersion();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			now_version_value.setText(App.version);
			new_version_value.setText(App.lastedVersion);
			// Plain string equality decides the state: version 1.0 against lastedVersion 1.1 gives
			// the red new-version button with the store link, while equal strings give the grey
			// current-version button.
			if (!App.version.equals(App.lastedVersion)) {
				update_btn.setText(getResources().getString(R.string.new_version));
				update_btn.setOnClickListener(VersionActivity.this);
				update_btn.setBackgroundColor(Color.parseColor("#ff5f53"));
			} else {
				update_btn.setText(getResources().getString(R.string.now_version));
				update_btn.setBackgroundColor(Color.parseColor("#adadad"));
			}
		}
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updata_btn:
			// Opens the store page for package id com.evronor.tupVision.
			Uri uri = Uri.parse("market://details?id=com.evronor.tupVision");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		case R.id.version_auth1:
			Intent intentAuth1 = new Intent(this,ClauseActivity.class);
			// CLEAR_TOP brings an existing ClauseActivity in the task to the front and drops the
			// activities above it instead of stacking another copy; only the clauseTitle extra
			// differs between the two clause buttons.
			intentAuth1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentAuth1.putExtra("clauseTitle", getResources().getString(R.string.clause_title));
			startActivity(intentAuth1);
			break;
		case R.id.version_auth2:
			Intent intentAuth2 = new Intent(this,ClauseActivity.class);
			intentAuth2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentAuth2.putExtra("clauseTitle", getResources().getString(R.string.clause_title2));
			startActivity(intentAuth2);
			break;
		}
	}
	@Override
	public void _onResume() {
		// Starts the analytics session and logs one versionActivity event on every resume;
		// endFlurry is called only in _onDestroy.
		App.startFlurry(this);
		FlurryAgent.logEvent("versionActivity");
	}
	@Override
	public void _onDestroy() {
		App.endFlurry(VersionActivity.this);
		App.removeActivity(VersionActivity.this);

	}
}
