/*
 * Exercises the swing drawing editor through its canvas. setUp signs in, opens the community's my
 * swing list, starts the player for the single swing and taps its drawing button, keeping the
 * editor and its DrawView in fields. Tests pick tools by clicking buttons and draw by sending a
 * down, move, up drag to the canvas. They then inspect the canvas's items for shape, colour,
 * points and edit mode. Two tests set instrumentedPackages for the data package so that DrawItem's
 * timing follows the clock advanced with idleFor.
 */
package com.evronor.tupVision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.DrawEditorActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.activity.SwingCommunity;
import com.evronor.tupVision.activity.SwingShareMyPlay;
import com.evronor.tupVision.data.DrawItem;
import com.evronor.tupVision.utils.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Drawing over one's swing: opened from the my swing player's drawing button. */
@RunWith(RobolectricTestRunner.class)
public class DrawEditorTest {
    private Application app;
    private DrawEditorActivity editor;
    private DrawView canvas;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        // the clock starts again with each test, the last tap's time (a static) does not
        ApplicationActivity.lastClickTime = 0;
        // Robolectric's ShadowMediaPlayer needs media info registered for a data source before it
        // can prepare it, so the swing video URL is given a 3000 ms duration here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandIn.BASE + "/media/swing_9001.mp4"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        StandIn.signIn(app, "golfer1", "pass1234");
        Activity main = StandIn.launch(ReNewMainActivity.class);
        main.findViewById(R.id.bottom_3_swing).performClick();
        SwingCommunity community = (SwingCommunity) StandIn.follow(main, SwingCommunity.class, 5000);
        ListView mine = community.findViewById(R.id.mySwing_List);
        // The list must hold exactly one round before its first row is built from the adapter; the
        // row view is made by getView, not taken from the screen.
        assertTrue(StandIn.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1, 5000));
        // The video view sits inside the row's scroll view, in the first child of that view's
        // first child.
        View round = mine.getAdapter().getView(0, null, mine);
        ((ViewGroup) ((ViewGroup) round.findViewById(R.id.my_swing_scrollView)).getChildAt(0)).getChildAt(0)
                .findViewById(R.id.fragment_swing_my_video_view).performClick();
        Activity player = StandIn.follow(community, SwingShareMyPlay.class, 5000);
        View draw = player.findViewById(R.id.myShare_swing_draw_btn);
        // The drawing button gets its click listener only once the player has set it up; a click
        // before that would do nothing, so the test waits for hasOnClickListeners.
        assertTrue(StandIn.waitFor(draw::hasOnClickListeners, 5000));
        draw.performClick();
        editor = (DrawEditorActivity) StandIn.follow(player, DrawEditorActivity.class, 5000);
        canvas = editor.findViewById(R.id.drawView);
    }

    /** Taps a tool (the editor ignores taps closer than 400 ms to the last one). */
    private void tool(int id) {
        // Advancing the main looper by 500 ms passes the 400 ms gap so every tool tap counts; it
        // also runs any main-thread tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        editor.findViewById(id).performClick();
    }

    private void drag(float x1, float y1, float x2, float y2) {
        // All three events share one down time; the move at t+50 goes to the midpoint and the up
        // at t+100 to the end, e.g. drag(100, 100, 300, 150) passes (200, 125) and ends at (300,
        // 150).
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static void assertPoint(float x, float y, PointF point) {
        // Zero tolerance is used because the expected coordinates are exactly the values sent in
        // the drags.
        assertEquals(x, point.x, 0f);
        assertEquals(y, point.y, 0f);
    }

    @Test
    public void drawsLineCircleRectangleAndAngleThenMovesAndDeletesThem() {
        int[] tools = {R.id.btnLine, R.id.btnCircle, R.id.btnRect, R.id.btnAngle};
        for (int i = 0; i < tools.length; i++) {
            tool(tools[i]);
            // Each shape is drawn 100 pixels lower than the one before: shape i runs from (100,
            // 100+100i) to (300, 150+100i), so the fourth, the angle, runs from (100, 400) to
            // (300, 450).
            drag(100, 100 + i * 100, 300, 150 + i * 100);
        }
        assertEquals(4, canvas.getItemCount());
        for (int i = 0; i < tools.length; i++) {
            // Shapes are numbered from 1 in tool order, so line, circle, rectangle and angle read
            // 1, 2, 3 and 4.
            assertEquals(i + 1, canvas.getItem(i).getShape());
        }
        DrawItem angle = canvas.getLastItem();
        assertPoint(300, 450, angle.getPoint2());
        assertEquals(DrawItem.MODE_MODIFY, angle.getEditMode());
        // Only the newest shape stays in MODE_MODIFY; the first is already MODE_READ.
        assertEquals(DrawItem.MODE_READ, canvas.getItem(0).getEditMode());

        // grabbing the end point moves it
        drag(310, 440, 360, 500);
        // The drag starts at (310, 440), near the angle's end at (300, 450), so it moves that end
        // to (360, 500) and leaves the start at (100, 400).
        assertPoint(360, 500, angle.getPoint2());
        assertPoint(100, 400, angle.getPoint1());

        tool(R.id.btnDelete);
        // Delete removes only the last shape, the angle, which leaves the rectangle last.
        assertEquals(3, canvas.getItemCount());
        assertEquals(DrawItem.SHAPE_RECTANGLE, canvas.getLastItem().getShape());
        tool(R.id.btnClear);
        assertEquals(0, canvas.getItemCount());
    }

    @Test
    public void aPickedColourGoesToTheShapeAboutToBeDrawnOnly() {
        tool(R.id.btnLine);
        drag(100, 100, 300, 150);
        tool(R.id.btnCircle);
        tool(R.id.btnColor);
        tool(R.id.pickRed);
        // After the circle tool and red are chosen, the last item is red while item 0, the drawn
        // line, keeps #ffca00. So the circle already has its own item before any drag.
        assertEquals(Color.parseColor("#ff0000"), canvas.getLastItem().getColor());
        assertEquals(Color.parseColor("#ffca00"), canvas.getItem(0).getColor());
    }

    /** DrawItem times the edits with System.currentTimeMillis, which follows the test clock only in instrumented classes. */
    @Test
    @Config(instrumentedPackages = "com.evronor.tupVision.data")
    public void aShapeLeftAloneForThreeSecondsIsDoneAndTheToolIsReadyAgain() {
        tool(R.id.btnLine);
        drag(100, 100, 300, 150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(DrawItem.MODE_READ, canvas.getItem(0).getEditMode());
        // Four seconds after the drag, the line has turned MODE_READ and a second line item in
        // MODE_NEW has been added, ready for the next shape.
        assertEquals(2, canvas.getItemCount());
        assertEquals(DrawItem.SHAPE_LINE, canvas.getLastItem().getShape());
        assertEquals(DrawItem.MODE_NEW, canvas.getLastItem().getEditMode());
    }

    @Test
    @Config(instrumentedPackages = "com.evronor.tupVision.data")
    public void anUndoOnAnEmptyCanvasLeavesTheToolReadyAfterTheNextShape() {
        // Delete comes first on an empty canvas; the rest shows that the line tool still readies a
        // new item after the pause.
        tool(R.id.btnDelete);
        tool(R.id.btnLine);
        drag(100, 100, 300, 150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, canvas.getItemCount());
        assertEquals(DrawItem.MODE_NEW, canvas.getLastItem().getEditMode());
    }
}
