package com.evronor.tupVision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evronor.tupVision.R;
import com.google.android.youtube.player.YouTubeIntents;

/**
 * Plays the home screen's lesson video (extra "videoid") in the YouTube app, full screen, and
 * closes itself. Without a YouTube app that takes the video a toast says so.
 */
public class TupYouTubeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String videoid = getIntent().getStringExtra("videoid");

        if(YouTubeIntents.canResolvePlayVideoIntent(this)) {
            Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(TupYouTubeActivity.this, videoid, true, false);
            startActivity(intent);
        } else {
            Toast.makeText(TupYouTubeActivity.this, getString(R.string.promotion_youtube_version), Toast.LENGTH_SHORT).show();
        }

        finish();
    }
}
