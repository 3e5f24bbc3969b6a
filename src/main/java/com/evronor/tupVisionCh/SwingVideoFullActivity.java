/*
 * Plays a video, given by a URL in the launching intent, full-screen with its course name and hole
 * number, a close button and a play/pause toggle. When the VideoView is prepared, playback starts
 * and a worker thread posts the current position once a second to a Handler, which moves the seek
 * bar and updates the time label. On completion the clip restarts, so it loops. The shared
 * volatile flag ends the worker's loop. threadKill clears that flag, interrupts the thread and
 * drops queued messages; it runs on close, back, pause and destroy.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;

public class SwingVideoFullActivity extends Activity implements View.OnClickListener{
	
	private ApplicationActivity App;
	private SharedPreferences pref;
	private VideoView swing_videoview;
	private String videoUrl;
	private String holeNo;
	private String courseNm;
	private Button content_video_close = null;
	private Button video_pause = null;
	private SeekBar seeker = null;
	private progressThread thread = null;
	private TextView seektime = null;
	/**
	 * Volatile so a false written on the UI thread is seen by the worker thread, which reads it on
	 * each pass of its loop.
	 */
	public volatile boolean isRunningfalg = true;; //-- 동영상 플레이 및 쓰레드 실행의 Flag 파라미터
	private TextView video_info_name = null;
	private TextView video_info_hole = null;
	
	

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_swingvideofull);
		App = (ApplicationActivity)getApplicationContext();
		pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
		App.addActivity(this);
		Intent intent = getIntent();
        // The intent must carry extras, or getExtras returns null and this line throws; videoUrl
        // must also be non-null for Uri.parse below.
        videoUrl = intent.getExtras().getString("videoUrl");
        holeNo = intent.getExtras().getString("holeNo");
        courseNm = intent.getExtras().getString("courseNm");
        
        content_video_close = (Button)findViewById(R.id.content_video_close);
        video_pause = (Button)findViewById(R.id.video_pause);
        seeker = (SeekBar)findViewById(R.id.seeker);
        seektime = (TextView)findViewById(R.id.seektime);
        swing_videoview = (VideoView)findViewById(R.id.swing_videoview);
        video_info_name = (TextView)findViewById(R.id.video_info_name);
        video_info_hole = (TextView)findViewById(R.id.video_info_hole);
        video_info_name.setText(courseNm);
        video_info_hole.setText(holeNo + "Hole");
        
        Uri video = Uri.parse(videoUrl);
		swing_videoview.setVideoURI(video);
		swing_videoview.requestFocus();
		
		swing_videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Duration and getCurrentPosition are both in milliseconds, so positions posted by
				// the worker map straight onto seek bar progress.
				seeker.setMax(swing_videoview.getDuration());
        		swing_videoview.start();
        		thread = new progressThread(swing_videoview);
        		
        		if(!thread.isAlive()) {
        			thread.start();
        		}
			}
			
		});
		
		swing_videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Restarting on completion makes the clip loop, and a progress thread is
				// started only if none is running.
				seeker.setMax(swing_videoview.getDuration());
        		swing_videoview.start();
        		
        		if(thread == null || !thread.isAlive()) {
        			thread = new progressThread(swing_videoview);
        			thread.start();
        		}
			}
		});
		
        //-- 닫기 버튼 이벤트 등록 -----------------------------------------------------------//
		content_video_close.setOnClickListener(this);
		video_pause.setOnClickListener(this);
		
		seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
		
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
			}

		});
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		   case R.id.content_video_close: //-- 닫기버튼
			   threadKill();
			   finish();
			   break;
		   case R.id.video_pause: //-- pause 버튼
			    // The button background shows the next action: the play image while paused and the
			    // stop image while playing.
			    if(swing_videoview.isPlaying()) {
			    	video_pause.setBackgroundResource(R.drawable.play_btn);
			    	swing_videoview.pause();
			    }else {
			    	video_pause.setBackgroundResource(R.drawable.stop_btn);
			    	swing_videoview.start();
			    	
			    	// Pausing does not stop the worker, so after a pause the existing thread keeps
			    	// reporting and no second one is created.
			    	if(thread == null) {
			    		thread = new progressThread(swing_videoview);
			    		
			    		if(!thread.isAlive()) {
			    			thread.start();
			    		}
			    	}
			    }
			   break;
		}
	}
	
	//-- 쓰레드를 죽이는 펑션 --------------------//
	private void threadKill() {
		// Interrupting wakes the worker from its sleep early, the flag ends its loop, and clearing
		// the handler discards position messages already queued.
		if(thread != null && thread.isAlive()) {
			thread.interrupt();
			this.setRunningState(false); //-- 쓰레드 중지를 위한 Flag
			mHandler.removeCallbacksAndMessages(null); //-- 핸들러에서 쓰레드를 완전히 죽이기 위한 펑션
		}
	}
	
	//---- 플러리 사용을위한 초기화
	@Override
	protected void onResume() {
		
		super.onResume();
		
		App.startFlurry(this);
		// Logged on every resume, after the Flurry session for this activity is started.
		FlurryAgent.logEvent("ScoreVideoFullActivity");
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		// Leaving the foreground stops progress updates and finishes the activity, so it is never
		// resumed with a stopped worker.
		threadKill();
		finish();
	}
   
	@Override
	public void onDestroy() {
		super.onDestroy();
		App.endFlurry(this);
		
		threadKill();
		finish();
		App.removeActivity(this);
	}
	
	//-- back 버튼 이벤트 처리 ----------------//
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		threadKill();
	}
	
	Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        	// msg.what carries the position in milliseconds; for example 125400 gives inputSec
        	// 125, min 2 and sec 5, shown as "2:5" because seconds are not zero-padded and minutes
        	// restart every hour.
        	int inputSec = msg.what/1000;
           	int min = inputSec % 3600 / 60;
           	int sec = inputSec % 3600 % 60 % 60;
           	String sTime = min + ":" + sec;
            seeker.setProgress(msg.what);
            seektime.setText(sTime);
        }
    };

    class progressThread extends Thread {
    	private VideoView video;

        public progressThread(VideoView video) {
        	this.video = video;
        }

        public void run() {
        	// The caught InterruptedException only prints its trace, so interruption alone does
        	// not end the loop; only the cleared flag does.
        	while(isRunningfalg) {
	        	// The position travels in the message's what field, so the Handler updates views
	        	// on the UI thread rather than this worker touching them.
	        	mHandler.sendEmptyMessage(video.getCurrentPosition());
	        	
	        	try {
	 				Thread.sleep(1000); //-- 쓰레드 무한루프 1초
	 			} catch (InterruptedException e) {
	 				e.printStackTrace();
	 			}
        	}
        }
    }
    
    public void setRunningState(boolean state){ //-- 쓰레드 실행 Flag setter method
    	isRunningfalg = state; 
    }
}
