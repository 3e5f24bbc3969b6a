/*
 * Hosts the map screen. Before super.onCreate it hands the base activity its drag mode, menu flag,
 * title and content layout, which the base must build, because the bottom bar is looked up right
 * after. It wires that shared bottom bar with the shop tab drawn as current and puts a
 * Fragment_Baidu_Map built from the intent extras into fragment_map_holder. Back presses are
 * offered to that fragment first through IOnBackPressed. The score and swing tabs finish this
 * screen and start their activity with the account id, with the transition animation turned off.
 */
package com.evronor.tupVision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.fragment.Fragment_Baidu_Map;

public class MapActivity extends ReNewBaseAppCompatActivity {

    private ApplicationActivity App;

    private RelativeLayout tab_btn1, tab_btn2;
    private String intentAccountId = "", intentShopIdx = "", intentLatitude = "", intentLongitude = "", intentHome_more_intent = "", intentHome_remaindist = "";

    private ImageView moreBadge;

    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_map_holder);
        // The default back handling runs only when the fragment does not implement IOnBackPressed
        // or its onBackPressed returns false.
        if(!(fragment instanceof IOnBackPressed) || !((IOnBackPressed) fragment).onBackPressed()){
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setDragMode(true); //all의 경우 True, 아니면 False
        setMenuVisible(true); //menu 사용하는 경우 True, 아니면 False
        setTitle(getResources().getString(R.string.title_map_activity)); //탑타이틀
        setContentResID(R.layout.activity_map_layout);

        super.onCreate(savedInstanceState);

        LinearLayout bottombar = findViewById(R.id.inflate_bottom_bar);
        moreBadge = bottombar.findViewById(R.id.more_badge);
        ImageView shopImage  = bottombar.findViewById(R.id.bottom_4_shop_image);
        TextView shopText = bottombar.findViewById(R.id.bottom_4_shop_text);

        // The first icon is replaced at once by shop_menu, which is cast to AnimationDrawable and
        // started. That resource must therefore be an animation drawable, or the cast throws
        // ClassCastException.
        shopImage.setImageResource(R.drawable.m_icon_4_find_on);
        shopImage.setImageResource(R.drawable.shop_menu);
        AnimationDrawable animationDrawable = (AnimationDrawable)shopImage.getDrawable();
        animationDrawable.start();
        shopText.setTextColor(Color.BLACK);

        FrameLayout etc = bottombar.findViewById(R.id.bottom_5_etc);
        etc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrawer();
            }
        });

        LinearLayout home = bottombar.findViewById(R.id.bottom_1_home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the static flag on ReNewMainActivity before finishing, and
                // overridePendingTransition(0, 0) removes the exit animation.
                ReNewMainActivity.isHomeButtonAnimation = true;
                finish();
                overridePendingTransition(0, 0);
            }
        });

        LinearLayout score = bottombar.findViewById(R.id.bottom_2_score);
        // Records a button event, finishes this screen and starts the target with the static
        // ReNewMainActivity.accountId, not this intent's accountid. The swing tab below follows
        // the same steps.
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_scoreB");
                Intent intent = new Intent(getApplication(), ScorecardListActivity.class);
                ApplicationActivity.setIntentBackFlag(intent);
                intent.putExtra("accountid", ReNewMainActivity.accountId);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        LinearLayout swing = bottombar.findViewById(R.id.bottom_3_swing);
        swing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_swingB");
                Intent intent = new Intent(getApplication(), SwingCommunity.class);
                ApplicationActivity.setIntentBackFlag(intent);
                intent.putExtra("accountid", ReNewMainActivity.accountId);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        LinearLayout shop = bottombar.findViewById(R.id.bottom_4_shop);
        // Tapping the shop tab, which this screen marks as current, does nothing.
        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        App = (ApplicationActivity) getApplicationContext();

        Toolbar toolbar = findViewById(R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = toolbar.findViewById(R.id.toolbar_back_btn);
        // The back button is hidden, so the listener set below only runs if the button is made
        // visible again.
        toolbar_back_btn.setVisibility(View.GONE);

        AppCompatTextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("store_backB");
                finish();
            }
        });
        toolbar_title.setText(getResources().getString(R.string.title_map_activity));
        setSupportActionBar(toolbar);

        // Any extra that is missing becomes null here, replacing the empty-string field defaults,
        // and is passed to the fragment as it is.
        Intent intent = getIntent();
        intentAccountId = intent.getStringExtra("accountid");
        intentShopIdx = intent.getStringExtra("shopIdx");
        intentLatitude = intent.getStringExtra("latitude");
        intentLongitude = intent.getStringExtra("longitude");
        intentHome_more_intent = intent.getStringExtra("home_more_intent");
        intentHome_remaindist = intent.getStringExtra("remaindist");

        switchFragment();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The more-tab badge is set from app-wide static flags on every resume, so changes made on
        // other screens show when returning here.
        if(ApplicationActivity.isEventBadge || ApplicationActivity.isNoticeBadge){
            moreBadge.setVisibility(View.VISIBLE);
        } else {
            moreBadge.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void openDrawer() {
        super.openDrawer();
    }

    @Override
    public boolean _onBackPressed() {
        return false;
    }

    /**
     * Implemented by fragments in fragment_map_holder that want to handle back presses first;
     * returning true consumes the press.
     */
    public interface IOnBackPressed{
        boolean onBackPressed();
    }

    /**
     * Runs on every onCreate, including recreation. replace leaves the holder with one map
     * fragment built from the current extras instead of adding a second one on top of a restored
     * fragment.
     */
    private void switchFragment(){

        Fragment fragment = Fragment_Baidu_Map.newInstance(intentAccountId, intentShopIdx, intentLatitude, intentLongitude, intentHome_remaindist, intentHome_more_intent);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_map_holder, fragment).commit();

    }

}
