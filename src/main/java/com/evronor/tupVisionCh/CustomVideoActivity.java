/*
 * Plays one video from a URL passed in the launching intent, with a pause/play button, a close
 * button and a seek bar that tracks playback. When the VideoView is prepared, the seek bar maximum
 * is set to the duration and a progressThread starts. That thread sends the current position in
 * milliseconds to mHandler every second, and the handler moves the seek bar and writes a
 * minutes:seconds label. Playback restarts on completion, and closing, pressing back or pausing
 * the activity clears isRunningfalg and interrupts the thread to stop the updates.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

public class CustomVideoActivity extends Activity implements View.OnClickListener {

	private ApplicationActivity App;

	private Button content_video_close = null;
	private Button video_pause = null;
	private SeekBar seeker = null;
	private progressThread thread = null;
	private TextView seektime = null;
	/**
	 * Read by progressThread and written from the UI thread, so volatile makes the cleared value
	 * visible to the loop without locking.
	 */
	public volatile boolean isRunningfalg = true;
	private String url;
	private int videoPosition;
	private VideoView videoView = null;
	private TextView video_info_name = null;
	private TextView video_info_hole = null;
	private String outcourse;
	private String incourse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setContentView(R.layout.activity_customplayer);

		App = (ApplicationActivity) getApplicationContext();
		App.addActivity(this);

		Intent intent = getIntent();
		url = intent.getExtras().getString("url");
		videoPosition = intent.getExtras().getInt("videoPosition");
		outcourse = intent.getExtras().getString("outcourse");
		incourse = intent.getExtras().getString("incourse");

		content_video_close = (Button) findViewById(R.id.content_video_close);
		video_pause = (Button) findViewById(R.id.video_pause);
		seeker = (SeekBar) findViewById(R.id.seeker);
		seektime = (TextView) findViewById(R.id.seektime);
		video_info_name = (TextView) findViewById(R.id.video_info_name);
		video_info_hole = (TextView) findViewById(R.id.video_info_hole);

		// Positions below 10 show the out-course name and others the in-course name; for example,
		// videoPosition 12 shows incourse and the label "12Hole".
		if (videoPosition < 10) {
			video_info_name.setText(outcourse);
		}
		else {
			video_info_name.setText(incourse);
		}
		video_info_hole.setText(videoPosition + "Hole");

		Uri uri = Uri.parse(url);
		videoView = (VideoView) findViewById(R.id.content_video);
		videoView.setVideoURI(uri);
		videoView.requestFocus();

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// The seek bar range is in milliseconds, matching the positions the thread later
				// sends.
				seeker.setMax(videoView.getDuration());
				videoView.start();
				thread = new progressThread(videoView);
				if (!thread.isAlive())
					thread.start();
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				seeker.setMax(videoView.getDuration());
				videoView.start();				
				// Restarts playback from the start; a new updater thread is made only if none is
				// running, so completion does not stack a second loop.
				if (thread == null || !thread.isAlive()) {
					thread = new progressThread(videoView);
					thread.start();
				}
			}
		});

		content_video_close.setOnClickListener(this);
		video_pause.setOnClickListener(this);
		seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_pause:
			if (videoView.isPlaying()) {
				video_pause.setBackgroundResource(R.drawable.play_btn);
				videoView.pause();
			} else {
				video_pause.setBackgroundResource(R.drawable.stop_btn);
				videoView.start();
				// Resuming reuses an existing thread, since its loop keeps running while the video
				// is paused.
				if (thread == null) {
					thread = new progressThread(videoView);
					if (!thread.isAlive())
						thread.start();
				}
			}
			break;

		case R.id.content_video_close:
			threadKill();
			finish();
			break;

		default:
			break;
		}

	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String sTime;

			// msg.what carries the position in milliseconds; hours are dropped by the modulo and
			// seconds are not zero-padded. For example, 125000 ms gives 2 min 5 s and the text
			// "2:5", and 3725000 ms also gives "2:5".
			int inputSec = msg.what / 1000;

			int min = (inputSec % (60 * 60)) / 60;
			int sec = ((inputSec % (60 * 60)) % 60) % 60;

			sTime = min + ":" + sec;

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
			// flag 변수가 true면 계속 실행됨.
			while (isRunningfalg) {
				mHandler.sendEmptyMessage(video.getCurrentPosition());
				try {
					// An interrupt from threadKill ends the sleep early; the exception is only
					// logged, and the loop then exits on the cleared flag.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void threadKill() {
		try {
			setRunningState(false);
			// Interrupting cuts the one-second sleep short, and removing queued messages stops a
			// last position update from reaching the views after finish.
			if (thread != null && thread.isAlive()) {
				thread.interrupt();
				mHandler.removeCallbacksAndMessages(null);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground always finishes the player, so it is never resumed from a paused
		// state.
		threadKill();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.removeActivity(this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		threadKill();
	}

	public void setRunningState(boolean state) {
		this.isRunningfalg = state;
	}

}
