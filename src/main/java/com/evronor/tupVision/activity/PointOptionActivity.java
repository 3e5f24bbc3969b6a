/*
 * Shows the point option dialog layout, in which both the restore_btn button and the close image
 * only finish the activity. On every resume it reports the "pointTERMS" event to the application
 * object.
 */
package com.evronor.tupVision.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.evronor.tupVision.R;

public class PointOptionActivity extends AppCompatActivity {

    private AppCompatButton cancel_btn;
    private AppCompatImageView  close_btn;
    private AppCompatButton confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.point_option_alert);

        close_btn    = (AppCompatImageView) findViewById(R.id.close_btn);
        // The field named confirm is bound to restore_btn. Its click only closes the screen and
        // sends no request.
        confirm = (AppCompatButton)findViewById(R.id.restore_btn);

        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });//restore_btn

        close_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "pointTERMS",null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
