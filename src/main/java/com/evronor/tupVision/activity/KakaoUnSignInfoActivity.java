/*
 * Shows a message passed in the "unSignMessage" intent extra, on a screen with a fixed toolbar
 * title. The close icon and the back button only finish this screen. The confirm button starts
 * SplashActivity with a fade transition and then finishes this screen.
 */
package com.evronor.tupVision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.SplashActivity;

@SuppressWarnings("ALL")
public class KakaoUnSignInfoActivity extends AppCompatActivity {
    private AppCompatTextView toolbar_title;
    private AppCompatImageView close_btn;
    private AppCompatButton cancel_btn;
    private TextView unsing_message_text;
    private Button confirm;

    /**
     * Holds the "unSignMessage" extra read in onCreate and then shown in unsing_message_text.
     */
    private String unSignMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kakaounsign_info_layout);
        unSignMessage = getIntent().getStringExtra("unSignMessage");

        toolbar_title = findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        unsing_message_text = findViewById(R.id.unsing_message_text);
        toolbar_title.setText("안내");
        unsing_message_text.setText(unSignMessage);
        close_btn = findViewById(R.id.close_btn);
        confirm = findViewById(R.id.confirm);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends the user to SplashActivity instead of just closing, and finishes
                // this screen so it is not left on the back stack.
                Intent intent = new Intent(KakaoUnSignInfoActivity.this, SplashActivity.class);
                startActivity(intent);
                // This must follow startActivity to set the fade-in and fade-out animations for
                // that switch.
                overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // finish() follows the default back handling, so this screen closes either way.
        super.onBackPressed();
        finish();
    }

}
