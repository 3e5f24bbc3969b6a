/*
 * Keeps one drawn shape (shape code, colour, stroke width and up to three points) plus an edit
 * mode that drops back to MODE_READ after about three seconds without change. The checkEditing
 * task makes that reset. It runs on a Handler tied to the constructing thread's Looper, and the
 * constructor and each non-read setEditMode schedule it. Point setters only refresh the timestamp
 * it reads. Each real mode change is passed to the registered IDrawItemListener objects.
 */
package com.evronor.tupVision.data;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;

import com.evronor.tupVision.utils.IDrawItemListener;

import java.util.ArrayList;

public class DrawItem {
    public static final int MODE_READ = 0;
    public static final int MODE_NEW = 1;
    public static final int MODE_MODIFY = 2;

    public static final int SHAPE_NONE = 0;
    public static final int SHAPE_LINE = 1;
    public static final int SHAPE_CIRCLE = 2;
    public static final int SHAPE_RECTANGLE = 3;
    public static final int SHAPE_ANGLE = 4;

    /**
     * Compared with differences of System.currentTimeMillis(), so the idle window is 3000 ms.
     */
    protected final long LIMIT_TIME_SECONDS = 3000l;
    protected static final int MSG_END_EDITING = 2000 + 1;


    private Context context = null;


    private int shape = 0;
    private int color = 0xFF000000;
    private float strokeWidth = 1;

    private PointF point1 = null;
    private PointF point2 = null;
    private PointF point3 = null;
    private boolean isDelete = false;

    /**
     * Millisecond time of construction, the last point change or the last non-read setEditMode;
     * checkEditing measures idleness from it.
     */
    private long currentTime = 0l;

    private int editMode;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the DrawItem, and that thread must have one.
     */
    private MyHandler myHandler = new MyHandler();
    private ArrayList<IDrawItemListener> arrayListener = new ArrayList<>();


    public DrawItem(Context context) {
        this.context = context;
        this.shape = DrawItem.SHAPE_NONE;
        this.color = 0xFF000000;
        this.strokeWidth = 8;
        this.editMode = MODE_NEW;
        this.currentTime = System.currentTimeMillis();
        // The first idle check runs 1000 ms after construction; checkEditing itself and a
        // non-read setEditMode post it again.
        myHandler.postDelayed(checkEditing, 1000);
    }

    /**
     * @see #SHAPE_NONE
     * @see #SHAPE_LINE
     * @see #SHAPE_CIRCLE
     * @see #SHAPE_RECTANGLE
     * @see #SHAPE_ANGLE
     */
    public int getShape() {
        return shape;
    }

    /**
     * @see #SHAPE_NONE
     * @see #SHAPE_LINE
     * @see #SHAPE_CIRCLE
     * @see #SHAPE_RECTANGLE
     * @see #SHAPE_ANGLE
     */
    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public PointF getPoint1() {
        return point1;
    }

    /**
     * Refreshing currentTime postpones the return to read mode but does not reschedule
     * checkEditing; once the item is in MODE_READ, only a non-read setEditMode restarts the check.
     */
    public void setPoint1(PointF point1) {
        this.point1 = point1;
        this.currentTime = System.currentTimeMillis();
    }

    public PointF getPoint2() {
        return point2;
    }

    public void setPoint2(PointF point2) {
        this.point2 = point2;
        this.currentTime = System.currentTimeMillis();
    }

    public PointF getPoint3() {
        return point3;
    }

    public void setPoint3(PointF point3) {
        this.point3 = point3;
        this.currentTime = System.currentTimeMillis();
    }

    public void setListener(IDrawItemListener listener) {
        this.arrayListener.add(listener);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }


    /**
     * MODE_READ = 0;
     * MODE_NEW = 1;
     * MODE_MODIFY = 2;
     */
    public void setEditMode(int mode) {
        // Listeners hear only real transitions, so setting the current mode again notifies nobody.
        if (this.editMode != mode) {

            this.editMode = mode;

            for (IDrawItemListener listener : arrayListener) {
                if (listener != null) listener.onDrawItemChanged();
            }
        }

        // Any non-read mode restarts the idle window, even when the mode was already set, and
        // posts checkEditing again so the item can return to read mode.
        if (mode != MODE_READ) {
            this.currentTime = System.currentTimeMillis();
            myHandler.removeCallbacks(checkEditing);
            myHandler.postDelayed(checkEditing, 500);
        }
    }

    public int getEditMode() {
        return this.editMode;
    }


    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Example: setEditMode(MODE_MODIFY) at t=0 starts runs every 500 ms; at t=3000 the idle test
     * passes, the mode becomes MODE_READ, listeners are told and the loop ends; a setPoint1 at
     * t=2000 delays this to about t=5000.
     */
    private Runnable checkEditing = new Runnable() {
        @Override
        public void run() {
            try {

                if (System.currentTimeMillis() - currentTime >= LIMIT_TIME_SECONDS) {
                    if (editMode == DrawItem.MODE_NEW) {
                        setEditMode(DrawItem.MODE_READ);

                    } else if (editMode == DrawItem.MODE_MODIFY) {
                        setEditMode(DrawItem.MODE_READ);
                    }
                }

            } catch (Exception e) {
                // An exception from a listener is printed and swallowed, and the finally block
                // still decides whether to post again.
                e.printStackTrace();
            } finally {

                if (getEditMode() == DrawItem.MODE_READ) {
                    return;
                }

                // An item idle past the limit but not in read mode, such as one holding a mode
                // other than NEW or MODIFY, keeps its mode and stops being polled.
                if (System.currentTimeMillis() - currentTime > LIMIT_TIME_SECONDS) {
                    return;
                }

                myHandler.postDelayed(checkEditing, 500);
            }
        }
    };

    private class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    }
}
