package com.evronor.tupVisionCh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evronor.gc.RecyclingImageView;

/**
 * 
 * package명 		: com.evronor.tupVisionCh
 * class명 		: ScoreCardHoleZoomActivity
 * 프로그램 설명 	: 코스맵 확대 이미지 표시
 *
 */
public class ScoreCardHoleZoomActivity extends Activity
{
	private ApplicationActivity App;
	private RelativeLayout expanded_image_Rl; //확대 이미지 레이아웃
	private RecyclingImageView zoom_img; //확대 이미지
	private RecyclingImageView zoom_img2; //확대 이미지
	private Button expanded_image_close; //확대이미지 닫기 버튼
	private int expanded_image_Rl_h = 0; // 스크린 높이 역부값
	private double resizeImg = 0; // 리사이즈
	private String parCnt; //파 수
	


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The title bar is removed right after this call. requestWindowFeature must run before
		// setContentView, so those two steps cannot swap places.
		super.onCreate(savedInstanceState);
		
		//타이틀바 제거
      	requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_scorecardholezoom);
        
        //ApplicationActivity App에 Activity 추가
        App = (ApplicationActivity)getApplicationContext();
        // Registers this screen with the application object. onDestroy removes it again, so the
        // two calls must stay paired.
        App.addActivity(this);
       	
        
       	expanded_image_Rl = (RelativeLayout)findViewById(R.id.expanded_image_Rl);
       	zoom_img = (RecyclingImageView)findViewById(R.id.zoom_img);
       	zoom_img2 = (RecyclingImageView)findViewById(R.id.zoom_img2);
       	expanded_image_close = (Button)findViewById(R.id.expanded_image_close);
            	
       	// 이전 화면 단계에서 값 가져오기
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		// The caller must start this screen with a "parCnt" string extra. getExtras() and the
		// equals check below both assume it is present.
		parCnt 					= extras.getString("parCnt");
		
		// Par 3 holes use zoom_img2 and every other value uses zoom_img. Exactly one of the two
		// views is left visible.
		if(parCnt.equals("3") ) {
			// The bitmap comes from the shared App.zoomImage field, not from the intent extras.
			zoom_img2.setImageBitmap(App.zoomImage); //확대 이미지 가져오기
			zoom_img.setVisibility(View.GONE);
			zoom_img2.setVisibility(View.VISIBLE);
		}else{
			zoom_img.setImageBitmap(App.zoomImage); //확대 이미지 가져오기
			zoom_img.setVisibility(View.VISIBLE);
			zoom_img2.setVisibility(View.GONE);
		}
		
		//확대 이미지 닫기 버튼 클릭
		expanded_image_close.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				finish();
			}
		});
	}
	

	
	/**
	 * onDestroy()
	 * - App, Activity 삭제 
	 * @return void
	 */    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
                
		//ApplicationActivity App에 Activity 삭제
    	App.removeActivity(this);
	}
}
