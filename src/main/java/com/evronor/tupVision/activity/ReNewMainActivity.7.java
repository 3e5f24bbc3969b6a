package com.evronor.tupVision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.utils.RecyclingImageView;

/**
 * Home screen activity. Each add method inflates one section into its container and stores the
 * section's child views in fields, so the fields always point at the most recently built copy.
 */
public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {

    /**
     * Static, so it is shared by every instance. The community button sends whatever value it
     * holds at click time as the "accountid" extra.
     */
    public static String accountId = "";
    private RelativeLayout mypopularity_layout;
    private RelativeLayout home_near_video_total_layout;
    private RelativeLayout home_near_movie_layout1, home_near_movie_layout2,home_near_movie_layout3, home_near_movie_layout4;
    private RelativeLayout home_near_shop_bottom_layout;
    private RelativeLayout home_near_shop_layout_more_1, home_near_shop_layout_more_2, home_near_shop_layout_more_3, home_near_shop_layout_more_4;

    private AppCompatImageView shop_img_1, shop_img_2, shop_img_3, shop_img_4;

    private TextView textView_1, textView_2, textView_3, textView_4;
    private TextView textView_more_1, textView_more_2, textView_more_3, textView_more_4;

    private RecyclingImageView home_near_shop_img_1, home_near_shop_img_2, home_near_shop_img_3, home_near_shop_img_4;
    private RecyclingImageView home_near_shop_tel_img_1, home_near_shop_tel_img_2, home_near_shop_tel_img_3, home_near_shop_tel_img_4;

    private TextView home_near_shop_textView_1, home_near_shop_textView_2, home_near_shop_textView_3, home_near_shop_textView_4;
    private TextView home_near_shop_textView_more_1, home_near_shop_textView_more_2, home_near_shop_textView_more_3, home_near_shop_textView_more_4;

    private TextView mainSwingDist, mainSwingDist2, mainSwingDist3, mainSwingDist4;
    private TextView mainSwingShotKInd, mainSwingShotKInd2, mainSwingShotKInd3, mainSwingShotKInd4;
    private ImageView mainBtnPlay, mainBtnPlay2, mainBtnPlay3, mainBtnPlay4;

    private LinearLayout home_near_shop_total_layout;
    private RelativeLayout mynearshop_layout;
    private HorizontalScrollView main_swing_scroll;

    private LinearLayout swingNon;
    private LinearLayout swingNonSub;
    TextView nonSwingText;

    private LinearLayout shopNon;
    /**
     * Covers Html.fromHtml(String), which is deprecated from API 24 on.
     */
    @SuppressWarnings("deprecation")
    public void addMyPopularityLayout() {
        // Clearing the container first means a repeated call replaces the section instead of
        // stacking a second copy under the first.
        mypopularity_layout= (RelativeLayout) findViewById(R.id.myhome_popularity_swingvideo_layout);
        mypopularity_layout.removeAllViews();
        // With a null parent, the root's layout_ attributes are dropped, so the view takes the
        // container's default layout params when added.
        View home_mypularity__view = getLayoutInflater().inflate(R.layout.fragment_home_poplarity_layout, null);

        RelativeLayout tab1 = (RelativeLayout) home_mypularity__view.findViewById(R.id.tab_btn1);
        RelativeLayout tab2 = (RelativeLayout) home_mypularity__view.findViewById(R.id.tab_btn2);

        TextView tab1Text = (TextView) home_mypularity__view.findViewById(R.id.tab_btn1_text);
        TextView tab2Text = (TextView) home_mypularity__view.findViewById(R.id.tab_btn2_text);
        // These listeners use fields that are only assigned further down. That works because a
        // click can only arrive after this method returns. If the method runs again, the old
        // views' listeners will act on the new views' fields.
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab1Text.setBackgroundResource(R.drawable.sub_menu_bg);
                tab1Text.setTextColor(Color.BLACK);
                tab2Text.setBackgroundColor(Color.WHITE);
                // The opaque grey marks the unselected tab, and the selected tab gets the
                // sub_menu_bg drawable. Both tab handlers must keep this pair in sync.
                tab2Text.setTextColor(0xff777777);
                home_near_video_total_layout.setVisibility(View.VISIBLE);
                main_swing_scroll.scrollTo(0,0);
                // Every tab switch hides the empty-state views before reloading. Any showing of
                // them has to happen after this, in the data call.
                swingNon.setVisibility(View.GONE);
                swingNonSub.setVisibility(View.GONE);
                // Looked up again from the inflated view each time, so the text always lands on
                // this copy's view. Tab one's empty message is global_1_description_3.
                nonSwingText = (TextView) home_mypularity__view.findViewById(R.id.non_swing_text);
                String msg = getString(R.string.global_1_description_3);
                nonSwingText.setText(Html.fromHtml(msg));
                // true selects the first tab's data, and false is used by the second tab.
                setSwingData(true);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab2Text.setBackgroundResource(R.drawable.sub_menu_bg);
                tab2Text.setTextColor(Color.BLACK);
                tab1Text.setBackgroundColor(Color.WHITE);
                tab1Text.setTextColor(0xff777777);
                home_near_video_total_layout.setVisibility(View.VISIBLE);
                main_swing_scroll.scrollTo(0,0);
                swingNon.setVisibility(View.GONE);
                swingNonSub.setVisibility(View.GONE);
                nonSwingText = (TextView) home_mypularity__view.findViewById(R.id.non_swing_text);
                // The second tab has its own empty message, which differs from the first tab and
                // from the initial text.
                String msg = getString(R.string.main_home_vidoe_empty);
                nonSwingText.setText(Html.fromHtml(msg));
                setSwingData(false);
            }
        });
        // Initial state matches the first tab: the same empty message is set as in tab one's
        // handler.
        swingNon = (LinearLayout) home_mypularity__view.findViewById(R.id.swing_non);
        swingNonSub = (LinearLayout) home_mypularity__view.findViewById(R.id.swing_non_sub);
        nonSwingText = (TextView) home_mypularity__view.findViewById(R.id.non_swing_text);
        String msg = getString(R.string.global_1_description_3);
        nonSwingText.setText(Html.fromHtml(msg));

        home_near_video_total_layout = (RelativeLayout) home_mypularity__view.findViewById(R.id.home_near_video_total_layout);
        main_swing_scroll = (HorizontalScrollView) home_mypularity__view.findViewById(R.id.main_swing_scroll);

        home_near_movie_layout1 = (RelativeLayout)home_mypularity__view.findViewById(R.id.home_near_movie_layout1);
        shop_img_1 = (AppCompatImageView)home_mypularity__view.findViewById(R.id.shop_img_1);
        shop_img_1.setBackgroundResource(R.drawable.round_background);
        // setClipToOutline exists only from API 21. Older devices still get the round background
        // but the image is not clipped to it. The background has to be set first because it
        // supplies the outline.
        if(Build.VERSION.SDK_INT >= 21){
            shop_img_1.setClipToOutline(true);
        }
        textView_1 = (TextView)home_mypularity__view.findViewById(R.id.textView_1);
        textView_more_1 = (TextView)home_mypularity__view.findViewById(R.id.textView_more_1);
        mainSwingDist = (TextView) home_mypularity__view.findViewById(R.id.main_swing_distance);
        mainSwingDist2 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_distance2);
        mainSwingDist3 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_distance3);
        mainSwingDist4 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_distance4);
        mainSwingShotKInd = (TextView) home_mypularity__view.findViewById(R.id.main_swing_shot_kind);
        mainSwingShotKInd2 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_shot_kind2);
        mainSwingShotKInd3 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_shot_kind3);
        mainSwingShotKInd4 = (TextView) home_mypularity__view.findViewById(R.id.main_swing_shot_kind4);
        mainBtnPlay = (ImageView) home_mypularity__view.findViewById(R.id.main_btn_play);
        mainBtnPlay2 = (ImageView) home_mypularity__view.findViewById(R.id.main_btn_play2);
        mainBtnPlay3 = (ImageView) home_mypularity__view.findViewById(R.id.main_btn_play3);
        mainBtnPlay4 = (ImageView) home_mypularity__view.findViewById(R.id.main_btn_play4);

        home_near_movie_layout2 = (RelativeLayout)home_mypularity__view.findViewById(R.id.home_near_movie_layout2);
        shop_img_2 = (AppCompatImageView)home_mypularity__view.findViewById(R.id.shop_img_2);
        shop_img_2.setBackgroundResource(R.drawable.round_background);
        if(Build.VERSION.SDK_INT >= 21){
            shop_img_2.setClipToOutline(true);
        }
        textView_2 = (TextView)home_mypularity__view.findViewById(R.id.textView_2);
        textView_more_2 = (TextView)home_mypularity__view.findViewById(R.id.textView_more_2);
        home_near_movie_layout3 = (RelativeLayout)home_mypularity__view.findViewById(R.id.home_near_movie_layout3);
        shop_img_3 = (AppCompatImageView)home_mypularity__view.findViewById(R.id.shop_img_3);
        shop_img_3.setBackgroundResource(R.drawable.round_background);
        if(Build.VERSION.SDK_INT >= 21){
            shop_img_3.setClipToOutline(true);
        }
        textView_3 = (TextView)home_mypularity__view.findViewById(R.id.textView_3);
        textView_more_3 = (TextView)home_mypularity__view.findViewById(R.id.textView_more_3);
        home_near_movie_layout4 = (RelativeLayout)home_mypularity__view.findViewById(R.id.home_near_movie_layout4);
        shop_img_4 = (AppCompatImageView)home_mypularity__view.findViewById(R.id.shop_img_4);
        shop_img_4.setBackgroundResource(R.drawable.round_background);
        if(Build.VERSION.SDK_INT >= 21){
            shop_img_4.setClipToOutline(true);
        }
        textView_4 = (TextView)home_mypularity__view.findViewById(R.id.textView_4);
        textView_more_4 = (TextView)home_mypularity__view.findViewById(R.id.textView_more_4);
        RelativeLayout movie_layout = (RelativeLayout)home_mypularity__view.findViewById(R.id.movie_layout);

        // Added only after every child is looked up. The listener below can be attached either
        // before or after this.
        mypopularity_layout.addView(home_mypularity__view);

        movie_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button event is recorded before the community screen starts, so it is logged
                // even if the launch fails.
                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_commuLB");
                Intent intent = new Intent(ReNewMainActivity.this, SwingCommunity.class);
                intent.putExtra("accountid", accountId);
                startActivity(intent);
            }
        });
    }

    private Button home_nerar_shop_btn;
    private TextView home_nerar_shop_adress_text;
    /**
     * Builds the near-shop section with the same clear, inflate and add pattern, so it is also
     * safe to call again.
     */
    public void addMyNearShopLayout() {
        mynearshop_layout= (RelativeLayout) findViewById(R.id.myhome_nearshop_layout);
        mynearshop_layout.removeAllViews();
        View home_mynearshop_view = getLayoutInflater().inflate(R.layout.fragment_home_nearshop_layout, null);

        RelativeLayout tab1 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.tab_btn1);
        RelativeLayout tab2 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.tab_btn2);
        TextView tab1Text = (TextView) home_mynearshop_view.findViewById(R.id.tab_btn1_text);
        TextView tab2Text = (TextView) home_mynearshop_view.findViewById(R.id.tab_btn2_text);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab1Text.setBackgroundResource(R.drawable.sub_menu_bg);
                tab1Text.setTextColor(Color.BLACK);
                tab2Text.setBackgroundColor(Color.WHITE);
                tab2Text.setTextColor(0xff777777);

                // true loads the first tab's shop data, and false loads the second.
                setShopData(true);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab2Text.setBackgroundResource(R.drawable.sub_menu_bg);
                tab2Text.setTextColor(Color.BLACK);
                tab1Text.setBackgroundColor(Color.WHITE);
                tab1Text.setTextColor(0xff777777);
                setShopData(false);
            }
        });
        home_nerar_shop_adress_text = (TextView) home_mynearshop_view.findViewById(R.id.home_nerar_shop_adress_text);
        home_nerar_shop_btn = (Button) home_mynearshop_view.findViewById(R.id.home_nerar_shop_btn);
        // The shop empty state starts hidden, and its message is filled in now so the view only
        // needs to be made visible later.
        shopNon = (LinearLayout) home_mynearshop_view.findViewById(R.id.shop_non);
        shopNon.setVisibility(View.GONE);
        TextView nonText = (TextView) home_mynearshop_view.findViewById(R.id.non_shop_text);
        String msg = getString(R.string.global_1_description_4);
        nonText.setText(Html.fromHtml(msg));
        home_near_shop_total_layout = (LinearLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_total_layout);

        home_near_shop_layout_more_1 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_layout_more_1);
        home_near_shop_img_1 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_img_1);
        home_near_shop_textView_1 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_1);
        home_near_shop_textView_more_1 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_more_1);
        home_near_shop_tel_img_1 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_tel_img_1);

        home_near_shop_layout_more_2 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_layout_more_2);
        home_near_shop_img_2 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_img_2);
        home_near_shop_textView_2 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_2);
        home_near_shop_textView_more_2 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_more_2);
        home_near_shop_tel_img_2 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_tel_img_2);

        home_near_shop_layout_more_3 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_layout_more_3);
        home_near_shop_img_3 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_img_3);
        home_near_shop_textView_3 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_3);
        home_near_shop_textView_more_3 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_more_3);
        home_near_shop_tel_img_3 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_tel_img_3);

        home_near_shop_layout_more_4 = (RelativeLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_layout_more_4);
        home_near_shop_img_4 = (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_img_4);
        home_near_shop_textView_4 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_4);
        home_near_shop_textView_more_4 = (TextView) home_mynearshop_view.findViewById(R.id.home_near_shop_textView_more_4);
        home_near_shop_tel_img_4= (RecyclingImageView) home_mynearshop_view.findViewById(R.id.home_near_shop_tel_img_4);

        home_near_shop_bottom_layout = (RelativeLayout) home_mynearshop_view.findViewById(R.id.home_near_shop_bottom_layout);

        // Attached last, after all four shop rows and the bottom layout are bound to fields.
        mynearshop_layout.addView(home_mynearshop_view);
    }

}
