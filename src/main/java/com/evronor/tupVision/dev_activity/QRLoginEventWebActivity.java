/*
 * Shows an event image whose URL comes from the starting intent, and when the image is tapped it
 * opens the event link and closes itself. The intent must carry the string extras imgUrl, eventUrl
 * and eventFlag, which are read once in onCreate. eventFlag decides whether the link opens in the
 * app's EventWebView or in whatever app the system picks for the URL. The close icon simply
 * finishes the activity.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.utils.RecyclingImageView;

public class QRLoginEventWebActivity extends AppCompatActivity {

    private ApplicationActivity App;

    private RecyclingImageView qr_event_imag;
    private Button event_button, home_button;
    private AppCompatImageView close_btn;

    private String imgUrl, eventUrl, url;
    private String eventFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrlogin_info_layout);
        // The application context is cast to the app's own application class, and this activity
        // registers itself there through addActivity.
        App = (ApplicationActivity) getApplicationContext();
        App.addActivity(this);

        final Intent intent = getIntent();
        // getExtras() is called with no check, so the starting intent must carry an extras bundle.
        imgUrl = intent.getExtras().getString("imgUrl");
        eventUrl = intent.getExtras().getString("eventUrl");
        eventFlag = intent.getExtras().getString("eventFlag");

        qr_event_imag = (RecyclingImageView) findViewById(R.id.qr_event_imag);
        event_button = (Button) findViewById(R.id.event_button);
        home_button = (Button) findViewById(R.id.home_button);

        // Both buttons stay hidden, so only the image and the close icon react to the user.
        event_button.setVisibility(View.GONE);
        home_button.setVisibility(View.GONE);

        close_btn = (AppCompatImageView) findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Glide loads the image in the background and binds the request to this activity's
        // lifecycle.
        Glide.with(this).load(imgUrl).into(qr_event_imag);

        qr_event_imag.setOnClickListener(btnClickListener);
        event_button.setOnClickListener(btnClickListener);
        home_button.setOnClickListener(btnClickListener);
    }

    /**
     * One listener is shared by the image and both buttons, but the switch handles only the image
     * id, so the button ids fall through with no action.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.qr_event_imag:
                    // eventFlag "1" opens the link in EventWebView; any other value, for example
                    // "0", hands the URL to the system.
                    if (eventFlag.equals("1")) {
                        Intent intent = new Intent(QRLoginEventWebActivity.this, EventWebView.class);
                        // CLEAR_TOP clears any activities above an EventWebView that is already in
                        // the task. The empty notice_intent_flag extra is passed along as it is.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("web_url", eventUrl);
                        intent.putExtra("notice_intent_flag", "");
                        startActivity(intent);
                        // The activity finishes after starting the link, so Back does not return
                        // to the image.
                        finish();
                    } else {
                        // ACTION_VIEW with the parsed URI lets the system pick a handler, for
                        // example a browser for an http link.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(eventUrl));
                        startActivity(i);
                        finish();
                    }
                    break;
            }
        }
    };
}
