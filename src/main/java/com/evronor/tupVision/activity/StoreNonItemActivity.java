/*
 * Shows a store information screen with a title and the user's current point balance, and reads a
 * store item id and an account id from the launching intent into fields. The close button finishes
 * the activity.
 */
package com.evronor.tupVision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

public class StoreNonItemActivity extends AppCompatActivity {

	private String intentStoreItemId = "";
	private String intentAccountId = "";
	private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
	private AppCompatTextView toolbar_title;
	private AppCompatImageView close_btn;

	private TextView text_point;

	private Button non_btn;

	/**
	 * Set in onCreate by casting the application context, which throws ClassCastException unless
	 * the manifest names ApplicationActivity as the application class.
	 */
	private ApplicationActivity App;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_info_layout);

		App = (ApplicationActivity) getApplicationContext();

		Intent intent = getIntent();
		// The fields start as empty strings, but they become null here when the extras are
		// missing.
		intentStoreItemId = intent.getStringExtra("storeItemId");
		intentAccountId = intent.getStringExtra("accountid");
		toolbar_title = (AppCompatTextView) findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
		close_btn = (AppCompatImageView) findViewById(R.id.close_btn);

		toolbar_title.setText(getResources().getString(R.string.friends_store_non_title));
		text_point = (TextView)findViewById(R.id.text_point);
		non_btn = (Button)findViewById(R.id.non_btn);

		// The balance is read once, when the screen is created, so it is not refreshed while the
		// screen stays open.
		text_point.setText(ApplicationActivity.toNumFormat(Integer.valueOf(AccountInfoHelper.GetPoint(this))));
		
		close_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StoreNonItemActivity.this.finish();
			}
		});
		non_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

}
