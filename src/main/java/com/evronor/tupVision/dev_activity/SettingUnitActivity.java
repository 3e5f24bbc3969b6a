/*
 * Lets the user pick meter or yard as the distance unit and stores the choice through
 * AccountInfoHelper.PutUnit. onCreate wires one click listener per row, then selectInit sets the
 * starting look from GetUnit. Each choice highlights its own text, shows its own check and hides
 * the other check. The same color and visibility pairs are repeated in both listeners and in
 * selectInit.
 */
package com.evronor.tupVision.dev_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;

// 거리단위 설정
public class SettingUnitActivity extends BaseAppCompatActivity {

    private ConstraintLayout meter_layout;
    private ConstraintLayout yard_layout;

    private AppCompatTextView meter_text;
    private AppCompatTextView yard_text;

    private AppCompatImageView meter_check;
    private AppCompatImageView yard_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getString(R.string.setting_unit));
        setContentResID(R.layout.layout_unit);
        super.onCreate(savedInstanceState);

        meter_layout = findViewById(R.id.meter_layout);
        yard_layout = findViewById(R.id.yard_layout);

        meter_text = findViewById(R.id.meter_text);
        yard_text = findViewById(R.id.yard_text);

        meter_check = findViewById(R.id.meter_check);
        yard_check = findViewById(R.id.yard_check);

        // 미터 단위
        meter_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap before the view and stored unit change; the yard row reports
                // measure_ydB instead.
                ApplicationActivity.getMainApplicationContext().setButtonEvent("measure_mB");
                // 텍스트 색상 변경
                meter_text.setTextColor(Color.parseColor("#2793ff"));
                // #2793ff marks the selected unit and #363636 the other. The meter listener, the
                // yard listener and selectInit each set both colors, so a color change must be
                // made in all three.
                yard_text.setTextColor(Color.parseColor("#363636"));
                // 체크 표시 보여주기
                meter_check.setVisibility(View.VISIBLE);
                yard_check.setVisibility(View.GONE);
                // 단위 저장
                AccountInfoHelper.PutUnit(SettingUnitActivity.this, "meter");

                // Both rows show the same confirmation string, even when the tapped unit was
                // already selected.
                Toast.makeText(SettingUnitActivity.this,getString(R.string.setting_description_69),Toast.LENGTH_SHORT).show();

            }
        });

        // 야드 단위
        yard_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("measure_ydB");
                // 텍스트 색상 변경
                meter_text.setTextColor(Color.parseColor("#363636"));
                yard_text.setTextColor(Color.parseColor("#2793ff"));
                // 체크 표시 보여주기
                meter_check.setVisibility(View.GONE);
                yard_check.setVisibility(View.VISIBLE);
                // 단위 저장
                AccountInfoHelper.PutUnit(SettingUnitActivity.this, "yard");

                Toast.makeText(SettingUnitActivity.this,getString(R.string.setting_description_69),Toast.LENGTH_SHORT).show();
            }
        });

        // Runs after the listeners are set, so the screen opens on the stored unit without saving
        // anything or showing a toast.
        selectInit();


    }

    @Override
    public void activity_finish() {
        // Both exits report measure_backB, but only this one calls finish.
        ApplicationActivity.getMainApplicationContext().setButtonEvent("measure_backB");
        finish();
    }

    @Override
    public boolean _onBackPressed() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("measure_backB");
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name measure every time the activity resumes.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(SettingUnitActivity.this, "measure", null);
    }

    // 단위 여부 체크
    private void selectInit() {

        // Only the exact string yard selects yard; any other stored value shows meter.
        if (AccountInfoHelper.GetUnit(this).equals("yard")) {
            // 텍스트 색상 변경
            meter_text.setTextColor(Color.parseColor("#363636"));
            yard_text.setTextColor(Color.parseColor("#2793ff"));
            // 체크 표시 보여주기
            meter_check.setVisibility(View.GONE);
            yard_check.setVisibility(View.VISIBLE);
        } else {
            // 텍스트 색상 변경
            meter_text.setTextColor(Color.parseColor("#2793ff"));
            yard_text.setTextColor(Color.parseColor("#363636"));
            // 체크 표시 보여주기
            meter_check.setVisibility(View.VISIBLE);
            yard_check.setVisibility(View.GONE);
        }

    }
}
