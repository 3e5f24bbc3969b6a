/*
 * Downloads a swing video from the URL in the launching intent to one fixed temporary file, plays
 * it in a Vitamio VideoView at a chosen speed, and lets the user draw circle, square or line
 * overlays on top. A fileTask is started when a speed is selected in the spinner or when the retry
 * dialog runs; when the task succeeds it calls startVideo, whose prepared listener starts a
 * progressThread. That thread polls the playback position every 100 ms and posts it to mHandler,
 * which moves the seek bar and the time label. Each overlay is a DrawingView added to touchView
 * and recorded in arrayView, and every one of them reads the same activity-level drawing fields,
 * which resetCanvas clears. Closing, pausing, back and destroy all stop the poll thread and delete
 * the temporary file and folder.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class SwingCustomActivity extends Activity implements View.OnClickListener{

	private ApplicationActivity App;
	private SharedPreferences pref;

	private Button content_video_close    = null;
	private Button video_pause            = null;
	private SeekBar seeker                = null;
	private progressThread thread         = null;
	private TextView seektime             = null;
	/**
	 * Read by the progressThread loop and written from the UI thread through setRunningState;
	 * volatile so the loop sees the false written by threadKill and exits.
	 */
	public volatile boolean isRunningfalg = true;
	private VideoView swing_videoview     = null;
	private TextView video_info_name      = null;
	private TextView video_info_hole      = null;

	private RelativeLayout touchView      = null;
	private ScaleGestureDetector mScaleDetector;

	private LinearLayout subdraw_Ll       = null;
	private LinearLayout subcolor_Ll      = null;
	private Button draw_menu              = null;
	private Button color_menu             = null;
	private Button draw_circle_1          = null;
	private Button draw_square_2          = null;
	private Button draw_line_3            = null;
	private Button indexClearBtn          = null;
	private Button clearBtn               = null;
	private Button color_white_1          = null;
	private Button color_red_2            = null;
	private Button color_blue_3           = null;
	private Button color_yellow_4         = null;

	private DrawingView      dv           = null;
	private String drawFlag               = "";
	private ArrayList<View>  arrayView    = new ArrayList<View>();
	private float draw_x                  = -1;
	private float draw_y                  = -1;
	private float draw_x2                 = -1;
	private float draw_y2                 = -1;

	private float mScaleFactor            = 1.f;
	private float mFocusX                 = 0.f;
	private float mFocusY                 = 0.f;
	private float scalePointX             = -1;
	private float scalePointY             = -1;

	private String clolorString           = "white";

	private String videoUrl;
	private String holeNo;
	private String courseNm;

	private float playBackF               = 1.f;
	private int progressWhat              = 0;
	
	private float mLastTouchX = 0;
	private float mLastTouchY = 0;
	private int mActivePointerId;

	/**
	 * Created on the main thread during construction, so handleMessage runs there and may touch
	 * the views; msg.what carries the playback position in milliseconds.
	 */
	Handler mHandler = new Handler(){	
		public void handleMessage(Message msg)
		{
			progressWhat =  msg.what;

			// Example: 75500 ms gives inputSec 75, min 1, sec 15 and the label "1:15"; seconds are
			// not zero-padded, so 65000 ms shows "1:5".
			int inputSec = progressWhat/1000;
			int min = inputSec % 3600 / 60;
			int sec = inputSec % 3600 % 60 % 60 ;
			String sTime = min + ":" + sec; 

			seeker.setProgress(msg.what);
			seektime.setText(sTime);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Returning here leaves the content view unset and App null, which is why onDestroy checks
		// App before using it.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_swingcustom);

		App   = (ApplicationActivity)getApplicationContext();
		pref = getSharedPreferences("pref", Activity.MODE_PRIVATE);
		App.addActivity(this);
		
		Intent intent = getIntent();
		// The launching intent must carry an extras bundle, since getExtras() is dereferenced
		// directly.
		videoUrl = intent.getExtras().getString("videoUrl");
		holeNo   = intent.getExtras().getString("holeNo");
		courseNm = intent.getExtras().getString("courseNm");

		content_video_close   = (Button) findViewById(R.id.content_video_close);
		video_pause           = (Button) findViewById(R.id.video_pause);
		seeker                = (SeekBar) findViewById(R.id.seeker);
		seektime              = (TextView) findViewById(R.id.seektime);
		swing_videoview       = (VideoView) findViewById(R.id.swing_videoview);
		video_info_name       = (TextView) findViewById(R.id.video_info_name);
		video_info_hole       = (TextView) findViewById(R.id.video_info_hole);

		touchView             = (RelativeLayout) findViewById(R.id.touchView);
		subdraw_Ll            = (LinearLayout) findViewById(R.id.subdraw_Ll);
		subcolor_Ll           = (LinearLayout) findViewById(R.id.subcolor_Ll);
		draw_menu             = (Button) findViewById(R.id.draw_menu);
		color_menu            = (Button) findViewById(R.id.color_menu);
		draw_circle_1         = (Button) findViewById(R.id.draw_circle_1);
		draw_square_2         = (Button) findViewById(R.id.draw_square_2);
		draw_line_3           = (Button) findViewById(R.id.draw_line_3);
		indexClearBtn         = (Button) findViewById(R.id.indexClearBtn);
		clearBtn              = (Button) findViewById(R.id.clearBtn);
		color_white_1         = (Button) findViewById(R.id.color_white_1);
		color_red_2           = (Button) findViewById(R.id.color_red_2);
		color_blue_3          = (Button) findViewById(R.id.color_blue_3);
		color_yellow_4        = (Button) findViewById(R.id.color_yellow_4);

		video_info_name.setText(courseNm);
		video_info_hole.setText(holeNo + "Hole");

		// The four color buttons are not wired here; each DrawingView constructor installs their
		// listeners.
		content_video_close.setOnClickListener(this);
		video_pause.setOnClickListener(this);
		draw_menu.setOnClickListener(this);
		color_menu.setOnClickListener(this);
		draw_circle_1.setOnClickListener(this);
		draw_square_2.setOnClickListener(this);
		draw_line_3.setOnClickListener(this);
		indexClearBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);

		// List order must match the switch in onItemSelected: position 0 is 0.5x, 1 is 0.75x, 2 is
		// 1x.
		arraylist_speed = new ArrayList<String>();
		arraylist_speed.add("50%");
		arraylist_speed.add("75%");
		arraylist_speed.add("100%");
		
		Spinner sp = (Spinner)findViewById(R.id.spinner);
        sp.setAdapter(new spinnerAdapter(this, R.layout.spinner_item, arraylist_speed));
        // Index 2 makes 100% the initial speed.
        sp.setSelection(2);     
        
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				switch (position)
				{
					case 0 : playBackF = 0.5f; break;
					case 1 : playBackF = 0.75f; break;
					case 2 : playBackF = 1.f; break;
				}
				// The old poll thread must be stopped so the prepared listener, which starts a
				// thread only when none is held, starts a fresh one for the reloaded video.
				if(thread != null)
					threadKill();
					
				// The task reuses the temp file when it already exists, so a speed change reloads
				// from disk without downloading again.
				fileTask file = new fileTask();
				file.execute();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});

		seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(!swing_videoview.isPlaying())
				{
					swing_videoview.start();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Playback is paused for the whole drag and resumed in onStopTrackingTouch.
				swing_videoview.pause();

				if(swing_videoview.isPlaying()){
					video_pause.setBackgroundResource(R.drawable.play_btn); 
				}else{
					video_pause.setBackgroundResource(R.drawable.stop_btn); 
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				if(fromUser)
				{
					// Only user drags seek; the setProgress calls from mHandler arrive with
					// fromUser false, so position updates never feed back into seekTo.
					swing_videoview.seekTo(seekBar.getProgress());
				}
			}			
		});
	}

	/**
	 * Uses external storage when it is mounted, otherwise the system root directory, creates the
	 * swingTemp folder if missing, and returns the same SwingTemp.mp4 path on every call, so
	 * download, playback and deletion always refer to one file.
	 */
	private  String GetFilePath()
	{
		 File dir;
		 if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	            dir = Environment.getRootDirectory();
	     else
	            dir = Environment.getExternalStorageDirectory();
		 String fileString = "SwingTemp.mp4";
		 String tempPath = dir.getAbsolutePath() + String.format("/swingTemp");
		 String filePath = dir.getAbsolutePath() + String.format("/swingTemp/" + fileString);
		    
		 File file = new File(tempPath);
		 if(!file.exists())
			 file.mkdirs();
		 
		 return filePath; 
	}

	private void deletePathFile(String file)
	{
	    File f = new File(file);
	    // File.delete returns false rather than throwing when the file is absent, so repeated
	    // cleanup calls are harmless.
	    f.delete();
	}

	/**
	 * File.delete removes only an empty directory, so this must run after deletePathFile has
	 * removed SwingTemp.mp4.
	 */
	private void deletePathDir()
	{
		File dir;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	        dir = Environment.getRootDirectory();
	     else
	        dir = Environment.getExternalStorageDirectory();
		String tempPath = dir.getAbsolutePath() + String.format("/swingTemp");
		File f = new File(tempPath);
		f.delete();
	}

	/**
	 * Called from fileTask.onPostExecute once the temp file is complete.
	 */
	private void startVideo(){

		swing_videoview.setVideoPath(GetFilePath());
		swing_videoview.requestFocus();

		swing_videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Applies the speed last chosen in the spinner to the newly prepared player.
				mp.setPlaybackSpeed(playBackF);
				// The seek bar range equals the duration in milliseconds, so the positions posted
				// by progressThread map directly onto it.
				seeker.setMax((int)swing_videoview.getDuration());//아이콘의 범위 설정
				seeker.setProgress(0);
				swing_videoview.seekTo(0); 

				if(swing_videoview.isPlaying()){
					video_pause.setBackgroundResource(R.drawable.stop_btn); 
				}else{
					video_pause.setBackgroundResource(R.drawable.play_btn); 
				}

				// A non-null thread means a poller is already running for this view; this keeps a
				// single poller.
				if(thread == null)
				{
					thread = new progressThread(swing_videoview);
					setRunningState(true);
					thread.start();
				}
			}
		});

		swing_videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// On completion the player rewinds to the start and the seek bar resets, ready to
				// play again at the same speed.
				mp.setPlaybackSpeed(playBackF);
				seeker.setMax((int)swing_videoview.getDuration());
				seeker.setProgress(0); 
				swing_videoview.seekTo(0); 
				if(swing_videoview.isPlaying()){
					video_pause.setBackgroundResource(R.drawable.stop_btn); 
				}else{
					video_pause.setBackgroundResource(R.drawable.play_btn); 
				}
			}
		});
	}

	/**
	 * Renders the speed labels with the spinner_item layout for both the closed spinner and its
	 * drop-down, reusing convertView when one is supplied.
	 */
	public class spinnerAdapter extends ArrayAdapter<String> {
	 
		private ArrayList<String> itemList = new ArrayList<String>();
    	private Context context;
 
    	public spinnerAdapter(Context mContext, int reseId, ArrayList<String> mItemList) {
			super(mContext, reseId, mItemList);
			this.context = mContext;
			this.itemList = new ArrayList<String>(mItemList);
		}
 
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
 
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.spinner_item, parent, false);
			}
 
			TextView itemText = (TextView) row.findViewById(R.id.item_text);
			// Text comes from the adapter's own copy of the list made in the constructor.
			itemText.setText(itemList.get(position));
	 
			return row;
		}
	}
    private ArrayList<String> arraylist_speed;

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.video_pause :{
				if(swing_videoview.isPlaying()){
					video_pause.setBackgroundResource(R.drawable.play_btn); 
					swing_videoview.pause(); 
				}else{
					video_pause.setBackgroundResource(R.drawable.stop_btn); 
					swing_videoview.start(); 
				}
			} break;
			// Stops the poller before finishing, then deletes the file before its folder, because
			// the folder can only be removed once empty.
			case R.id.content_video_close : {
				threadKill();
				finish();
				deletePathFile(GetFilePath());
				deletePathDir();
			} break;

			// The two submenus are exclusive: opening one hides the other, and tapping an open one
			// hides both.
			case R.id.draw_menu : {
				if(subdraw_Ll.getVisibility() == View.VISIBLE)
				{
					subdraw_Ll.setVisibility(View.GONE);
					subcolor_Ll.setVisibility(View.GONE);
				}else{
					subdraw_Ll.setVisibility(View.VISIBLE);
					subcolor_Ll.setVisibility(View.GONE);
				}
			} break;

			case R.id.color_menu : {
				if(subcolor_Ll.getVisibility() == View.VISIBLE)
				{
					subdraw_Ll.setVisibility(View.GONE);
					subcolor_Ll.setVisibility(View.GONE);
				}else{
					subdraw_Ll.setVisibility(View.GONE);
					subcolor_Ll.setVisibility(View.VISIBLE);
				}
			} break;

			// Undo: with more than one overlay only the newest is removed (3 become 2); with one
			// or none the list is emptied, so a single overlay is removed the same way.
			case R.id.indexClearBtn : {
				if(arrayView.size() > 1)
				{
					View removeView = arrayView.get(arrayView.size() - 1);
					touchView.removeView(removeView);
					arrayView.remove(arrayView.size() - 1);
				}else{
					for(int i=0; i<arrayView.size(); i++)
					{
						View removeView = arrayView.get(i);
						touchView.removeView(removeView);
					}
					arrayView.clear();
				}
			} break;

			// Removes every overlay from touchView and empties the list that tracks them.
			case R.id.clearBtn : {
				if(arrayView.size() != 0)
				{
					for(int i=0; i<arrayView.size(); i++)
					{
						View removeView = arrayView.get(i);
						touchView.removeView(removeView);
					}
					arrayView.clear();
				}
			} break;


			// Each shape button adds a new view on top of touchView, records it for undo and
			// clears the shared drawing state, so the new shape appears only after the user
			// touches it.
			case R.id.draw_circle_1 : {
				drawFlag = "circle";
				dv = new DrawingView(this, drawFlag);
				touchView.addView(dv);
				arrayView.add(dv);
				resetCanvas();
			} break;

			case R.id.draw_square_2 : {
				drawFlag = "square";
				dv = new DrawingView(this, drawFlag);
				touchView.addView(dv);
				arrayView.add(dv);
				resetCanvas();
			} break;

			case R.id.draw_line_3 : {
				drawFlag = "line";
				dv = new DrawingView(this, drawFlag);
				touchView.addView(dv);
				arrayView.add(dv);
				resetCanvas();
			} break;
		}
	}

	/**
	 * Shows a loading dialog, ensures the temp file holds the whole video, then either starts
	 * playback or offers a retry.
	 */
	class fileTask extends AsyncTask<Void, String, Void>
	{
		/**
		 * Set during the download and read in onPostExecute to choose between playback and the
		 * retry dialog.
		 */
		private boolean failed = false;

		@Override
		protected void onPreExecute()
		{
			LoadingDialog.showLoading(SwingCustomActivity.this);
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			File file = new File(GetFilePath());
			try
			{
				// An existing temp file is reused as is.
				if(file.exists())
				{
				}
				else{
					URL url = new URL(videoUrl);
					URLConnection conexion = url.openConnection();
					conexion.connect();
		
					// URLConnection reports -1 when the length is unknown; a length of 0 makes the
					// percentage division below throw, which lands in the catch and marks the task
					// failed.
					int lenghtOfFile = conexion.getContentLength();
		
					if(file.exists())
					{
						
					}else
					{
						// download the file
						InputStream input = new BufferedInputStream(url.openStream());
						// The body is read through url.openStream(), a second connection; conexion
						// above serves only for the length.
						OutputStream output = null;
						try {
						output = new FileOutputStream(file);
						
						byte data[] = new byte[1024];
						long total = 0;
						int count;
						// Copies in 1024-byte chunks; for a 512000-byte file, the first chunk
						// publishes 1024*100/512000 = 0, and the last publishes 100.
						while ((count = input.read(data)) != -1) {
							total += count;
							// publishing the progress....
							publishProgress(""+(int)((total*100)/lenghtOfFile));
							output.write(data, 0, count);
						}
						output.flush();
		
						} finally {
						// closing streams
						try {
							// Nested finally blocks close the input even if closing the output
							// throws.
							if(output != null)
								output.close();
						} finally {
							input.close();
						}
						}
					}
				}
			}catch(Exception e){
				// A partial file would otherwise be played, and kept for the next speed change,
				// as if it were the whole video.
				failed = true;
				deletePathFile(GetFilePath());
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			// On failure the dialog is hidden before the retry prompt, and the retry starts a new
			// task instance.
			if(failed) {
				LoadingDialog.hideLoading();
				App.showRetryDialog(SwingCustomActivity.this, new Runnable() {
					public void run() {
						new fileTask().execute();
					}
				});
				return;
			}
			startVideo();
			LoadingDialog.hideLoading();
		}
	}

	/**
	 * Interrupting wakes the thread from its 100 ms sleep; the caught exception returns control to
	 * the loop, which then ends because the flag is false, and queued position messages are
	 * dropped so the seek bar stops moving.
	 */
	private void threadKill()
	{
		if(thread != null && thread.isAlive())
		{
			thread.interrupt();
			setRunningState(false);
			mHandler.removeCallbacksAndMessages(null);
			thread = null;
		}
	}

	/**
	 * Leaving the foreground ends this screen entirely and removes the downloaded video, so
	 * returning requires a new launch and download.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		threadKill();
		finish();
		deletePathFile(GetFilePath());
		deletePathDir();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent( "ScoreVideoFullActivity" );
	}

	/**
	 * Cleanup is repeated here; a second deletion finds nothing and does no harm.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		FlurryAgent.onEndSession(this);
		threadKill();
		finish();
		deletePathFile(GetFilePath());
		deletePathDir();
		if(App != null)
			App.removeActivity(this);
	}

	/**
	 * The superclass call finishes the activity; cleanup then mirrors the close button.
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		threadKill();
		deletePathFile(GetFilePath());
		deletePathDir();
	}

	public void setRunningState(boolean state){
		isRunningfalg = state;
	}

	/**
	 * Posts the current position every 100 ms while isRunningfalg is true; positions past the
	 * duration are skipped. It reads the same VideoView through both video and swing_videoview.
	 */
	class progressThread extends Thread {
		private VideoView  video  = null;
		public progressThread(VideoView v) 
		{
			video = v;
		}

		public void run() 
		{
			while(isRunningfalg)
			{
				if((int)video.getCurrentPosition() <= (int)swing_videoview.getDuration())
				{
					int current  = (int)video.getCurrentPosition();
					mHandler.sendEmptyMessage(current);
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A scalePoint of -1 means no shape has been placed, which the onDraw checks for circle and
	 * square rely on; focus ends at 0,0 and scale at 1.
	 */
	private void resetCanvas()
	{
		draw_x = -1;
		draw_y = -1;
		draw_x2 = -1;
		draw_y2 = -1;
		mFocusX = -1;
		mFocusY = -1;
		mScaleFactor = 1.f;
		mFocusX = 0.f;
		mFocusY = 0.f;
		scalePointX = -1;
		scalePointY = -1;
	}

	/**
	 * Draws one shape chosen by draw_flag, with position, size and color taken from the activity
	 * fields shared by all overlays.
	 */
	class DrawingView extends View{

		private Paint paint = new Paint();
		private boolean lineDrag = false;

		private String draw_flag;

		public DrawingView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public DrawingView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		/**
		 * Construction replaces the activity's scale detector and re-wires the four color buttons,
		 * so they afterwards invalidate only the newest overlay.
		 */
		public DrawingView(Context context, String flag) {
			super(context);
			draw_flag = flag;
			mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
			if(draw_flag.equals("clear")){
				resetCanvas();
				invalidate();
			}

			color_white_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clolorString = "white";
					invalidate();
				}
			});

			color_red_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clolorString = "red";
					invalidate();
				}
			});

			color_blue_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clolorString = "blue";
					invalidate();
				}
			});

			color_yellow_4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clolorString = "yellow";
					invalidate();
				}
			});

			paint.setAntiAlias(true); 
			// Stroke width applies to every shape outline and to lines.
			paint.setStrokeWidth(7.0f); 
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) 
		{
			// Circle and square support drag and pinch through inTouch; a line is drawn from
			// touch-down to the latest move point.
			final int action = MotionEventCompat.getActionMasked(event);
			if(draw_flag.equals("circle"))
			{
				inTouch(action, event);
			}else if(draw_flag.equals("square"))
			{
				inTouch(action, event);
			}
			else{

				switch(action)
				{
				// Touch-down clears the shared state and records the line start; only a move sets
				// lineDrag, so a tap without movement draws nothing.
				case MotionEvent.ACTION_DOWN: 
					resetCanvas();
					lineDrag = false;
					draw_x = event.getX();  
					draw_y = event.getY();  
					break;
				case MotionEvent.ACTION_MOVE: 
					draw_x2 = event.getX();  
					draw_y2 = event.getY();

					lineDrag = true;
					break;
				case MotionEvent.ACTION_UP: 
					break;
				}
				invalidate();
			}
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.save();

			// Any value other than the four known names falls back to white.
			if(clolorString.equals("white"))
			{
				paint.setColor(Color.WHITE);
			} else if(clolorString.equals("red"))
			{
				paint.setColor(Color.RED);
			}else if(clolorString.equals("blue"))
			{
				paint.setColor(Color.BLUE);
			}else if(clolorString.equals("yellow"))
			{
				paint.setColor(Color.YELLOW);
			}else{
				paint.setColor(Color.WHITE);
			}

			if(draw_flag.equals("circle"))
			{
				// Touch-down sets focus and scalePoint equal, so the translation starts at zero;
				// dragging by (50,-20) shifts mFocus and moves the shape by that amount, and
				// scaling happens about the pinch point.
				if(scalePointX > 0 && scalePointY > 0)
				{
					canvas.translate(mFocusX - scalePointX, mFocusY - scalePointY);
					canvas.scale(mScaleFactor, mScaleFactor, scalePointX, scalePointY);
					paint.setStyle(Paint.Style.STROKE); 
					// Radius 140 at scale 1, so 70 to 280 pixels across the clamped scale range.
					canvas.drawCircle(scalePointX - 5, scalePointY - 5, 140, paint); 
				}
			}else if(draw_flag.equals("square"))
			{
				if(scalePointX > 0 && scalePointY > 0)
				{
					canvas.translate(mFocusX - scalePointX, mFocusY - scalePointY);
					canvas.scale(mScaleFactor, mScaleFactor, scalePointX, scalePointY);
					paint.setStyle(Paint.Style.STROKE);
					// A 200-by-200 square centred on the touch point, before scaling.
					canvas.drawRect(scalePointX - 100, scalePointY - 100, scalePointX + 100, scalePointY + 100, paint);
				}
			}
			else if(draw_flag.equals("line"))
			{
				if(lineDrag)
				{
					canvas.drawLine(draw_x-5, draw_y-5, draw_x2, draw_y2, paint);
				}
			}
			canvas.restore();
		}

		/**
		 * Compounds each pinch step into mScaleFactor, clamped to 0.5..2.0; for example 1.5 times
		 * 1.6 gives 2.4, which is clamped to 2.0.
		 */
		private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	        @Override
	        public boolean onScale(ScaleGestureDetector detector) {
	        	
	            mScaleFactor *= detector.getScaleFactor();
	            scalePointX = detector.getFocusX();
	            scalePointY = detector.getFocusY();
	            mScaleFactor = Math.max(0.5f, Math.min(mScaleFactor, 2.0f));
	            invalidate();
	            
	            return true;
	        }
	    }
		
		private void inTouch(int action, MotionEvent event)
		{
			// The detector sees every event first, so a pinch can update the scale while the same
			// events drive dragging.
			mScaleDetector.onTouchEvent(event);
			
			switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                final float x = MotionEventCompat.getX(event, pointerIndex);
                final float y = MotionEventCompat.getY(event, pointerIndex);
                
                // Touch-down places the shape at the touch point, truncated to whole pixels, and
                // starts the drag from there.
                mFocusX = scalePointX = (int) x;
                mFocusY = scalePointY = (int) y;

                // Remember where we started (for dragging)
                mLastTouchX = mFocusX;
                mLastTouchY = mFocusY;
                
                mActivePointerId = MotionEventCompat.getPointerId(event, 0);
                break;
            }

            // Only the remembered pointer moves the shape, by its change since the previous event.
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                final float x = MotionEventCompat.getX(event, pointerIndex);
                final float y = MotionEventCompat.getY(event, pointerIndex);

                // Calculate the distance moved
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;

                mFocusX += dx;
                mFocusY += dy;

                invalidate();

                // Remember this touch position for the next move event
                mLastTouchX = x;
                mLastTouchY = y;

                break;
            }

            case MotionEvent.ACTION_UP: {
                mActivePointerId = 0;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = 0;
                break;
            }

            // When the tracked pointer lifts, tracking switches to pointer index 0 or 1, whichever
            // is the other one, and the last-touch point is re-based so the shape does not jump.
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);

                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = MotionEventCompat.getX(event, newPointerIndex);
                    mLastTouchY = MotionEventCompat.getY(event, newPointerIndex);
                    mActivePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
                }
                break;
            }
        }
        
        invalidate();
		}
	}
}
