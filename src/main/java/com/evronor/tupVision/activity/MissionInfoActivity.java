/*
 * Shows a mission information screen whose toolbar title comes from a string resource and whose
 * close button finishes the activity. Each time it comes to the front, it reports the "missionSEC"
 * event to the application object.
 */
package com.evronor.tupVision.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evronor.tupVision.R;

public class MissionInfoActivity extends AppCompatActivity {

    private AppCompatImageView  close_btn;
    private AppCompatTextView   toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mission_info_layout);

        // The title view's id comes from the com.evronor.tupVisionCh R class, while the layout and
        // the other ids come from this package's R.
        toolbar_title = findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        close_btn     = findViewById(R.id.close_btn);
        toolbar_title.setText(getResources().getString(R.string.mission_info_title));

        close_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the event is recorded
        // for each visit and not only when the screen is first created.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "missionSEC",null);
    }

}
