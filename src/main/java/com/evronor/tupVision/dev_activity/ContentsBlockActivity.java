/*
 * Shows two tabs backed by a ContentsAdapter with two pages in a SwipeViewPager whose swiping is
 * turned off. Each tab header tap selects its page, highlights its own text and indicator while
 * dimming the other tab, and reports openSCO for the first tab or openMOV for the second. onResume
 * reports openSCO again whenever the screen resumes.
 */
package com.evronor.tupVision.dev_activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_adapter.ContentsAdapter;
import com.evronor.tupVision.utils.SwipeViewPager;

public class ContentsBlockActivity extends BaseAppCompatActivity {

    private ConstraintLayout tab1_layout;
    private ConstraintLayout tab2_layout;
    private AppCompatTextView tab1_text;
    private AppCompatTextView tab2_text;
    private AppCompatImageView tab1_image;
    private AppCompatImageView tab2_image;
    private SwipeViewPager viewPager;

    private ContentsAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /* [ Toolbar 세팅 ] =============================== */
        this.setTitle(getString(R.string.setting_open_list));

        /* [ Content 세팅 ] =============================== */
        this.setContentResID(R.layout.layout_contents);
        super.onCreate(savedInstanceState);
        final Toolbar toolbar = (Toolbar)findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        // Hides the toolbar's divider line on this screen.
        AppCompatImageView divider = (AppCompatImageView) toolbar.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        setSupportActionBar(toolbar);


        tab1_layout = (ConstraintLayout) findViewById(R.id.tab1_layout);
        tab2_layout = (ConstraintLayout) findViewById(R.id.tab2_layout);
        tab1_text = (AppCompatTextView) findViewById(R.id.tab1_text);
        tab2_text = (AppCompatTextView) findViewById(R.id.tab2_text);
        tab1_image = (AppCompatImageView) findViewById(R.id.tab1_image);
        tab2_image = (AppCompatImageView) findViewById(R.id.tab2_image);

        viewPager = (SwipeViewPager) findViewById(R.id.viewPager);
        adapter = new ContentsAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(adapter);
        // With paging disabled, the tab headers below are the only way to change page.
        viewPager.setPagingEnabled(false);


        // The listener is empty, so the tab styling changes only through the header clicks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Page 0: the first tab's text turns black_two and its indicator shows, the second tab
        // turns warm_gray with its indicator hidden, and openSCO is reported.
        tab1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
                tab1_text.setTextColor(getResources().getColor(R.color.black_two));
                tab2_text.setTextColor(getResources().getColor(R.color.warm_gray));
                tab1_image.setVisibility(View.VISIBLE);
                tab2_image.setVisibility(View.GONE);
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(ContentsBlockActivity.this, "openSCO", null);
            }
        });

        // Page 1 mirrors the first tab's handler with the colours and indicators swapped and
        // reports openMOV.
        tab2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
                tab1_text.setTextColor(getResources().getColor(R.color.warm_gray));
                tab2_text.setTextColor(getResources().getColor(R.color.black_two));
                tab1_image.setVisibility(View.GONE);
                tab2_image.setVisibility(View.VISIBLE);
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(ContentsBlockActivity.this, "openMOV", null);
            }
        });

    }

    /* [ 페이지 시작 ] =============================== */
    @Override
    protected void onResume() {
        super.onResume();
        // Reports openSCO on every resume, even if the second tab is the one showing.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "openSCO", null);
    }
}
