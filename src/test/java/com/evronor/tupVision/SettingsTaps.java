package com.evronor.tupVision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

/** Test helper of the settings tests: taps list rows the way a finger does and works the option picker. */
final class SettingsTaps {
    private static long clock = 1000;

    private SettingsTaps() {
    }

    /** Lets posted work and layout passes run. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Scrolls the row into view and taps its middle (down, then up), as RecyclerItemClickListener expects. */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("row " + position + " is not laid out");
        }
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        clock += 1000;
        MotionEvent down = MotionEvent.obtain(clock, clock, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(clock, clock + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
    }

    /** Picks the entry at index in the option picker that the screen shows, and confirms it. */
    static void pick(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        NumberPicker wheel = find(content, NumberPicker.class);
        wheel.setValue(index);
        ViewGroup bar = (ViewGroup) ((ViewGroup) wheel.getParent()).getChildAt(0);
        ((Button) bar.getChildAt(2)).performClick();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
