/*
 * Holds a list of drawing items and paints each one as a line, rectangle, circle or angle marker,
 * while touch input edits only the current item. addItem makes the new item current and sets the
 * older ones to edit mode 0. In mode 1 a press sets point1 and dragging sets point2, and the
 * release switches the item to mode 2. In mode 2 a press near a point handle picks that point
 * through findPosition, and dragging moves it. Each item registers this view as its listener so
 * onDrawItemChanged redraws, and onDraw flags items missing their first two points, which
 * removeLastItem then purges.
 */
package com.evronor.tupVision.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evronor.tupVision.activity.DrawEditorActivity;
import com.evronor.tupVision.data.DrawItem;
import com.evronor.tupVision.data.DrawMovePosition;

import java.util.ArrayList;
import java.util.Locale;

public class DrawView extends View implements IDrawItemListener {

    private Context context = null;
    private ArrayList<DrawItem> drawItems = new ArrayList<DrawItem>();
    /**
     * Shared by every item in onDraw, so each item's color and stroke width are set again at the
     * start of its pass; the angle case also changes width and text size on it.
     */
    private Paint paint = new Paint();
    /**
     * Item that touch events edit; while null, onTouchEvent ignores input. Set by addItem and
     * removeLastItem, cleared by removeItem.
     */
    private DrawItem drawItem = null;
    /**
     * Point handle grabbed by the current press in mode 2, or null when the press hit none; read
     * by the move and release branches.
     */
    private DrawMovePosition drawMovePosition = null;

    public DrawView(Context context) {
        super(context);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context) ;
    }

    protected void init(Context context) {
        this.context = context;
    }

    /**
     * Order matters: changeItemMode runs before the add so the new item is the only one that keeps
     * its own edit mode, and setListener lets the item trigger onDrawItemChanged.
     */
    public void addItem(DrawItem item) {
        this.changeItemMode() ;
        item.setListener(this) ;
        this.drawItem = item ;
        this.drawItems.add(item);
    }

    public int getItemCount() {
        return this.drawItems.size() ;
    }

    /**
     * Sets every item to mode 0, which onDraw shows without handles; onTouchEvent acts only on
     * modes 1 and 2 of the current item.
     */
    public void changeItemMode() {
        for (int i = 0; i < this.drawItems.size(); i++) {
            this.drawItems.get(i).setEditMode(0) ;
        }
    }

    /**
     * Runs two passes. The first walks backward so removals don't shift indexes still to visit,
     * dropping items that onDraw flagged as deleted and lowering the shared
     * DrawEditorActivity.drawCount once per drop. The second removes whatever item is then last.
     * Example: items A, B (flagged), C become A, C, then A.
     */
    public void removeLastItem() {
        // 이전 항목들 중 무효 처리됐었던 항목들을 삭제한다.
        for (int i = this.drawItems.size() - 1; i >= 0; i--) {
            DrawItem item = this.drawItems.get(i) ;

            if (item.getIsDelete()) {
                this.drawItems.remove(i) ;
                DrawEditorActivity.drawCount-- ;
            }
        }

        // 마지막 항목을 삭제한다.
        int pos = this.drawItems.size() - 1 ;
        if (pos >= 0) {
            this.drawItems.remove(pos) ;
            this.invalidate();
        }

        // 마지막 항목을 참조하게 한다
        this.drawItem = this.getLastItem() ;
    }

    /**
     * Removes by equality and clears the current item, so touches are ignored until addItem or
     * removeLastItem sets a new one; no redraw is requested here.
     */
    public void removeItem(DrawItem item) {
        this.drawItem = null ;

        this.drawItems.remove(item) ;
    }

    public void clear() {
        this.drawItems.clear();
        this.invalidate();
    }

    public DrawItem getItem(int position) {
        return this.drawItems.get(position) ;
    }

    /**
     * Returns null on an empty list instead of throwing, unlike getItem.
     */
    public DrawItem getLastItem() {
        DrawItem item = null ;

        int pos = this.drawItems.size() - 1 ;
        if (pos >= 0) {
            item = this.drawItems.get(pos) ;
        }

        return item ;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);

        // Draws in list order, so later items paint over earlier ones.
        for (DrawItem item : this.drawItems) {
            // Style is reset for each item; STROKE also makes the angle label's text drawn as an
            // outline.
            paint.setStyle(Paint.Style.STROKE);

            // 항목 색상을 변경한다.
            paint.setColor(item.getColor());
            // Resetting the width per item also undoes the width of 3 that an earlier angle item
            // left behind for its label.
            paint.setStrokeWidth(item.getStrokeWidth());

            switch (item.getShape()) {
                // 선
                case 1: {
                    PointF point1 = item.getPoint1();
                    PointF point2 = item.getPoint2();

                    // The flag is recomputed on every frame: an item lacking point1 or point2 is
                    // flagged, and removeLastItem later purges flagged items.
                    if (point1 != null && point2 != null) {
                        item.setIsDelete(false);

                        canvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint);

                        // Mode 2 draws a circle of radius 20 on each point as a drag handle;
                        // findPosition accepts presses within 50 of a point, wider than the
                        // circle.
                        if (item.getEditMode() == 2) {
                            float handleRadius = 20;

                            // 도형의 끝점 및 시작점 관찰
                            canvas.drawCircle(point1.x, point1.y, handleRadius, paint);        // 시작 point
                            canvas.drawCircle(point2.x, point2.y, handleRadius, paint);        // 끝 point
                        }
                    }
                    else {
                        item.setIsDelete(true);
                    }
                }
                break;

                // 사각형
                case 3: {
                    PointF point1 = item.getPoint1();
                    PointF point2 = item.getPoint2();

                    if (point1 != null && point2 != null) {
                        // Picks the corner order from how the points relate. Example: point1
                        // (100,80) and point2 (20,10) take the first branch and draw from (20,10)
                        // to (100,80). Ties on x or y fall to the last branch, which passes the
                        // points as given.
                        item.setIsDelete(false);

                        // 시작점과 끝점의 위치에 관계없이 좌상단에서 우하단으로 그린다.
                        if (point1.x > point2.x && point1.y > point2.y) {
                            canvas.drawRect(point2.x, point2.y, point1.x, point1.y, paint);
                        }
                        else if (point1.x > point2.x && point2.y > point1.y) {
                            canvas.drawRect(point2.x, point1.y, point1.x, point2.y, paint);
                        }
                        else if (point2.x > point1.x && point1.y > point2.y) {
                            canvas.drawRect(point1.x, point2.y, point2.x, point1.y, paint);
                        }
                        else {
                            canvas.drawRect(point1.x, point1.y, point2.x, point2.y, paint);
                        }

                        if (item.getEditMode() == 2) {
                            float handleRadius = 20;

                            // 도형의 끝점 및 시작점 관찰
                            canvas.drawCircle(point1.x, point1.y, handleRadius, paint);        // 시작 point
                            canvas.drawCircle(point2.x, point2.y, handleRadius, paint);        // 끝 point
                        }
                    }
                    else {
                        item.setIsDelete(true);
                    }
                }
                break;

                // 원
                case 2: {
                    PointF point1 = item.getPoint1();
                    PointF point2 = item.getPoint2();

                    if (point1 != null && point2 != null) {
                        item.setIsDelete(false);

                        // 사각형의 너비와 높이
                        double rectWidth = Math.abs(point2.x - point1.x);
                        double rectHeight = Math.abs(point2.y - point1.y);

                        // 너비와 높이의 합 (반지름은 이 값의 1/3)
                        double distance = Math.sqrt(Math.pow(rectWidth, 2)) + Math.sqrt(Math.pow(rectHeight, 2));

                        // 원을 그린다
                        float startX = point1.x < point2.x ? point1.x : point2.x;
                        // The center is the smaller coordinate plus half the extent; for points
                        // (0,0) and (60,30), x = 0 + 60/2 = 30 and y = 0 + 30/2 = 15.
                        float x = (float)(startX + (rectWidth / 2)) ;

                        float startY = point1.y < point2.y ? point1.y : point2.y;
                        float y = (float)(startY + (rectHeight / 2)) ;

                        // distance is simply width plus height, because the square root of a
                        // square gives back the absolute value, so in the example the radius is
                        // (60 + 30) / 3 = 30.
                        canvas.drawCircle(x, y, (float)distance / 3, paint);

                        if (item.getEditMode() == 2) {
                            float handleRadius = 20;

                            // 도형의 끝점 및 시작점 관찰
                            canvas.drawCircle(point1.x, point1.y, handleRadius, paint);        // 시작 point
                            canvas.drawCircle(point2.x, point2.y, handleRadius, paint);        // 끝 point
                        }
                    }
                    else {
                        item.setIsDelete(true);
                    }
                }
                break;

                // 각도
                case 4: {
                    PointF point1 = item.getPoint1();
                    PointF point2 = item.getPoint2();
                    PointF point3 = item.getPoint3();

                    // point2 is the vertex: one arm runs from point1 to point2, the other from
                    // point2 to point3. Only point1 and point2 are required, since point3 gets a
                    // default.
                    if (point1 != null && point2 != null) {
                        item.setIsDelete(false);

                        // 첫 번째 선 그리기
                        canvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint);

                        // While point3 is unset it is placed 200 to the right of and 10 below
                        // point1 and stored on the item, so it then draws a handle and
                        // findPosition can grab it.
                        if (point3 == null) {
                            point3 = new PointF();
                            point3.x = point1.x + 200;
                            point3.y = point1.y + 10;
                            item.setPoint3(point3);
                        }

                        // 끝선 그리기
                        canvas.drawLine(point2.x, point2.y, point3.x, point3.y, paint);

                        // 세 점을 감싸는 영역을 구한다.
                        float start_x = Math.min(point1.x, point2.x);
                        start_x = Math.min(start_x, point3.x) ;

                        float start_y = Math.min(point1.y, point2.y);
                        start_y = Math.min(start_y, point3.y) ;

                        float end_x = Math.max(point1.x, point2.x);
                        end_x = Math.max(end_x, point3.x) ;

                        float end_y = Math.max(point1.y, point2.y) ;
                        end_y = Math.max(end_y, point3.y) ;

                        RectF rectF = new RectF();
                        rectF.set(start_x, start_y,end_x, end_y);

                        float radius = (float)((Math.atan2(point1.y - point2.y, point1.x - point2.x) * (180 / Math.PI)));
                        // Angle at vertex point2 between its two arms, computed by DrawUtil; the
                        // label later truncates it to whole degrees with the int cast.
                        float angle = DrawUtil.angleBetween2Lines(point2, point1, point2, point3);
                        // m3 lies three quarters of the way from point1 to the vertex; with point1
                        // (0,0) and point2 (100,0), m3 = (75,0). m4 is placed the same way on the
                        // point3 arm, so the arc's ends sit on both arms near the vertex.
                        float m3_x = point1.x + (point2.x - point1.x) / 4 * 3;
                        float m3_y = point1.y + (point2.y - point1.y) / 4 * 3;

                        float m4_x = point3.x + (point2.x - point3.x) / 4 * 3;
                        float m4_y = point3.y + (point2.y - point3.y) / 4 * 3;

                        PointF mFtPoint3 = new PointF();
                        mFtPoint3.set(m3_x, m3_y);

                        PointF mFtPoint4 = new PointF();
                        mFtPoint4.set(m4_x, m4_y);

                        Path path;
                        // The last argument to drawCurve depends only on whether point1 is above
                        // the vertex on screen, that is, has a smaller y.
                        if (point1.y < point2.y) {
                            path = DrawUtil.drawCurve(mFtPoint3, mFtPoint4, false);
                        }
                        else {
                            path = DrawUtil.drawCurve(mFtPoint3, mFtPoint4, true);
                        }

                        // 각도 호 그리기
                        canvas.drawPath(path, paint);

                        if (item.getEditMode() == 2) {
                            float handleRadius = 20;

                            // 도형의 끝점 및 시작점 관찰
                            canvas.drawCircle(point1.x, point1.y, handleRadius, paint);
                            // Handles are drawn for all three points here, matching the three
                            // indexes findPosition can return.
                            canvas.drawCircle(point3.x, point3.y, handleRadius, paint);
                            canvas.drawCircle(point2.x, point2.y, handleRadius, paint);
                        }

                        // 각도를 텍스트로 표시한다.
                        paint.setTextSize((float)40) ; // 텍스트 사이즈 조정
                        // The width is lowered for the label; the next item's pass resets it from
                        // that item.
                        paint.setStrokeWidth(3);       // 펜 두께 조정

                        String text = String.format(Locale.getDefault(), "%d°", (int)angle) ;
                        // The label sits 80 below the vertex: 80 to the right if either arm point
                        // lies right of the vertex, otherwise 80 to the left.
                        if (point1.x > point2.x || point3.x > point2.x) {
                            canvas.drawText(text, point2.x + 80, point2.y + 80, paint) ;
                        }
                        else {
                            canvas.drawText(text, point2.x - 80, point2.y + 80, paint) ;
                        }
                    }
                    else {
                        item.setIsDelete(true);
                    }
                }
                break;
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // 참조할 도형이 없는 경우는 아무 동작하지 않는다.
        if (this.drawItem == null) {
            // Still returns true, so the gesture is consumed; nothing is redrawn.
            return true ;
        }

        float x = motionEvent.getX();
        float y = motionEvent.getY();

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Mode 1 builds the item: the press fixes point1, reusing the item's existing
                // PointF when there is one.
                if (this.drawItem.getEditMode() == 1) {
                    PointF point1 = this.drawItem.getPoint1();

                    if (point1 == null) {
                        point1 = new PointF();
                    }

                    point1.set(x, y);
                    this.drawItem.setPoint1(point1);
                }
                else if (this.drawItem.getEditMode() == 2) {
                    // Records which point the press hit; null when none is within 50, which makes
                    // the moves and release of this gesture do nothing.
                    this.drawMovePosition = this.findPosition(x, y);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // While the item is being built, point2 follows the finger, so onDraw shows the
                // shape stretching live.
                if (this.drawItem.getEditMode() == 1) {
                    PointF point2 = this.drawItem.getPoint2();

                    if (point2 == null) {
                        point2 = new PointF();
                    }

                    point2.set(x, y);
                    this.drawItem.setPoint2(point2);
                }
                else if (this.drawItem.getEditMode() == 2) {
                    if (this.drawMovePosition != null) {
                        int index = this.drawMovePosition.getIndex() ;

                        // 변경 할 항목에 이동된 좌표 적용
                        if (index == 1) {
                            PointF point1 = this.drawItem.getPoint1() ;
                            point1.set(x, y) ;
                            this.drawItem.setPoint1(point1);
                        }
                        else if (index == 2) {
                            PointF point2 = this.drawItem.getPoint2() ;
                            point2.set(x, y) ;
                            this.drawItem.setPoint2(point2);
                        }

                        // findPosition returns index 3 only when point3 exists, so getPoint3 is
                        // not null here.
                        if (index == 3) {
                            PointF point3 = this.drawItem.getPoint3();
                            point3.set(x, y) ;
                            this.drawItem.setPoint3(point3) ;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // 두번째 좌표 입력후에 좌표이동을 하기 위해서 종료좌표를 설정해야 한다.
                if (this.drawItem.getEditMode() == 1) {
                    // Release writes the final point2 and then switches the item to mode 2, so the
                    // next press on it grabs handles instead of restarting the shape.
                    PointF point2 = this.drawItem.getPoint2();

                    if (point2 == null) {
                        point2 = new PointF();
                    }

                    point2.set(x, y);
                    this.drawItem.setPoint2(point2);

                    // 입력모드를 종료모드로 변경해야 한다.
                    this.drawItem.setEditMode(2) ;
                }
                else if (this.drawItem.getEditMode() == 2) {
                    if (this.drawMovePosition != null) {
                        int index = this.drawMovePosition.getIndex() ;

                        // 변경 할 항목에 이동된 좌표 적용
                        if (index == 1) {
                            PointF point1 = this.drawItem.getPoint1() ;
                            point1.set(x, y) ;
                            this.drawItem.setPoint1(point1);
                        }
                        else if (index == 2) {
                            PointF point2 = this.drawItem.getPoint2() ;
                            point2.set(x, y) ;
                            this.drawItem.setPoint2(point2);
                        }
                        if (index == 3) {
                            PointF point3 = this.drawItem.getPoint3();
                            point3.set(x, y) ;
                            this.drawItem.setPoint3(point3) ;
                        }

                        // Runs once per release that had a grabbed handle, after the final
                        // position is applied; the field is replaced again on the next press.
                        this.drawMovePosition.init();
                    }
                }
                break;
        }

        // A redraw is requested for every event, including ones that change nothing.
        this.invalidate();

        // Returning true for ACTION_DOWN is what makes Android deliver the following MOVE and UP
        // events of the gesture to this view.
        return true ;
    }

    /**
     * Tests point1, point2 and point3 in that order and returns the first whose square of 50 on
     * each side holds (x, y), so where squares overlap the lower index wins. Null points are
     * skipped. Example: point1 at (100,100) accepts a press at (150,60), since both offsets are
     * within 50.
     */
    protected DrawMovePosition findPosition(float x, float y) {
        DrawMovePosition movePosition = new DrawMovePosition() ;

        // 해당 항목중 이동할 위치를 찾아 본다.
        // 위치 주변 50 이내의 오차를 허용한다.
        float threshold = (float)50 ;

        PointF point1 = this.drawItem.getPoint1() ;
        PointF point2 = this.drawItem.getPoint2() ;
        PointF point3 = this.drawItem.getPoint3() ;

        if (point1 != null && (point1.x - threshold) <= x && x <= (point1.x + threshold) &&
                (point1.y - threshold) <= y && y <= (point1.y + threshold)) {
            movePosition.setIndex(1);
            movePosition.setPosition(point1);

            return movePosition ;
        }

        if (point2 != null && (point2.x - threshold) <= x && x <= (point2.x + threshold) &&
                (point2.y - threshold) <= y && y <= (point2.y + threshold)) {
            movePosition.setIndex(2);
            movePosition.setPosition(point2);

            return movePosition ;
        }

        if (point3 != null && (point3.x - threshold) <= x && x <= (point3.x + threshold) &&
                (point3.y - threshold) <= y && y <= (point3.y + threshold)) {
            movePosition.setIndex(3);
            movePosition.setPosition(point3);

            return movePosition ;
        }

        // No match gives null rather than an empty position object.
        return null ;
    }

    @Override
    public void onDrawItemChanged() {
        // Called by items through the listener registered in addItem, so a change to an item's
        // data repaints the view.
        this.invalidate();
    }
}
