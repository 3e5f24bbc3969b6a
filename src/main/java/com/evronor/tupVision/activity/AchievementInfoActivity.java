/*
 * Shows one achievement's details taken from the launching Intent: its point, title, course name
 * and completion date and time. A close button finishes the activity. Every extra is read as a
 * string and shown as given, except completeDt, which is cut at fixed character positions into a
 * date and a time.
 */
package com.evronor.tupVision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evronor.tupVision.R;

public class AchievementInfoActivity extends AppCompatActivity {

    /**
     * These hold the raw Intent extras. Each is null if the caller did not supply that key.
     */
    private String intentPoint;
    private String intentTitle;
    private String intentCompleteDt;
    private String intentCcNm;

    //toolbar
    private AppCompatTextView toolbar_title;
    private AppCompatImageView close_btn;

    private TextView achievements_info_point_text;
    private TextView achievements_point_info_title_text;
    private TextView achievements_point_info_couse_text;
    private TextView achievements_point_info_date_text;
    private TextView achievements_point_info_time_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievement_info_layout);

        Intent intent = getIntent();

        intentPoint = intent.getStringExtra("point");
        intentTitle = intent.getStringExtra("title");
        intentCompleteDt = intent.getStringExtra("completeDt");
        intentCcNm = intent.getStringExtra("ccNm");

        //actionbar
        toolbar_title = (AppCompatTextView)findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        close_btn = (AppCompatImageView)findViewById(R.id.close_btn);

        toolbar_title.setText(getResources().getString(R.string.achievements_more_text));

        achievements_info_point_text = (TextView)findViewById(R.id.achievements_info_point_text);
        achievements_point_info_title_text = (TextView)findViewById(R.id.achievements_point_info_title_text);
        achievements_point_info_couse_text = (TextView)findViewById(R.id.achievements_point_info_couse_text);
        achievements_point_info_date_text = (TextView)findViewById(R.id.achievements_point_info_date_text);
        achievements_point_info_time_text = (TextView)findViewById(R.id.achievements_point_info_time_text);

        // completeDt must be non-null and at least 19 characters long, or these substring calls
        // throw. Characters 0-3 give the year, 5-6 the month, 8-9 the day and 11-18 the time. The
        // characters at indexes 4, 7 and 10 are skipped, so any separator works in those slots.
        String closeYear = intentCompleteDt.substring(0, 4);
        String closeMonth = intentCompleteDt.substring(5, 7);
        String closeDay = intentCompleteDt.substring(8, 10);
        String closeTime = intentCompleteDt.substring(11, 19);

        Log.i("log", "closeTime1 : " + intentCompleteDt + " / " + closeTime);

        achievements_info_point_text.setText(intentPoint);
        achievements_point_info_title_text.setText(intentTitle);
        achievements_point_info_couse_text.setText(intentCcNm);
        // For input shaped "yyyy-MM-dd HH:mm:ss", the date view shows "yyyy.MM.dd" and the time
        // view shows "HH:mm:ss". The separator is rebuilt as a dot whatever the input used.
        achievements_point_info_date_text.setText(closeYear+"."+closeMonth+"."+closeDay);
        achievements_point_info_time_text.setText(closeTime);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }
}
