package com.evronor.tupVision.activity;

import android.hardware.SensorEventListener;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.viewpager.widget.ViewPager;
import com.hookedonplay.decoviewlib.DecoView;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.utils.DrawMainGraph;
import com.evronor.tupVision.utils.DrawMainMyDataGraph;
import com.evronor.tupVision.utils.RecyclingImageView;

/**
 * Main home screen activity. Among other things it builds the rank, shop, record and
 * bad-point swing video panels by inflating their layouts, looking up the views inside them,
 * and attaching each panel to its container.
 */
public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {

    /**
     * These panel fields stay null until the matching add...Layout() method has run. Each call
     * rebinds them to the views of the newly inflated panel, so references held elsewhere to older
     * views go stale.
     */
    private RelativeLayout myrank_layout, myhome_shop_layout, myrecord_layout;
    private RelativeLayout mybadpoint_swingvideo_layout;
    private DecoView home_my_rank_view, home_total_rank_view, home_year_rank_view;
    private TextView home_my_rank_text, home_my_rank_text2, home_my_non_rank_text,
            home_total_rank_text, home_total_rank_text2, home_total_non_rank_text,
            home_total_rank_text3, home_total_rank_total_text,
            home_year_rank_text, home_year_rank_text2, home_year_rank_text3,
            home_year_non_rank_text;
    private RelativeLayout home_shop_pager_layout;
    private LinearLayout home_record_layout;
    private RelativeLayout slow_layout, home_record_hit_layout, home_record_distance_layout,
            home_record_fairway_layout, home_record_green_layout, home_record_send_layout,
            home_record_putt_layout, statistics_title_layout, youtubeView_layout;
    private TextView nonMastersText, tupvision2_record_img, tupvision_record_img,
            statistics_text1, statistics_text2, youtubeView_text;
    private TextView home_record_hit_score_text, home_record_distance_score_text,
            home_record_fairway_score_text, home_record_green_score_text,
            home_record_send_score_text, home_record_putt_score_text,
            home_record_hit_score_text_more, home_record_distance_score_text_more,
            home_record_fairway_score_text_more, home_record_green_score_text_more,
            home_record_send_score_text_more, home_record_putt_score_text_more,
            home_record_hit_score_condition_text, home_record_distance_score_condition_text,
            home_record_fairway_score_condition_text, home_record_green_score_condition_text,
            home_record_send_score_condition_text, home_record_putt_score_condition_text,
            home_record_hit_non_score_text, home_record_distance_non_score_text,
            home_record_fairway_non_score_text, home_record_green_non_score_text,
            home_record_send_non_score_text, home_record_putt_non_score_text,
            home_record_send_text;
    private RecyclingImageView home_record_icon;
    private ViewPager home_shop_pager;


    /**
     * Shared across instances and read by addShopLayout(), so it must be assigned before that
     * method runs or the densityDpi check throws a NullPointerException.
     */
    public static DisplayMetrics metrics;
    private ApplicationActivity App;

    DrawMainMyDataGraph mainGraph;

    DrawMainGraph mainGraphE;
    View center;
    private LinearLayout recordNon;
    private VideoView swing_videoview, swing_videoview2;
    private FrameLayout home_network_layout;
    private Button home_network_cancel_btn, home_network_ok_btn, home_network_cancel_btn2;
    private Button youtubeButton;

    private RelativeLayout tupvision_record_layout;

    private RecyclingImageView swing_play_btn, youtubeView_img;

    private FrameLayout swing_play_btn_layout;

    private LinearLayout myWeaknessSwing_layout;

    /**
     * Rebuilds the rank panel from scratch. Calling it again replaces the previous panel and every
     * rank field below rather than updating them.
     */
    public void addMyRankLayout() {
        myrank_layout = findViewById(R.id.myhome_rank_layout);
        // Clears the container first so that repeated calls leave exactly one panel in it instead
        // of stacking copies.
        myrank_layout.removeAllViews();
        // With a null root the layout_* attributes on the inflated root are ignored. addView()
        // below then gives the panel the container's default layout params.
        View home_myrank_view = getLayoutInflater().inflate(R.layout.fragment_home_rank_layout, null);

        // Lookups go through the freshly inflated view, not the activity, so each field points
        // into this panel even before it is attached. If the XML widget type changes, the cast
        // throws ClassCastException.
        home_my_rank_view = (DecoView) home_myrank_view.findViewById(R.id.home_my_rank_view);
        home_my_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_my_rank_text);
        home_my_rank_text2 = (TextView) home_myrank_view.findViewById(R.id.home_my_rank_text2);
        home_my_non_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_my_non_rank_text);


        home_total_rank_view = (DecoView) home_myrank_view.findViewById(R.id.home_total_rank_view);
        home_total_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_total_rank_text);
        home_total_rank_text2 = (TextView) home_myrank_view.findViewById(R.id.home_total_rank_text2);
        home_total_rank_text3 = (TextView) home_myrank_view.findViewById(R.id.home_total_rank_text3);
        home_total_non_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_total_non_rank_text);

        home_year_rank_view = (DecoView) home_myrank_view.findViewById(R.id.home_year_rank_view);
        home_year_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_year_rank_text);
        home_year_rank_text2 = (TextView) home_myrank_view.findViewById(R.id.home_year_rank_text2);
        home_year_rank_text3 = (TextView) home_myrank_view.findViewById(R.id.home_year_rank_text3);
        home_year_non_rank_text = (TextView) home_myrank_view.findViewById(R.id.home_year_non_rank_text);

        home_total_rank_total_text = (TextView) home_myrank_view.findViewById(R.id.home_total_rank_total_text);

        myrank_layout.addView(home_myrank_view);

    }


    /**
     * Rebuilds the shop panel and sets its height by screen density. It depends on metrics and App
     * both being non-null.
     */
    public void addShopLayout() {
        myhome_shop_layout = findViewById(R.id.myhome_shop_layout);
        myhome_shop_layout.removeAllViews();

        // Inflated without a root, so the XML height is lost. The branches below supply the height
        // explicitly.
        View home_shop_view = getLayoutInflater().inflate(R.layout.fragment_home_shop_layout, null);

        home_shop_pager_layout = (RelativeLayout) home_shop_view.findViewById(R.id.home_pager_layout);
        home_shop_pager = (ViewPager) home_shop_view.findViewById(R.id.home_pager);

        // The height argument alternates by density bucket and is not monotonic. For example, 400
        // dpi gives 202, 480 gives 171, 500 gives 202, and 600 or 700 give 171. Merging ranges
        // would change which devices get which height.
        if (metrics.densityDpi <= 420) {
            // RelativeLayout.LayoutParams matches the RelativeLayout container it is added to.
            // Width always fills the parent.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.pxToDp2(202, ReNewMainActivity.this));
            home_shop_view.setLayoutParams(params1);
        } else if (metrics.densityDpi <= 480) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.pxToDp2(171, ReNewMainActivity.this));
            home_shop_view.setLayoutParams(params1);
        } else if (metrics.densityDpi <= 560) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.pxToDp2(202, ReNewMainActivity.this));
            home_shop_view.setLayoutParams(params1);
        } else if (metrics.densityDpi <= 640) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.pxToDp2(171, ReNewMainActivity.this));
            home_shop_view.setLayoutParams(params1);
        } else {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.pxToDp2(171, ReNewMainActivity.this));
            home_shop_view.setLayoutParams(params1);
        }
        // The params are set before addView(), so the container keeps them instead of generating
        // defaults.
        myhome_shop_layout.addView(home_shop_view);
    }


    /**
     * Rebuilds the record panel, including both graphs and the per-category score, condition and
     * "no score" text views. It replaces any earlier panel.
     */
    public void addMyRecordLayout() {
        myrecord_layout = findViewById(R.id.myhome_record_layout);
        myrecord_layout.removeAllViews();
        View home_myrecord_view = getLayoutInflater().inflate(R.layout.fragment_home_record_layout, null);

        mainGraph = (DrawMainMyDataGraph) home_myrecord_view.findViewById(R.id.my_graph);

        mainGraphE = (DrawMainGraph) home_myrecord_view.findViewById(R.id.main_graph);
        center = home_myrecord_view.findViewById(R.id.graph_center);

        recordNon = (LinearLayout) home_myrecord_view.findViewById(R.id.record_non);
        nonMastersText = (TextView) home_myrecord_view.findViewById(R.id.non_masters_text);
        // Kept local because only this method sets its text. The rest of the panel is exposed
        // through fields for later updates.
        TextView nonText = (TextView) home_myrecord_view.findViewById(R.id.non_record_text);
        String msg = getString(R.string.global_1_description_2);
        // The string resource carries HTML markup, which is rendered as styled text rather than
        // shown literally.
        nonText.setText(Html.fromHtml(msg));
        home_record_layout = home_myrecord_view.findViewById(R.id.home_record_layout);
        slow_layout = home_myrecord_view.findViewById(R.id.slow_layout);

        tupvision_record_layout = home_myrecord_view.findViewById(R.id.tupvision_record_layout);
        tupvision2_record_img = home_myrecord_view.findViewById(R.id.tupvision2_record_img);
        tupvision_record_img = home_myrecord_view.findViewById(R.id.tupvision_record_img);
        statistics_text1 = home_myrecord_view.findViewById(R.id.statistics_text1);
        statistics_text2 = home_myrecord_view.findViewById(R.id.statistics_text2);
        // Each category (hit, distance, fairway, green, send, putt) has a layout, a score text, a
        // "more" text, a condition text and a non-score text. All five must exist in the XML with
        // these ids, or a field stays null.
        home_record_hit_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_hit_layout);
        home_record_distance_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_distance_layout);
        home_record_fairway_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_fairway_layout);
        home_record_green_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_green_layout);
        home_record_send_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_send_layout);
        home_record_putt_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.home_record_putt_layout);
        statistics_title_layout = (RelativeLayout) home_myrecord_view.findViewById(R.id.statistics_title_layout);

        home_record_hit_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_hit_score_text);
        home_record_hit_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_hit_score_text_more);
        home_record_hit_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_hit_score_condition_text);
        home_record_distance_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_distance_score_text);
        home_record_distance_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_distance_score_condition_text);
        home_record_distance_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_distance_score_text_more);
        home_record_fairway_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_fairway_score_text);
        home_record_fairway_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_fairway_score_text_more);
        home_record_fairway_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_fairway_score_condition_text);


        home_record_green_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_green_score_text);
        home_record_green_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_green_score_text_more);
        home_record_green_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_green_score_condition_text);
        home_record_send_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_send_score_text);
        home_record_send_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_send_score_text_more);
        home_record_send_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_send_score_condition_text);
        home_record_putt_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_putt_score_text);
        home_record_putt_score_text_more = (TextView) home_myrecord_view.findViewById(R.id.home_record_putt_score_text_more);
        home_record_putt_score_condition_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_putt_score_condition_text);

        home_record_hit_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_hit_non_score_text);
        home_record_distance_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_distance_non_score_text);
        home_record_fairway_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_fairway_non_score_text);
        home_record_green_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_green_non_score_text);
        home_record_send_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_send_non_score_text);
        home_record_putt_non_score_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_putt_non_score_text);

        home_record_send_text = (TextView) home_myrecord_view.findViewById(R.id.home_record_send_text);
        home_record_icon = (RecyclingImageView) home_myrecord_view.findViewById(R.id.home_record_icon);


        // Attached only after every lookup, so the fields are bound to the same view instance that
        // ends up on screen.
        myrecord_layout.addView(home_myrecord_view);
    }

    /**
     * Rebuilds the swing video panel, including both video views, the play button, the video link
     * area and the network prompt buttons. Listeners and playback state from a previous panel are
     * not carried over.
     */
    public void addMyBadPointSwingVideoLayout() {
        mybadpoint_swingvideo_layout = findViewById(R.id.myhome_badpoint_swingvideo_layout);
        mybadpoint_swingvideo_layout.removeAllViews();

        View home_mybadpoint_swingvideo_view = getLayoutInflater().inflate(R.layout.fragment_home_badpoint_swingvideo_layout, null);

        myWeaknessSwing_layout = home_mybadpoint_swingvideo_view.findViewById(R.id.myWeaknessSwing_layout);

        swing_videoview = (VideoView) home_mybadpoint_swingvideo_view.findViewById(R.id.swing_videoview);
        swing_videoview2 = (VideoView) home_mybadpoint_swingvideo_view.findViewById(R.id.swing_videoview2);

        swing_play_btn_layout = (FrameLayout) home_mybadpoint_swingvideo_view.findViewById(R.id.swing_play_btn_layout);

        swing_play_btn = (RecyclingImageView) home_mybadpoint_swingvideo_view.findViewById(R.id.swing_play_btn);
        youtubeView_layout = (RelativeLayout) home_mybadpoint_swingvideo_view.findViewById(R.id.youtubeView_layout);
        youtubeView_img = (RecyclingImageView) home_mybadpoint_swingvideo_view.findViewById(R.id.youtubeView_img);
        youtubeButton = (Button) home_mybadpoint_swingvideo_view.findViewById(R.id.youtubeButton);

        youtubeView_text = (TextView) home_mybadpoint_swingvideo_view.findViewById(R.id.youtubeView_text);

        // The network prompt has two cancel buttons and one OK button. All three are rebound on
        // every call.
        home_network_layout = (FrameLayout) home_mybadpoint_swingvideo_view.findViewById(R.id.home_network_layout);
        home_network_cancel_btn = (Button) home_mybadpoint_swingvideo_view.findViewById(R.id.home_network_cancel_btn);
        home_network_ok_btn = (Button) home_mybadpoint_swingvideo_view.findViewById(R.id.home_network_ok_btn);
        home_network_cancel_btn2 = (Button) home_mybadpoint_swingvideo_view.findViewById(R.id.home_network_cancel_btn2);

        // Uses default layout params from the container because the panel was inflated with a null
        // root.
        mybadpoint_swingvideo_layout.addView(home_mybadpoint_swingvideo_view);
    }
}
