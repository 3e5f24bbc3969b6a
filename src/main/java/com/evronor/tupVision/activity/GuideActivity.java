/*
 * Runs a six-page first-use guide in a ViewPager, where each page is a WizardFragment built for
 * its position. A page-change listener passes the selected position to updateIndicators. That
 * method highlights one of six indicator views, shows the close icon only on the last page, and
 * rebinds the button click handlers. The back button is overridden to do nothing. The guide
 * therefore ends only through the start button or, on the last page, the close icon. Both call
 * PutguideData with "1" on the shared AccountInfoHelper and then finish the activity.
 */
package com.evronor.tupVision.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.fragment.WizardFragment;

public class GuideActivity extends androidx.fragment.app.FragmentActivity {
    //뷰페이저를 위한 인덱스화살표
    private View indicator1, indicator2, indicator3, indicator4, indicator5, indicator6;

    /**
     * Its adapter supplies pages 0 to 5, and those are the only positions updateIndicators
     * handles.
     */
    private ViewPager viewPager;
    //   닫기버틍
    private FrameLayout icon_close_layout;
    //    시작하기 버튼
    private Button start_btn;
    /**
     * Shared by every click handler below to save the "1" guide flag before the activity finishes.
     */
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // set the content view
        setContentView(R.layout.activity_guide);
        // All six indicators must be looked up before updateIndicators(0) runs at the end of
        // onCreate, since every case touches each of them.
        indicator1 = findViewById(R.id.indicator1);
        indicator2 = findViewById(R.id.indicator2);
        indicator3 = findViewById(R.id.indicator3);
        indicator4 = findViewById(R.id.indicator4);
        indicator5 = findViewById(R.id.indicator5);
        indicator6 = findViewById(R.id.indicator6);
        icon_close_layout = findViewById(R.id.icon_close_layout);
        start_btn = findViewById(R.id.start_btn);

        // initialize the viewPager and set an adapter
        viewPager = (ViewPager) findViewById(R.id.viewPager);
//        파편 어댑터 뷰 페이저 어댑터를 사용하여 뷰 페이저 옵션을 표시한다.
        viewPager.setAdapter(new GuideActivity.ViewPagerAdapter(getSupportFragmentManager()));
        // Page selection runs updateIndicators on every swipe, so indicators, close icon and
        // button handlers always follow the current page.
        viewPager.setOnPageChangeListener(new GuideActivity.WizardPageChangeListener());

        // ViewPager does not call onPageSelected for the page shown at start, so the first page's
        // state is set by hand here.
        updateIndicators(0);
    }

    /*   가이드 종료에 대한 액션
     * Called when hardware back button pressed
     */
    @Override
    public void onBackPressed() {

    }

    //    뷰페이저를 위한 인덱스화살표를 표시하는 부분
    public void updateIndicators(int position) {
        getResources().getDisplayMetrics();

        // Each case sets exactly one indicator to yellow_radius and the other five to
        // circle_indicator_gray. For example, position 3 lights indicator4. A position outside 0
        // to 5 matches no case and leaves every view as it was.
        switch (position) {
            case 0:
                indicator1.setBackgroundResource(R.drawable.yellow_radius);
                indicator2.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator3.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator4.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator5.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator6.setBackgroundResource(R.drawable.circle_indicator_gray);

                // All six views are relaid after the background swap, not only the two whose
                // drawable changed.
                indicator1.requestLayout();
                indicator2.requestLayout();
                indicator3.requestLayout();
                indicator4.requestLayout();
                indicator5.requestLayout();
                indicator6.requestLayout();
                // On pages 0 to 4 the close icon is hidden. It becomes visible only in case 5, so
                // it cannot be tapped before the last page.
                icon_close_layout.setVisibility(View.GONE);
                // A new listener replaces the old one on every page change. Every page gives the
                // button the same action: save the flag, then finish.
                start_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is written before finish(), so it is already saved when the
                        // activity closes.
                        accountInfoHelper.PutguideData(GuideActivity.this, "1");
                        finish();
                    }
                });
                break;
            case 1:

                indicator1.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator2.setBackgroundResource(R.drawable.yellow_radius);
                indicator3.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator4.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator5.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator6.setBackgroundResource(R.drawable.circle_indicator_gray);

                indicator1.requestLayout();
                indicator2.requestLayout();
                indicator3.requestLayout();
                indicator4.requestLayout();
                indicator5.requestLayout();
                indicator6.requestLayout();
                icon_close_layout.setVisibility(View.GONE);
                start_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accountInfoHelper.PutguideData(GuideActivity.this, "1");
                        finish();
                    }
                });
                break;
            case 2:

                indicator1.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator2.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator3.setBackgroundResource(R.drawable.yellow_radius);
                indicator4.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator5.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator6.setBackgroundResource(R.drawable.circle_indicator_gray);

                indicator1.requestLayout();
                indicator2.requestLayout();
                indicator3.requestLayout();
                indicator4.requestLayout();
                indicator5.requestLayout();
                indicator6.requestLayout();
                icon_close_layout.setVisibility(View.GONE);
                start_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accountInfoHelper.PutguideData(GuideActivity.this, "1");
                        finish();
                    }
                });
                break;

            case 3:

                indicator1.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator2.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator3.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator4.setBackgroundResource(R.drawable.yellow_radius);
                indicator5.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator6.setBackgroundResource(R.drawable.circle_indicator_gray);

                indicator1.requestLayout();
                indicator2.requestLayout();
                indicator3.requestLayout();
                indicator4.requestLayout();
                indicator5.requestLayout();
                indicator6.requestLayout();
                icon_close_layout.setVisibility(View.GONE);
                start_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accountInfoHelper.PutguideData(GuideActivity.this, "1");
                        finish();
                    }
                });
                break;

            case 4:

                indicator1.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator2.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator3.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator4.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator5.setBackgroundResource(R.drawable.yellow_radius);
                indicator6.setBackgroundResource(R.drawable.circle_indicator_gray);

                indicator1.requestLayout();
                indicator2.requestLayout();
                indicator3.requestLayout();
                indicator4.requestLayout();
                indicator5.requestLayout();
                indicator6.requestLayout();
                icon_close_layout.setVisibility(View.GONE);
                start_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accountInfoHelper.PutguideData(GuideActivity.this, "1");
                        finish();
                    }
                });
                break;
            case 5:

                indicator1.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator2.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator3.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator4.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator5.setBackgroundResource(R.drawable.circle_indicator_gray);
                indicator6.setBackgroundResource(R.drawable.yellow_radius);

                indicator1.requestLayout();
                indicator2.requestLayout();
                indicator3.requestLayout();
                indicator4.requestLayout();
                indicator5.requestLayout();
                indicator6.requestLayout();
                // Only the last page shows the close icon and gives it a handler. That handler
                // matches the start button's: it saves the flag and then finishes.
                icon_close_layout.setVisibility(View.VISIBLE);
                // The icon has no listener until the user first reaches page 5, because the
                // earlier cases only hide it.
                icon_close_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accountInfoHelper.PutguideData(GuideActivity.this, "1");
                        finish();
                    }
                });
                // The button action is the same here as on the earlier pages, so both controls on
                // the last page end the guide the same way.
                start_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accountInfoHelper.PutguideData(GuideActivity.this, "1");
                        finish();
                    }
                });
                break;
        }
    }
//1. ViewPager에서 사용되는 기본 어댑터

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixes the page count at six, which matches the six indicator views and the cases 0 to 5
         * in updateIndicators.
         */
        private int WIZARD_PAGES_COUNT = 6;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position, and the position is passed to WizardFragment so it can pick its page.
            return new WizardFragment(position); // creating fragment here
        }

        @Override
        public int getCount() {
            // Any value other than 6 would break the link between the pages and the indicator
            // cases.
            return WIZARD_PAGES_COUNT; // number of pages
        }
    }


    /**
     * Page change listener
     */
    private class WizardPageChangeListener implements ViewPager.OnPageChangeListener {


        /**
         * Scroll state is ignored, and only the final selection in onPageSelected matters.
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Fires once the swipe settles on a page, with positions 0 to 5 as given by the
            // adapter count.
            updateIndicators(position);

        }
    }
}
