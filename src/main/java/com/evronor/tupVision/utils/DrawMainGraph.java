package com.evronor.tupVision.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evronor.tupVision.activity.ReNewMainActivity;

/**
 * Background of the home screen's record pentagon: the five-step grid, the spokes and the
 * comparison values set with setData. It uses the same centre and scale as DrawMainMyDataGraph,
 * which is laid over it and draws the user's own values, so both pentagons line up.
 */
public class DrawMainGraph extends View {
	private Paint paint = new Paint();
	/**
	 * Scores index the five spokes, with 0 at the top and the rest clockwise. One unit equals
	 * width / 5 pixels from the centre.
	 */
	int myValue[] = { 0, 0, 0, 0, 0 };

	public DrawMainGraph(Context context) {
		super(context);
	}

	public DrawMainGraph(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public DrawMainGraph(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	/**
	 * Replaces the array reference without copying it and redraws. The array must have at least
	 * five entries.
	 */
	public void setData(int[] myValue) {
		this.myValue = myValue;
		invalidate();
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		int rightBias = 0;
		int radiusInset = 150;

		// Same density steps as DrawMainMyDataGraph, so the centre and the scale match.
		if (ReNewMainActivity.metrics.densityDpi <= 420) {
			rightBias = 0;
			radiusInset = 150;
		} else if (ReNewMainActivity.metrics.densityDpi <= 480) {
			rightBias = 10;
			radiusInset = 170;
		} else if (ReNewMainActivity.metrics.densityDpi <= 560) {
			rightBias = 20;
			radiusInset = 210;
		} else if (ReNewMainActivity.metrics.densityDpi <= 640) {
			rightBias = 30;
			radiusInset = 240;
		}

		float startX = getWidth() / 6 + rightBias;
		int width = getWidth() / 2 - radiusInset;
		int width2 = width / 5;
		float startY = getHeight() / 3 + 150;
		float centerX = startX + width;

		// Spoke 0 points straight up; the others follow clockwise in 72° steps.
		double[] angles = { Math.PI / 2, Math.PI / 10, -0.9424777960769379, -2.199114857512855, -3.455751918948773 };

		// Grid: one pentagon per score step, then the spokes to the outer corners.
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFE9E9E9);
		paint.setStrokeWidth(2);
		for (int step = 1; step <= 5; step++) {
			canvas.drawPath(pentagon(centerX, startY, width2, angles, new int[] { step, step, step, step, step }), paint);
		}
		for (int i = 0; i < 5; i++) {
			canvas.drawLine(centerX, startY, centerX + (float) (width2 * 5 * Math.cos(angles[i])),
					startY - (float) (width2 * 5 * Math.sin(angles[i])), paint);
		}

		// Comparison values: a grey area with a darker outline.
		Path path = pentagon(centerX, startY, width2, angles, myValue);
		Paint fill = new Paint();
		fill.setAntiAlias(true);
		fill.setStyle(Paint.Style.FILL);
		fill.setColor(0x40999999);
		canvas.drawPath(path, fill);

		Paint line = new Paint();
		line.setAntiAlias(true);
		line.setStyle(Paint.Style.STROKE);
		line.setColor(0xFFBBBBBB);
		line.setStrokeWidth(3);
		canvas.drawPath(path, line);
	}

	private Path pentagon(float centerX, float centerY, int unit, double[] angles, int[] values) {
		Path path = new Path();
		for (int i = 0; i < 5; i++) {
			float x = centerX + (float) (unit * values[i] * Math.cos(angles[i]));
			float y = centerY - (float) (unit * values[i] * Math.sin(angles[i]));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.close();
		return path;
	}
}
