/*
 * Tests SwingCommunityPlay, opened by tapping a tile in the community grid, against the StandIn
 * service, checking both the screen and, through view(), the service's own counts for a swing.
 * setUp registers the two movie URLs with ShadowMediaPlayer as 3000 ms media, so they can be
 * prepared under Robolectric. community() signs in, opens the community from the main screen's
 * bottom bar and waits until the grid has two tiles. play() taps a tile, follows to the player
 * screen and waits for the like count to show, plus half a second for other answers. send() opens
 * the comment input, types and presses send, while view() queries the service directly with
 * tv2_swingview.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.SwingCommunity;
import com.evronor.tupVision.activity.SwingCommunityPlay;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Playing a community swing from the community grid: comments, likes, and what the screen refuses. */
@RunWith(RobolectricTestRunner.class)
public class SwingPlayTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        AccountInfoHelper.PutUnit(app, "meter");
        // Only these two movies get media info, and they are the ones the tests play.
        for (String movie : new String[] {"9001", "9003"}) {
            // MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay, and the seek
            // bar's maximum of 3000 is checked against that value.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandIn.BASE + "/media/swing_" + movie + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    private SwingCommunity community(String id) {
        StandIn.signIn(app, id, "pass1234");
        Activity main = StandIn.launch(ReNewMainActivity.class);
        main.findViewById(R.id.bottom_3_swing).performClick();
        SwingCommunity shown = (SwingCommunity) StandIn.follow(main, SwingCommunity.class, 5000);
        GridView grid = shown.findViewById(R.id.swing_list);
        // The adapter can still be null right after follow, so it is checked before the count. Two
        // is the number of shared swings in the service data.
        assertTrue(StandIn.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 5000));
        return shown;
    }

    /** Taps the grid's swing at position and lets the player screen load. */
    private SwingCommunityPlay play(SwingCommunity community, int position) {
        GridView grid = community.findViewById(R.id.swing_list);
        // The position is passed as both the item's position and its id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Activity shown = StandIn.follow(community, SwingCommunityPlay.class, 5000);
        assertTrue(shown.getClass().getName(), shown instanceof SwingCommunityPlay);
        TextView likes = shown.findViewById(R.id.comm_swing_player_like_cnt);
        // A like count with text is the sign that the swing's details were applied. The extra 500
        // ms gives the remaining answers, such as comments, time to arrive.
        assertTrue(StandIn.waitFor(() -> likes.getText().length() > 0, 5000));
        StandIn.waitFor(() -> false, 500);
        return (SwingCommunityPlay) shown;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JSONObject view(String communityId) throws Exception {
        // Reads the service's own record for the community id, so the counts are checked apart
        // from what the screen displays.
        return new JSONObject(StandIn.post("/api", "mode=tv2_swingview&communityid=" + communityId))
                .getJSONObject("resultData").getJSONObject("data");
    }

    private static void send(SwingCommunityPlay screen, String comment) {
        // The input field is reached by tapping the comment text view first, then the text is set
        // and sent.
        screen.findViewById(R.id.comm_swing_player_textview).performClick();
        ((EditText) screen.findViewById(R.id.comm_swing_player_edit_text)).setText(comment);
        screen.findViewById(R.id.comm_swing_player_edit_text_btn).performClick();
    }

    @Test
    public void playsCommentsDeletesTheCommentAndLikes() throws Exception {
        // For golfer2, grid position 1 is community swing 5003, the id that view() checks below.
        SwingCommunityPlay screen = play(community("golfer2"), 1);
        assertEquals("Approach", text(screen, R.id.comm_swing_player_tee));
        assertEquals("38.0m", text(screen, R.id.comm_swing_player_metter));
        assertEquals("2024.05.05", text(screen, R.id.comm_swing_player_video_date));

        screen.findViewById(R.id.comm_swing_player_play_tumailbtn).performClick();
        // Moving the looper clock ahead 100 ms lets the player finish preparing and reach
        // STATE_READY.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Player player = ((PlayerView) screen.findViewById(R.id.playerView)).getPlayer();
        assertTrue(player.getPlayWhenReady());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertEquals(3000, ((SeekBar) screen.findViewById(R.id.seeker)).getMax());

        send(screen, "멋진 어프로치");
        assertTrue(StandIn.waitFor(() -> text(screen, R.id.comm_swing_player_message_cnt).equals("1"), 5000));
        // The service's replyCnt of 1 shows the comment was stored, not only displayed.
        assertEquals(1, view("5003").getInt("replyCnt"));
        ListView comments = screen.findViewById(R.id.comm_comment_list);
        assertTrue(StandIn.waitFor(() -> comments.getAdapter().getCount() == 1, 5000));
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("멋진 어프로치", ((TextView) row.findViewById(R.id.comm_swing_player_list_message_text)).getText().toString());
        // The delete button shows on golfer2's own comment. The request is sent only after the
        // confirm dialog is accepted.
        row.findViewById(R.id.comm_swing_player_list_message_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        assertTrue(StandIn.waitFor(() -> text(screen, R.id.comm_swing_player_message_cnt).equals("0"), 5000));
        assertEquals(0, view("5003").getInt("replyCnt"));

        screen.findViewById(R.id.comm_swing_player_like_layout).performClick();
        // golfer2's like raises 5003 from 1 to 2, and the service agrees.
        assertTrue(StandIn.waitFor(() -> text(screen, R.id.comm_swing_player_like_cnt).equals("2"), 5000));
        assertEquals(2, view("5003").getInt("likeCnt"));

        // going back tells the community list to reload
        screen.findViewById(R.id.toolbar_back_btn).performClick();
        assertEquals(44, shadowOf(screen).getResultCode());
    }

    @Test
    public void emptyCommentIsRefusedAndOthersCommentsCannotBeDeleted() throws Exception {
        // Position 0 is swing 5001, which already carries one comment from another account.
        SwingCommunityPlay screen = play(community("golfer2"), 0);
        ListView comments = screen.findViewById(R.id.comm_comment_list);
        assertTrue(StandIn.waitFor(() -> comments.getAdapter().getCount() == 1, 5000));
        View row = comments.getAdapter().getView(0, null, comments);
        // The delete button is gone on a comment golfer2 did not write.
        assertEquals(View.GONE, row.findViewById(R.id.comm_swing_player_list_message_del).getVisibility());

        // The empty comment is refused on the device with the empty-comment toast. After 500 ms
        // for any request to land, the service still counts one reply.
        send(screen, "");
        assertEquals(screen.getString(R.string.swing_video_empty_comment), ShadowToast.getTextOfLatestToast());
        StandIn.waitFor(() -> false, 500);
        assertEquals(1, view("5001").getInt("replyCnt"));
    }

    @Test
    public void ownAndAlreadyLikedSwingsKeepTheirCount() throws Exception {
        SwingCommunity community = community("golfer1");
        // Position 0 for golfer1 is their own swing. The like is answered with the comm_selfgood
        // toast, and the count stays at 2.
        SwingCommunityPlay own = play(community, 0);
        own.findViewById(R.id.comm_swing_player_like_layout).performClick();
        assertTrue(StandIn.waitFor(() -> own.getString(R.string.comm_selfgood).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("2", text(own, R.id.comm_swing_player_like_cnt));

        // Position 1 is 5003, which golfer1 has already liked. The like gets the comm_good toast,
        // and the service's likeCnt stays at 1.
        SwingCommunityPlay liked = play(community, 1);
        liked.findViewById(R.id.comm_swing_player_like_layout).performClick();
        assertTrue(StandIn.waitFor(() -> liked.getString(R.string.comm_good).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, view("5003").getInt("likeCnt"));
    }

    @Test
    public void aSwingHiddenMeanwhileShowsAsDeleted() {
        SwingCommunity community = community("golfer2");
        // Hides movie 9001 of account 1001 on the service after the grid has loaded, so the tile
        // is still shown while its swing is gone.
        StandIn.post("/api", "mode=tv2_closeswingmine&accountid=1001&movieid=9001");
        GridView grid = community.findViewById(R.id.swing_list);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity screen = StandIn.follow(community, SwingCommunityPlay.class, 5000);
        // The screen answers with the toast text compared here and hides comm_scroll instead of
        // showing the swing.
        assertTrue(StandIn.waitFor(() -> "삭제된 동영상 입니다.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(View.GONE, screen.findViewById(R.id.comm_scroll).getVisibility());
    }
}
