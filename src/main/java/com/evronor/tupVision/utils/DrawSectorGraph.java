/*
 * Custom view that draws a fan-shaped angle gauge: a 48-degree wedge pivoting at a quarter of the
 * width and two thirds of the height, five dashed guide lines every 8 degrees with end dots, and a
 * blue marker with a text label for the value passed to setAngle. All drawing happens in onDraw by
 * rotating the canvas about that pivot, drawing a horizontal element and rotating back, so each
 * rotate must be undone before the next unrotated drawing. The angle is kept as a string and
 * parsed on every draw.
 */
package com.evronor.tupVision.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.data.DrawItem;
import com.evronor.tupVision.data.DrawMovePosition;

import java.util.ArrayList;

public class DrawSectorGraph extends View {
	private Context context = null;

	private ArrayList<DrawItem> drawItems = new ArrayList<DrawItem>();
	private Paint paint = new Paint();
	private DrawItem drawItem = null;
	private DrawMovePosition drawMovePosition = null;

	/**
	 * Raw angle text; it is parsed in onDraw and also printed as-is in the label, so any
	 * formatting of the string shows on screen.
	 */
	private String angle = "";
	Resources resources;
	Bitmap image;

	public DrawSectorGraph(Context context) {
		super(context);
		resources = context.getResources();
		image = BitmapFactory.decodeResource(resources, R.drawable.golf_graphic);
	}

	public DrawSectorGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = context.getResources();
		image = BitmapFactory.decodeResource(resources, R.drawable.golf_graphic);
		init(context);
	}

	public DrawSectorGraph(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		resources = context.getResources();
		image = BitmapFactory.decodeResource(resources, R.drawable.golf_graphic);
		init(context);
	}

	protected void init(Context context) {
		this.context = context;
	}

	/**
	 * Only stores the text; nothing here requests a redraw, so the new value shows on the next
	 * onDraw, for example after invalidate().
	 */
	public void setAngle(String angle) {
		this.angle = angle;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint.setAntiAlias(true);
		paint.setPathEffect(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xffffe600);
		paint.setStrokeWidth(2f);
		
		float fAngle = 0;
		
		// Text that is not a number leaves fAngle at 0, so the marker falls into the first range
		// (0 to 5).
		try {
			fAngle = Float.parseFloat(angle);
		}
		catch (Exception e) {
		}
		
		float sweepAngle = 48;
		
		// The image is centred vertically on the pivot and spans from two image widths left of it
		// to one image width left of it.
		canvas.drawBitmap(image, (getWidth() / 4) - (image.getWidth() * 2), (getHeight() / 3) * 2  - (image.getHeight() / 2), null);
		
		// Baseline and, after rotating by -48 (counterclockwise on screen, since y grows
		// downward), the upper edge of the sector; both run from the pivot to three quarters of
		// the width.
		canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) , (getHeight() / 3) * 2, paint);

		canvas.rotate(-48, getWidth() / 4, (getHeight() / 3) * 2); 
		canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) , (getHeight() / 3) * 2, paint);
		canvas.rotate(48, getWidth() / 4, (getHeight() / 3) * 2); 

		RectF rectSmall = new RectF();
		RectF rectMedium = new RectF();
		RectF rectLarge = new RectF();
		RectF rectFull = new RectF();
		// Example: width 1080 puts the pivot at x = 270 and gives radius 490, so the grey wedge
		// reaches x = 760, the same x where the dashed guide lines end.
		int fullRadius = (getWidth() / 2) - 50;

		rectSmall.set(getWidth() / 4 - 100, getHeight() / 3 * 2 - 100, getWidth() / 4 + 100, getHeight() / 3 * 2 + 100);
		rectMedium.set(getWidth() / 4 - 120, getHeight() / 3 * 2 - 120, getWidth() / 4 + 120, getHeight() / 3 * 2 + 120);
		rectLarge.set(getWidth() / 4 - 140, getHeight() / 3 * 2 - 140, getWidth() / 4 + 140, getHeight() / 3 * 2 + 140);
		rectFull.set(getWidth() / 4 - fullRadius, getHeight() / 3 * 2 - fullRadius, getWidth() / 4 + fullRadius, getHeight() / 3 * 2 + fullRadius);

		Paint paint2 = new Paint();
		paint2.setColor(0xffe3e3e3);
		// Start -48 with sweep 48 covers the same wedge as the two edge lines; useCenter true
		// closes the pie to the pivot.
		canvas.drawArc(rectFull, -sweepAngle, sweepAngle, true, paint2);
		
		DashPathEffect dpe = new DashPathEffect(new float[] {4,6} , 1);
		paint.setPathEffect(dpe);
		paint.setColor(0xffaaaaaa);
		
		RectF rect = new RectF();
		
		// 10-pixel square for the range dots, 50 pixels short of three quarters of the width on
		// the unrotated baseline; each rotation below moves it onto the current guide line.
		rect.set((getWidth() / 2) + (getWidth() / 4) - 50 - 5, (getHeight() / 3) * 2 - 5, (getWidth() / 2) + (getWidth() / 4) - 50 + 5, (getHeight() / 3) * 2 + 5);
		paint2.setColor(0xffaaaaaa);
		
		Paint circlePaint = new Paint();
		circlePaint.setColor(0xff2793ff);
		
		RectF circle = new RectF();
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(5);

		// dashed guide lines every 8 degrees; the marker of the range holding the current angle is skipped
		canvas.rotate(-8, getWidth() / 4, getHeight() / 3 * 2);

		// Ranges 0-5, 5-10, 10-15, 15-20 and 20-up map to the guide lines at 8, 16, 24, 32 and 40
		// degrees, where the blue marker takes the dot's place.
		if (!(fAngle >= 0.f && fAngle < 5.f))
			canvas.drawOval(rect, paint2);

		canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) - 50 , (getHeight() / 3) * 2, paint);

		canvas.rotate(-8, getWidth() / 4, (getHeight() / 3) * 2);
		canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) - 50 , (getHeight() / 3) * 2, paint);

		if (!(fAngle >= 5.f && fAngle < 10.f))
			canvas.drawOval(rect, paint2);

		canvas.rotate(-8, getWidth() / 4, (getHeight() / 3) * 2);
		canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) - 50 , (getHeight() / 3) * 2, paint);

		if (!(fAngle >= 10.f && fAngle < 15.f))
			canvas.drawOval(rect, paint2);

		canvas.rotate(-8, getWidth() / 4, (getHeight() / 3) * 2);
		canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) - 50 , (getHeight() / 3) * 2, paint);

		if (!(fAngle >= 15.f && fAngle < 20.f))
			canvas.drawOval(rect, paint2);
		
		canvas.rotate(-8, getWidth() / 4, (getHeight() / 3) * 2);
		canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) - 50 , (getHeight() / 3) * 2, paint);

		if (fAngle < 20.f)
			canvas.drawOval(rect, paint2);

		// Undoes the five -8 rotations so the wedges and marker start from the unrotated frame.
		canvas.rotate(40, getWidth() / 4, (getHeight() / 3) * 2); 

		// Drawn largest first so each smaller, stronger tint lies on top; radii 140, 120 and 100
		// pixels are fixed, not scaled with the view.
		paint2.setColor(0x99fcd7de);
		canvas.drawArc(rectLarge, -sweepAngle, sweepAngle, true, paint2);
		paint2.setColor(0x99ffb2b9);
		canvas.drawArc(rectMedium, -sweepAngle, sweepAngle, true, paint2);
		paint2.setColor(0x99ff8994);
		canvas.drawArc(rectSmall, -sweepAngle, sweepAngle, true, paint2);
		
		Paint mPaint = new Paint();
		mPaint.setColor(0xff2793ff);
		mPaint.setTextSize(ReNewMainActivity.dpToPx(getContext(), 16));
		
		// Each branch rotates to its guide line, draws a ring of radius 10 at three quarters of
		// the width and a solid line ending at the ring's edge, then rotates back so the text is
		// unrotated. Negative values reach the last branch.
		if (fAngle >= 20.f) {
			canvas.rotate(-40, getWidth() / 4, (getHeight() / 3) * 2); 
			circle.set((getWidth() / 2) + (getWidth() / 4) - 10, getHeight() / 3 * 2 - 10, (getWidth() / 2) + (getWidth() / 4) + 10, getHeight() / 3 * 2 + 10);
			canvas.drawArc(circle,0,360, true, circlePaint);
			canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) - 10 , (getHeight() / 3) * 2, circlePaint);

			canvas.rotate(40, getWidth() / 4, (getHeight() / 3) * 2); 
			// Label y is pivotY minus pivotY/6 times 5 in integer math; with height 900 the pivot
			// is at 600 and the text at 100. Lower ranges use multipliers 4 down to 1 and move x
			// right by 20 pixels per step.
			canvas.drawText(angle + "˚", (getWidth() / 2) + (getWidth() / 4) - 70, getHeight() / 3 * 2 - (getHeight() / 3 * 2) / 6 * 5,  mPaint);
		}
		else if (fAngle >= 15.f) {
			canvas.rotate(-32, getWidth() / 4, (getHeight() / 3) * 2); 
			circle.set((getWidth() / 2) + (getWidth() / 4) - 10, getHeight() / 3 * 2 - 10, (getWidth() / 2) + (getWidth() / 4) + 10, getHeight() / 3 * 2 + 10);
			canvas.drawArc(circle,0,360, true, circlePaint);
			canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) - 10 , (getHeight() / 3) * 2, circlePaint);

			canvas.rotate(32, getWidth() / 4, (getHeight() / 3) * 2); 
			canvas.drawText(angle + "˚", (getWidth() / 2) + (getWidth() / 4) - 50, getHeight() / 3 * 2 - (getHeight() / 3 * 2) / 6 * 4,  mPaint);
		}
		else if (fAngle >= 10.f) {
			canvas.rotate(-24, getWidth() / 4, (getHeight() / 3) * 2); 
			circle.set((getWidth() / 2) + (getWidth() / 4) - 10, getHeight() / 3 * 2 - 10, (getWidth() / 2) + (getWidth() / 4) + 10, getHeight() / 3 * 2 + 10);
			canvas.drawArc(circle,0,360, true, circlePaint);
			canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) - 10 , (getHeight() / 3) * 2, circlePaint);

			canvas.rotate(24, getWidth() / 4, (getHeight() / 3) * 2); 
			canvas.drawText(angle + "˚", (getWidth() / 2) + (getWidth() / 4) - 30, getHeight() / 3 * 2 - (getHeight() / 3 * 2) / 6 * 3,  mPaint);
		}
		else if (fAngle >= 5.f) {
			canvas.rotate(-16, getWidth() / 4, (getHeight() / 3) * 2); 
			circle.set((getWidth() / 2) + (getWidth() / 4) - 10, getHeight() / 3 * 2 - 10, (getWidth() / 2) + (getWidth() / 4) + 10, getHeight() / 3 * 2 + 10);
			canvas.drawArc(circle,0,360, true, circlePaint);
			canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) - 10 , (getHeight() / 3) * 2, circlePaint);

			canvas.rotate(16, getWidth() / 4, (getHeight() / 3) * 2); 
			canvas.drawText(angle + "˚", (getWidth() / 2) + (getWidth() / 4) - 10, getHeight() / 3 * 2 - (getHeight() / 3 * 2) / 6 * 2,  mPaint);
		}

		else {
			canvas.rotate(-8, getWidth() / 4, (getHeight() / 3) * 2); 
			circle.set((getWidth() / 2) + (getWidth() / 4) - 10, getHeight() / 3 * 2 - 10, (getWidth() / 2) + (getWidth() / 4) + 10, getHeight() / 3 * 2 + 10);
			canvas.drawArc(circle,0,360, true, circlePaint);
			canvas.drawLine(getWidth() / 4, (getHeight() / 3) * 2, (getWidth() / 2) + (getWidth() / 4) - 10 , (getHeight() / 3) * 2, circlePaint);

			canvas.rotate(8, getWidth() / 4, (getHeight() / 3) * 2); 
			canvas.drawText(angle + "˚", (getWidth() / 2) + (getWidth() / 4) + 10, getHeight() / 3 * 2 - (getHeight() / 3 * 2) / 6 * 1,  mPaint);
		}
	}
}
