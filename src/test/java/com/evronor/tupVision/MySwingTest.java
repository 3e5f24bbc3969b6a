/*
 * Exercises the screen that plays one of golfer1's own swings, opened through the main screen's
 * swing tab and the my swing list of round 70001. setUp fakes mounted external storage under the
 * cache folder with free space, grants the storage permissions and registers both swing movies
 * with the shadow media player, so that playback, saving and sharing can run. Tests act through
 * the UI and then read the service's side back with swing(), which posts the swing list request
 * for the round and picks one swing by movie id. Publishing goes through a second activity that
 * Robolectric only records, so tests build it from the recorded intent and hand its result back by
 * hand.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.SwingCommunity;
import com.evronor.tupVision.activity.SwingShareMyOpenActivity;
import com.evronor.tupVision.activity.SwingShareMyPlay;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/** One's own swing, opened from the community screen's my swing list: play, save, share, publish, hide, comments. */
@RunWith(RobolectricTestRunner.class)
public class MySwingTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        // Distances are shown in meters, which the 245.0m check relies on.
        AccountInfoHelper.PutUnit(app, "meter");
        // Both storage permissions are granted up front, since saving writes into the public
        // Movies folder of external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // one external storage holding the public folders, as on a device (the share goes through its FileProvider root)
        File external = new File(app.getCacheDir(), "external");
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(external.toPath());
        // Total, free and available block counts; the last test registers only 1000 free blocks so
        // that saving fails for lack of room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        // Each movie gets a 3000 ms duration and zero preparation delay, so the shadow player can
        // prepare the streams served under StandIn.BASE.
        for (String movie : new String[] {"9001", "9002"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandIn.BASE + "/media/swing_" + movie + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    /** Opens swing number `index` of golfer1's round from the my swing list. */
    private SwingShareMyPlay open(int index) {
        StandIn.signIn(app, "golfer1", "pass1234");
        Activity main = StandIn.launch(ReNewMainActivity.class);
        main.findViewById(R.id.bottom_3_swing).performClick();
        SwingCommunity community = (SwingCommunity) StandIn.follow(main, SwingCommunity.class, 5000);
        ListView mine = community.findViewById(R.id.mySwing_List);
        // golfer1 is expected to have exactly one round in the list; its horizontal strip holds
        // one view per swing, and index picks which one to tap.
        assertTrue(StandIn.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1, 5000));
        View round = mine.getAdapter().getView(0, null, mine);
        // The scroll view's first child is the strip of swing cells.
        ViewGroup strip = (ViewGroup) ((ViewGroup) round.findViewById(R.id.my_swing_scrollView)).getChildAt(0);
        strip.getChildAt(index).findViewById(R.id.fragment_swing_my_video_view).performClick();
        Activity shown = StandIn.follow(community, SwingShareMyPlay.class, 5000);
        // The class name is the failure message, so a failure names whichever screen opened
        // instead.
        assertTrue(shown.getClass().getName(), shown instanceof SwingShareMyPlay);
        // Waits until the details are filled in (the tee label is not empty), then waits out a
        // further 500 ms before handing the screen back.
        assertTrue(StandIn.waitFor(() -> text(shown, R.id.myShare_swing_player_tee).length() > 0, 5000));
        StandIn.waitFor(() -> false, 500);
        return (SwingShareMyPlay) shown;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asks the service directly for round 70001's swings of account 1001 and returns the one whose
     * movieId matches; a missing id fails the test with that id as its message.
     */
    private static JSONObject swing(String movieId) throws Exception {
        JSONArray swings = new JSONObject(StandIn.post("/api", "mode=tv2_swingmineview&accountid=1001&roundid=70001"))
                .getJSONObject("resultData").getJSONArray("swing");
        for (int i = 0; i < swings.length(); i++) {
            if (swings.getJSONObject(i).getString("movieId").equals(movieId)) {
                return swings.getJSONObject(i);
            }
        }
        throw new AssertionError(movieId);
    }

    @Test
    public void playsSavesAndSharesTheSwing() throws Exception {
        SwingShareMyPlay screen = open(0);
        // Swing 9001 is already public, so the label reads swing_video_open, the text that the
        // publish test later expects once a swing is made public.
        assertEquals("Driver", text(screen, R.id.myShare_swing_player_tee));
        assertEquals("245.0m", text(screen, R.id.myShare_swing_player_metter));
        assertEquals("2024.05.12", text(screen, R.id.myShare_swing_player_video_date));
        assertEquals(screen.getString(R.string.swing_video_open), text(screen, R.id.myShare_swing_player_open_text));

        screen.findViewById(R.id.myShare_swing_player_play_tumailbtn).performClick();
        // Idles the main looper for 100 ms so the player can prepare; with the 3000 ms media info
        // from setUp, it reaches READY with play requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Player player = ((PlayerView) screen.findViewById(R.id.playerView)).getPlayer();
        assertTrue(player.getPlayWhenReady());
        assertEquals(Player.STATE_READY, player.getPlaybackState());

        // The saved copy goes into the public Movies folder under tupVisionVideo, named from the
        // shown date without dots and the movie id, and must match the served file byte for byte.
        screen.findViewById(R.id.myShare_swing_player_down_btn).performClick();
        assertTrue(StandIn.waitFor(() -> "다운로드 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "tupVisionVideo/20240512_9001.mp4");
        byte[] served;
        try (InputStream in = new URL(StandIn.BASE + "/media/swing_9001.mp4").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));

        screen.findViewById(R.id.myShare_swing_player_share_btn).performClick();
        // A one-element array lets the polling lambda keep the chooser it finds; started
        // activities that are not choosers are skipped.
        ShadowActivity.IntentForResult[] chooser = {null};
        assertTrue(StandIn.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.intent.getAction())) {
                chooser[0] = next;
            }
            return chooser[0] != null;
        }, 5000));
        // The chooser wraps an ACTION_SEND of video/mp4 whose stream comes through the app's
        // FileProvider authority, which resolves under the external root set up in setUp.
        assertEquals(100, chooser[0].requestCode);
        Intent send = chooser[0].intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evronor.tupVisionCh.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("share_my_swing.mp4"));
    }

    @Test
    public void publishesWithTitleAndCategoryThenHides() throws Exception {
        SwingShareMyPlay screen = open(1);
        assertEquals(screen.getString(R.string.swing_video_close), text(screen, R.id.myShare_swing_player_open_text));
        // Opening a closed swing starts the publish screen for a result; Robolectric only records
        // that start, so the screen is built from the recorded intent.
        screen.findViewById(R.id.myShare_swing_player_open_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        SwingShareMyOpenActivity publish = Robolectric.buildActivity(SwingShareMyOpenActivity.class, started.intent).setup().get();
        ((EditText) publish.findViewById(R.id.myShare_swing_player_edit_text)).setText("아이언 세컨샷");
        // tye2 picks a category; both a title and a category are required, as the last test shows.
        publish.findViewById(R.id.tye2).performClick();
        publish.findViewById(R.id.finish_button).performClick();
        assertTrue(StandIn.waitFor(publish::isFinishing, 5000));
        // The service now gives the swing a non-zero communityId and the typed title.
        JSONObject published = swing("9002");
        assertFalse(published.getString("communityId").equals("0"));
        assertEquals("아이언 세컨샷", published.getString("title"));

        // The publish screen's result code and intent are delivered by hand, after which the label
        // must flip to swing_video_open and the title must show.
        shadowOf(screen).receiveResult(started.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        assertTrue(StandIn.waitFor(() -> text(screen, R.id.myShare_swing_player_open_text).equals(screen.getString(R.string.swing_video_open)), 5000));
        assertEquals("아이언 세컨샷", text(screen, R.id.myShare_swing_player_title_text1));

        // On a public swing the same tap asks for confirmation first; confirming hides the swing
        // again and the service resets its communityId to 0.
        screen.findViewById(R.id.myShare_swing_player_open_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(StandIn.waitFor(() -> text(screen, R.id.myShare_swing_player_open_text).equals(screen.getString(R.string.swing_video_close)), 5000));
        assertEquals("0", swing("9002").getString("communityId"));
    }

    @Test
    public void commentsOnTheSharedSwing() throws Exception {
        SwingShareMyPlay screen = open(0);
        // Swing 9001 already has one comment, shown as the count in brackets after the tab label.
        screen.findViewById(R.id.tab_btn2).performClick();
        assertEquals(screen.getString(R.string.swing_video_comment) + " (1)", text(screen, R.id.tab_btn2_text));
        ListView comments = screen.findViewById(R.id.myShare_comment_list);
        assertTrue(StandIn.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1, 5000));

        // Tapping the text view brings up the edit field; sending the comment raises the count to
        // (2) on screen and replyCnt to 2 on the service.
        screen.findViewById(R.id.myShare_swing_player_textview).performClick();
        ((EditText) screen.findViewById(R.id.myShare_swing_player_edit_text)).setText("감사합니다");
        screen.findViewById(R.id.myShare_swing_player_edit_text_btn).performClick();
        assertTrue(StandIn.waitFor(() -> text(screen, R.id.tab_btn2_text).endsWith("(2)"), 5000));
        assertEquals("2", swing("9001").getString("replyCnt"));
    }

    @Test
    public void swingThatCouldNotLoadClosesWhenTheUserLeaves() {
        StandIn.signIn(app, "golfer1", "pass1234");
        // Opens the player directly with the extras it reads: account, round, movie id and swipe
        // position.
        Intent intent = new Intent(app, SwingShareMyPlay.class).putExtra("accountid", "1001").putExtra("roundId", "70001")
                .putExtra("movieId", "9001").putExtra("swipePosition", 0);
        // The service fails from before the first load, and the finally block lowers the flag
        // again even if an assertion fails.
        StandIn.set("{\"database_down\": true}");
        try {
            ActivityController<SwingShareMyPlay> screen = Robolectric.buildActivity(SwingShareMyPlay.class, intent).setup();
            StandIn.waitFor(() -> false, 1000); // the service answers the load with a failure
            // After the failed load, Back must finish the activity, and the rest of the lifecycle
            // must run through to destroyed without throwing.
            screen.get().onBackPressed();
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().saveInstanceState(new Bundle()).destroy();
            assertTrue(screen.get().isDestroyed());
        } finally {
            StandIn.set("{\"database_down\": false}");
        }
    }

    @Test
    public void savingNeedsRoomAndPublishingNeedsTitleAndCategory() throws Exception {
        // Only 1000 free blocks instead of 500000, so the download is refused with a toast and no
        // file is written.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000, 1000);
        SwingShareMyPlay screen = open(1);
        screen.findViewById(R.id.myShare_swing_player_down_btn).performClick();
        assertEquals("다운로드 저장공간이 부족합니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "tupVisionVideo/20240512_9002.mp4").exists());

        screen.findViewById(R.id.myShare_swing_player_open_layout).performClick();
        SwingShareMyOpenActivity publish = Robolectric.buildActivity(SwingShareMyOpenActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // A category alone is rejected with swing_video_description_4.
        publish.findViewById(R.id.tye1).performClick();
        publish.findViewById(R.id.finish_button).performClick();
        assertEquals(publish.getString(R.string.swing_video_description_4), ShadowToast.getTextOfLatestToast());
        // A new publish screen is built from the same intent, so the category picked above is not
        // carried over; a title alone is then rejected with swing_video_description_5.
        publish = Robolectric.buildActivity(SwingShareMyOpenActivity.class, publish.getIntent()).setup().get();
        ((EditText) publish.findViewById(R.id.myShare_swing_player_edit_text)).setText("제목");
        publish.findViewById(R.id.finish_button).performClick();
        assertEquals(publish.getString(R.string.swing_video_description_5), ShadowToast.getTextOfLatestToast());
        // After a short pause, the service still shows the swing as unpublished.
        StandIn.waitFor(() -> false, 500);
        assertEquals("0", swing("9002").getString("communityId"));
    }
}
