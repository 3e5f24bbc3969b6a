/*
 * Collects a title and description for the video named by the accountId and movieId extras. Once
 * both are non-blank, it opens a Confirm_Dialog carrying "commUpload", the ids and both texts.
 * Tapping upload_complete_Rl runs the check, and the toasts use uploadContext, which onCreate sets
 * to this activity.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class UploadCommVideo extends Activity implements View.OnClickListener {

	private ApplicationActivity App;

	private EditText titleNm;
	private EditText titleDesc;
	private RelativeLayout upload_complete_Rl;
	
	private String accountId;
	private String movieId;
	
	/**
	 * Static reference set in onCreate; it points at the most recently created instance until
	 * another one replaces it.
	 */
	public static Context uploadContext;
	
	protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_uploadcommvideo);

        App = (ApplicationActivity)getApplicationContext();
		App.addActivity(this);
		
		UploadCommVideo.uploadContext = UploadCommVideo.this;
		
        Intent intent = getIntent();
		accountId = intent.getExtras().getString("accountId");
		movieId =  intent.getExtras().getString("movieId");
        
        titleNm = (EditText)findViewById(R.id.upload_title);
        titleDesc = (EditText)findViewById(R.id.upload_desc);
        
        upload_complete_Rl = (RelativeLayout)findViewById(R.id.upload_complete_Rl);
        upload_complete_Rl.setOnClickListener(this);
        
    }	
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		App.removeActivity(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.upload_complete_Rl:
				// Only spaces are stripped before the check, so "   " counts as empty, while text
				// made only of tabs or newlines passes; the length test covers the same empty
				// case.
				if(titleNm.getText().toString().replace(" ", "").equals("") || titleNm.getText().toString().length() == 0 ){
					Toast.makeText(uploadContext, ""+getResources().getString(R.string.upload_title_empty), Toast.LENGTH_SHORT).show();
				}else if(titleDesc.getText().toString().replace(" ", "").equals("") || titleDesc.getText().toString().length() == 0 ){
					Toast.makeText(uploadContext, ""+getResources().getString(R.string.upload_content_empty), Toast.LENGTH_SHORT).show();
				}else{
					// The title is checked before the description, so at most one toast shows per
					// tap, and the dialog opens only when both pass.
					Confirm_Dialog confirmDialog = new Confirm_Dialog(UploadCommVideo.this, ""+getResources().getString(R.string.upload_go),"commUpload", accountId, movieId, titleNm.getText().toString(), titleDesc.getText().toString());
					confirmDialog.show();
				}
				
				break;
		}
		
	}

}
