/*
 * Friend settings screen: shows the last sync time saved in preferences, keeps an automatic sync
 * flag set to "on" or "off" in the "pref" store, opens the blocked-friends screen, and starts a
 * manual sync on the application object. Each click on the toggle writes the flag. The manual sync
 * button spins, starts App.phoneTask and shows the tap time as the new last sync time.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SetupFriendManagedActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout friend_block_layout;
    private ToggleButton friend_auto_synchronizing_btn;
    private Button friend_synchronizing_btn;
    private TextView friend_synchronizing_time;
    private ApplicationActivity App;
    private SharedPreferences pref;
    /**
     * One editor kept for the life of the activity; each change below is written by its commit.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentResID(R.layout.activity_setupfriendmanaged);
        super.onCreate(savedInstanceState);
        this.setActionBarTitle(getApplication().getString(R.string.notice_message0));

        App = (ApplicationActivity) getApplicationContext();
        pref = getSharedPreferences("pref", MODE_PRIVATE);
        editor = pref.edit();

        friend_block_layout = (RelativeLayout) findViewById(R.id.friend_block_layout);
        friend_auto_synchronizing_btn = (ToggleButton) findViewById(R.id.friend_auto_synchronizing_btn);
        friend_synchronizing_btn = (Button) findViewById(R.id.friend_synchronizing_btn);
        friend_synchronizing_time = (TextView) findViewById(R.id.friend_synchronizing_time);
        // The label reads friend_synchronizing_time, which this class never writes; a manual sync
        // below changes only the text on screen.
        friend_synchronizing_time.setText(getApplication().getString(R.string.friend_last_sync)+pref.getString("friend_synchronizing_time",""));

               friend_block_layout.setOnClickListener(this);
        friend_synchronizing_btn.setOnClickListener(this);

        // Selected and checked are set together so the toggle starts in step with the stored flag;
        // when the flag is off, both stay at their defaults.
        if(pref.getString("friend_synchronizing_flag","off").equals("on")) {
            friend_auto_synchronizing_btn.setSelected(true);
            friend_auto_synchronizing_btn.setChecked(true);
        }

        friend_auto_synchronizing_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state, not isChecked, decides the new flag; each click flips it and
                // stores "on" or "off" to match.
                if(friend_auto_synchronizing_btn.isSelected()) {
                    friend_auto_synchronizing_btn.setSelected(false);
                    editor.putString("friend_synchronizing_flag", "off");
                }
                else {
                    friend_auto_synchronizing_btn.setSelected(true);
                    editor.putString("friend_synchronizing_flag", "on");
                }

                editor.commit();
            }
        });
    }

    @Override
    public boolean _onBackPressed() {
        return false;
    }

    @Override
    public void _onResume() {
        // Starts the analytics session and logs this screen's visit each time the activity
        // resumes.
        App.startFlurry(this);
        FlurryAgent.logEvent("SetupFriendManagedActivity");
    }

    @Override
    public void _onDestroy() {
        // Unregisters the activity from the application object and ends the analytics session.
        App.removeActivity(this);
        App.endFlurry(SetupFriendManagedActivity.this);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_block_layout:
                Intent intent = new Intent(this, SetupBlockFriendActivity.class);
                // CLEAR_TOP reuses a block-friend screen already in the task and removes any
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.friend_synchronizing_btn:
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
                // Keeps the button at the rotation's end state after the animation finishes.
                animation.setFillAfter(true);
                friend_synchronizing_btn.startAnimation(animation);

                // The sync is started and not awaited; the time shown below is the tap time, set
                // before the sync ends.
                App.new phoneTask().execute();

                Date today = new Date();
                // The pattern gives month, day, an AM/PM marker and 12-hour time.
                SimpleDateFormat day = new SimpleDateFormat("MM월 dd일 a hh:mm");

                friend_synchronizing_time.setText(getApplication().getString(R.string.friend_last_sync)+day.format(today));

                break;
        }
    }
}
