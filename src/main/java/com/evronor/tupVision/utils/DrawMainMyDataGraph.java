/*
 * Draws a five-axis pentagon chart of five integer scores, each unit worth a fifth of a radius
 * that depends on the view width and screen density, with a marker bitmap at each vertex and an
 * optional tooltip per axis. onDraw fills the polygon, then rotates the canvas around the chart
 * centre to place the five markers, and records in the myValue* and myValue*2 arrays the screen
 * rectangles that onTouchEvent later hit-tests. A tap on a marker or its label area toggles that
 * axis's tooltip in isMyValueState. Opening a tooltip posts five delayed runnables that step its
 * alpha down and then hide it. firstStartAnimation opens all five in turn, 500 ms apart. The hit
 * rectangles hold zeros until the first onDraw, so no tap can match before then.
 */
package com.evronor.tupVision.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ReNewMainActivity;

public class DrawMainMyDataGraph extends View {
	private Context context = null;
	private Paint paint = new Paint();
	/**
	 * Scores for the five axes: index 0 is the top vertex, and the rest follow clockwise on
	 * screen. Each unit is width/5 pixels, so a score of 5 reaches the full radius. onDraw reads
	 * indices 0 to 4, so any array passed to setData needs at least five entries.
	 */
	int myValue[] = { 2, 5, 5, 3, 4 };
	/**
	 * Comparison value per axis. A vertex whose score is strictly greater than its entry here is
	 * drawn with the frame bitmap chosen by animationState; otherwise it uses the fixed graph_a
	 * bitmap.
	 */
	int myEValue[] = { 2, 5, 5, 3, 4 };
	private String angle = "";
	boolean isAnimation = false;
	/**
	 * Frame counter that startViewAnimation increments. Values 0 to 8 step through graph_a to
	 * graph_e and then graph_a to graph_d. Every other value, including all values from 9 up,
	 * selects graph_e.
	 */
	int animationState = 0;

	/**
	 * Screen bounds of each vertex marker, centred on the scored vertex and sized to image1.
	 * onDraw writes them and onTouchEvent reads them.
	 */
	float[] myValueLeft = { 0, 0, 0, 0, 0 };
	float[] myValueRight = { 0, 0, 0, 0, 0 };
	float[] myValueTop = { 0, 0, 0, 0, 0 };
	float[] myValueBottom = { 0, 0, 0, 0, 0 };
	/**
	 * Second tap target per axis. It surrounds the label position at full radius rather than the
	 * scored vertex, so the label area stays tappable whatever the score.
	 */
	float[] myValueLeft2 = { 0, 0, 0, 0, 0 };
	float[] myValueRight2 = { 0, 0, 0, 0, 0 };
	float[] myValueTop2 = { 0, 0, 0, 0, 0 };
	float[] myValueBottom2 = { 0, 0, 0, 0, 0 };

	/**
	 * Whether each axis's tooltip is drawn. Taps and firstStartAnimation flip it, and the last
	 * fade runnable clears it.
	 */
	boolean[] isMyValueState = { false, false, false, false, false };
	String[] myValueData = { "m", "%", "%", "a", "b" };

	/**
	 * Fill colour of each tooltip box: black, with an alpha that the fade runnables lower from FF
	 * through AA, 88 and 44 to 22.
	 */
	int[] myValueBoxAnimationAlpha = { Color.BLACK, Color.BLACK, Color.BLACK,
			Color.BLACK, Color.BLACK };
	/**
	 * Alpha for the Paint that draws each tooltip's image3 bitmap, stepped in the same sequence as
	 * the box colour.
	 */
	int[] myValueBoxAnimationAlpha2 = { 0xFF, 0xFF, 0xFF, 0xFF, 0xFF };

	Resources r;

	/**
	 * init is called from this constructor, as from the other two.
	 */
	public DrawMainMyDataGraph(Context context) {
		super(context);
		// Every constructor caches the Resources here, but onDraw declares its own local r.
		r = context.getResources();
		init(context);
	}

	public DrawMainMyDataGraph(Context context, AttributeSet attr) {
		super(context, attr);
		r = context.getResources();
		init(context);
	}

	public DrawMainMyDataGraph(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		r = context.getResources();
		init(context);
	}

	/**
	 * Stores the caller's array itself, so later changes the caller makes to it appear on the next
	 * redraw; invalidate requests that redraw now.
	 */
	public void setData(int[] myValue) {
		this.myValue = myValue;
		invalidate();
	}

	/**
	 * Unlike setData, this does not invalidate, so the new comparison values only take effect at a
	 * draw triggered elsewhere.
	 */
	public void setEData(int[] eValue) {
		this.myEValue = eValue;
	}

	protected void init(Context context) {
		this.context = context;
	}

	public void setAngle(String angle) {
		this.angle = angle;
	}

	/**
	 * Decodes the bitmaps, fills the pentagon, and places the five markers on a rotated canvas
	 * while recording their hit rectangles. It then draws any open tooltips in unrotated
	 * coordinates. Every call decodes the bitmaps and allocates its Paint objects again.
	 */
	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFFE9E9E9);
		paint.setStrokeWidth(2);

		Resources r = context.getResources();
		Bitmap image1 = null;
		// imageDefault marks vertices at or below their comparison value. image3 is the tooltip
		// bitmap drawn above each label box.
		Bitmap imageDefault = BitmapFactory.decodeResource(r,
				R.drawable.graph_a);
		BitmapFactory.decodeResource(r, R.drawable.test_view);
		Bitmap image3 = BitmapFactory.decodeResource(r,
				R.drawable.tooltip_graph);

		// Only image1 depends on animationState, so advancing the counter changes only the
		// vertices that beat their comparison value.
		switch (animationState) {
		case 0:
			image1 = BitmapFactory.decodeResource(r, R.drawable.graph_a);
			break;
		case 1:
			image1 = BitmapFactory.decodeResource(r, R.drawable.graph_b);
			break;
		case 2:
			image1 = BitmapFactory.decodeResource(r, R.drawable.graph_c);
			break;
		case 3:
			image1 = BitmapFactory.decodeResource(r, R.drawable.graph_d);
			break;
		case 4:
			image1 = BitmapFactory.decodeResource(r, R.drawable.graph_e);
			break;
		case 5:
			image1 = BitmapFactory.decodeResource(r, R.drawable.graph_a);
			break;
		case 6:
			image1 = BitmapFactory.decodeResource(r, R.drawable.graph_b);
			break;
		case 7:
			image1 = BitmapFactory.decodeResource(r, R.drawable.graph_c);
			break;
		case 8:
			image1 = BitmapFactory.decodeResource(r, R.drawable.graph_d);
			break;
		default:
			image1 = BitmapFactory.decodeResource(r, R.drawable.graph_e);
			break;
		}

		// These defaults apply at 420 dpi and below, and also above 640 dpi, where no branch
		// matches. Densities from 421 to 640 shift the chart right by rightBias and shrink the
		// radius by a larger radiusInset.
		int rightBias = 0;
		int radiusInset = 150;

		// 화면 밀도에 따라 위치/크기 보정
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

		// The chart centre is (startX + width, startY), and width is the full radius. For a
		// 1080-pixel-wide view at 420 dpi, startX = 180, width = 540 - 150 = 390 and width2 = 78.
		// The centre x is then 570, and a score of 5 sits 390 pixels from it. Both divisions by 6
		// and 2 are integer divisions.
		float startX = getWidth() / 6 + rightBias;
		int width = getWidth() / 2 - radiusInset;
		int width2 = width / 5;
		float startY = getHeight() / 3 + 150; // 원의 중심이 되는 좌표

		// Directions of vertices 1 to 4. Each lies 72 degrees clockwise on screen from the one
		// before, starting from the top vertex at 90 degrees. The sines are subtracted from startY
		// because screen y grows downward.
		double pentagonAngle1 = Math.PI / 10; // 180 / 10 = 18도 (180도는 파이(rad))
		double pentagonAngle2 = -0.9424777960769379; // -54도
		double pentagonAngle3 = -2.199114857512855; // -126도
		double pentagonAngle4 = -3.455751918948773; // -198도

		// 5각형 그리기 Start------------------------------------------------------------------------------------------
		Paint paint2 = new Paint();
		// A translucent yellow fill for the scored polygon.
		paint2.setColor(0x80FFE400);
		paint2.setAntiAlias(true);
		paint2.setStyle(Paint.Style.FILL);
		paint2.setStrokeWidth(5);

		Path path = new Path();
		// Vertex 0 points straight up, so it needs no trigonometry. In the arrays below, width / 5
		// is integer division, the same value as width2.
		path.moveTo(startX + width, startY - myValue[0] * width2);
		double x[] = { (double) (width / 5 * myValue[1]) * Math.cos(pentagonAngle1),
				(double) (width / 5 * myValue[2]) * Math.cos(pentagonAngle2),
				(double) (width / 5 * myValue[3]) * Math.cos(pentagonAngle3),
				(double) (width / 5 * myValue[4]) * Math.cos(pentagonAngle4) };
		double y[] = { (double) (width / 5 * myValue[1]) * Math.sin(pentagonAngle1),
				(double) (width / 5 * myValue[2]) * Math.sin(pentagonAngle2),
				(double) (width / 5 * myValue[3]) * Math.sin(pentagonAngle3),
				(double) (width / 5 * myValue[4]) * Math.sin(pentagonAngle4) };
		// The lines run clockwise through vertices 1 to 4, and close() returns to vertex 0.
		path.lineTo(startX + width + (float) x[0], startY - (float) y[0]);
		path.lineTo(startX + width + (float) x[1], startY - (float) y[1]);
		path.lineTo(startX + width + (float) x[2], startY - (float) y[2]);
		path.lineTo(startX + width + (float) x[3], startY - (float) y[3]);
		path.close();
		canvas.drawPath(path, paint2);

		// 5각형 그리기 End------------------------------------------------------------------------------------------

		TextPaint p = new TextPaint();

		// One box paint and one bitmap paint per axis. Each is loaded with that axis's current
		// fade values, so every tooltip fades independently.
		Paint textBackground = new Paint();
		Paint textBackground2 = new Paint();
		Paint textBackground3 = new Paint();
		Paint textBackground4 = new Paint();
		Paint textBackground5 = new Paint();

		Paint bg1 = new Paint();
		Paint bg2 = new Paint();
		Paint bg3 = new Paint();
		Paint bg4 = new Paint();
		Paint bg5 = new Paint();

		bg1.setAlpha(myValueBoxAnimationAlpha2[0]);
		bg1.setAntiAlias(true);
		bg2.setAlpha(myValueBoxAnimationAlpha2[1]);
		bg2.setAntiAlias(true);
		bg3.setAlpha(myValueBoxAnimationAlpha2[2]);
		bg3.setAntiAlias(true);
		bg4.setAlpha(myValueBoxAnimationAlpha2[3]);
		bg4.setAntiAlias(true);
		bg5.setAlpha(myValueBoxAnimationAlpha2[4]);
		bg5.setAntiAlias(true);

		textBackground.setShadowLayer(6.0f, 0, 6.0f, 0xFF888888);
		textBackground.setColor(myValueBoxAnimationAlpha[0]);
		textBackground2.setShadowLayer(6.0f, 0, 6.0f, 0xFF888888);
		textBackground2.setColor(myValueBoxAnimationAlpha[1]);
		textBackground3.setShadowLayer(6.0f, 0, 6.0f, 0xFF888888);
		textBackground3.setColor(myValueBoxAnimationAlpha[2]);
		textBackground4.setShadowLayer(6.0f, 0, 6.0f, 0xFF888888);
		textBackground4.setColor(myValueBoxAnimationAlpha[3]);
		textBackground5.setShadowLayer(6.0f, 0, 6.0f, 0xFF888888);
		textBackground5.setColor(myValueBoxAnimationAlpha[4]);
		// The text size is converted from 14 dp to pixels, so it scales with density.
		p.setTextSize(ReNewMainActivity.dpToPx(getContext(), 14));
		p.setColor(Color.WHITE);

		// Turning the canvas -90 degrees about (startX, startY) maps a local point (startX + d,
		// startY + width) to the screen point (startX + width, startY - d). Markers can therefore
		// be laid out along one local axis, with yValue as the chart centre's local y. Each later
		// -72 degree turn about (startX, yValue) pivots on the chart centre and moves that axis to
		// the next vertex counter-clockwise.
		canvas.rotate((float) -90, startX, startY);

		// 회전된 캔버스에서 꼭짓점 이미지가 놓이는 축의 좌표
		float yValue = width + startY;

		RectF ovRect = new RectF();

		// Markers are centred using the size of whichever bitmap is drawn, but the hit rectangles
		// below always use image1's size.
		int bitmapWidth = image1.getWidth();
		int bitmapHeight = image1.getHeight();
		int bitmapWidthE = imageDefault.getWidth();
		int bitmapHeightE = imageDefault.getHeight();
		// characterSize (14 dp in pixels) is the unit for every label offset below.
		int characterSize = ReNewMainActivity.dpToPx(getContext(), 14);

		ovRect.set(startX + width / 5 * myValue[0] - 7, yValue - 7, startX
				+ width / 5 * myValue[0] + 7, yValue + 7);

		// Only a strictly greater score shows the frame bitmap; an equal score shows imageDefault.
		if (myValue[0] > myEValue[0]) {
			canvas.drawBitmap(image1, startX + width / 5 * myValue[0]
					- bitmapWidth / 2, yValue - bitmapHeight / 2, null);
		} else {
			canvas.drawBitmap(imageDefault, startX + width / 5 * myValue[0]
					- bitmapWidthE / 2, yValue - bitmapHeightE / 2, null);
		}
		// 기록값1
		myValueRight2[0] = startX + width - characterSize * 3.3f
				+ characterSize * 8;
		// Label area for axis 0: 8 characterSize wide, starting 3.3 characterSize left of the
		// centre x, and one characterSize tall, ending one characterSize above the full-radius top
		// point. This rectangle and all those below are in unrotated screen coordinates and use
		// startY before its 20-pixel tooltip shift.
		myValueLeft2[0] = startX + width - characterSize * 3.3f;
		myValueTop2[0] = startY - width2 * 5 - characterSize - characterSize;
		myValueBottom2[0] = startY - width2 * 5 - characterSize;
		// The axis 0 hit box is centred on the same point the path used for vertex 0, so taps line
		// up with the drawn marker.
		myValueLeft[0] = startX + width - bitmapWidth / 2;
		myValueRight[0] = startX + width + bitmapWidth / 2;
		myValueTop[0] = startY - myValue[0] * width2 - bitmapHeight / 2;
		myValueBottom[0] = startY - myValue[0] * width2 + bitmapHeight / 2;

		// After the first 72-degree turn, this local axis points to index 4, the upper-left vertex
		// at -198 degrees.
		canvas.rotate((float) -72, startX, yValue);

		ovRect.set(startX + width / 5 * myValue[4] - 7, yValue - 7, startX
				+ width / 5 * myValue[4] + 7, yValue + 7);

		if (myValue[4] > myEValue[4]) {
			canvas.drawBitmap(image1, startX + width / 5 * myValue[4]
					- bitmapWidth / 2, yValue - bitmapHeight / 2, null);
		} else {
			canvas.drawBitmap(imageDefault, startX + width / 5 * myValue[4]
					- bitmapWidthE / 2, yValue - bitmapHeightE / 2, null);
		}
		// 기록값5
		myValueRight2[4] = startX + width + (float) width
				* (float) Math.cos(pentagonAngle4);
		// Axis 4's label area sits left of its full-radius vertex (its right edge is set just
		// above). It is 4 characterSize wide, ends at the vertex x, and is 2 characterSize tall,
		// centred on the vertex y.
		myValueLeft2[4] = startX + width + (float) width
				* (float) Math.cos(pentagonAngle4) - characterSize * 4;
		myValueTop2[4] = startY - (float) width
				* (float) Math.sin(pentagonAngle4) - characterSize;
		myValueBottom2[4] = startY - (float) width
				* (float) Math.sin(pentagonAngle4) + characterSize;
		// Reuses x[3] and y[3], the point the path drew for index 4.
		myValueLeft[4] = startX + width + (float) x[3] - bitmapWidth / 2;
		myValueRight[4] = startX + width + (float) x[3] + bitmapWidth / 2;
		myValueTop[4] = startY - (float) y[3] - bitmapHeight / 2;
		myValueBottom[4] = startY - (float) y[3] + bitmapHeight / 2;

		// Next turn: index 3, the lower-left vertex at -126 degrees.
		canvas.rotate((float) -72, startX, yValue);

		ovRect.set(startX + width / 5 * myValue[3] - 7, yValue - 7, startX
				+ width / 5 * myValue[3] + 7, yValue + 7);

		if (myValue[3] > myEValue[3]) {
			canvas.drawBitmap(image1, startX + width / 5 * myValue[3]
					- bitmapWidth / 2, yValue - bitmapHeight / 2, null);
		} else {
			canvas.drawBitmap(imageDefault, startX + width / 5 * myValue[3]
					- bitmapWidthE / 2, yValue - bitmapHeightE / 2, null);
		}
		// 기록값4
		myValueRight2[3] = startX + width + (float) width
				* (float) Math.cos(pentagonAngle3) + characterSize * 4;
		// Axis 3's label area lies below its full-radius vertex: it spans 2 characterSize left to
		// 4 characterSize right of the vertex x, and from 2 to 3 characterSize below the vertex y.
		myValueLeft2[3] = startX + width + (float) width
				* (float) Math.cos(pentagonAngle3) - characterSize * 2;
		myValueTop2[3] = startY - (float) width
				* (float) Math.sin(pentagonAngle3) + characterSize * 3
				- characterSize;
		myValueBottom2[3] = startY - (float) width
				* (float) Math.sin(pentagonAngle3) + characterSize * 3;
		myValueLeft[3] = startX + width + (float) x[2] - bitmapWidth / 2;
		myValueRight[3] = startX + width + (float) x[2] + bitmapWidth / 2;
		myValueTop[3] = startY - (float) y[2] - bitmapHeight / 2;
		myValueBottom[3] = startY - (float) y[2] + bitmapHeight / 2;

		// Next turn: index 2, the lower-right vertex at -54 degrees.
		canvas.rotate((float) -72, startX, yValue);

		ovRect.set(startX + width / 5 * myValue[2] - 7, yValue - 7, startX
				+ width / 5 * myValue[2] + 7, yValue + 7);

		if (myValue[2] > myEValue[2]) {
			canvas.drawBitmap(image1, startX + width / 5 * myValue[2]
					- bitmapWidth / 2, yValue - bitmapHeight / 2, null);
		} else {
			canvas.drawBitmap(imageDefault, startX + width / 5 * myValue[2]
					- bitmapWidthE / 2, yValue - bitmapHeightE / 2, null);
		}
		// 기록값3
		myValueRight2[2] = startX + width + (float) width
				* (float) Math.cos(pentagonAngle2) + characterSize * 2;
		// Axis 2's label area spans 2 characterSize on each side of its full-radius vertex, from 2
		// to 3 characterSize below it.
		myValueLeft2[2] = startX + width + (float) width
				* (float) Math.cos(pentagonAngle2) - characterSize * 2;
		myValueTop2[2] = startY - (float) width
				* (float) Math.sin(pentagonAngle2) + characterSize * 3
				- characterSize;
		myValueBottom2[2] = startY - (float) width
				* (float) Math.sin(pentagonAngle2) + characterSize * 3;
		myValueLeft[2] = startX + width + (float) x[1] - bitmapWidth / 2;
		myValueRight[2] = startX + width + (float) x[1] + bitmapWidth / 2;
		myValueTop[2] = startY - (float) y[1] - bitmapHeight / 2;
		myValueBottom[2] = startY - (float) y[1] + bitmapHeight / 2;

		// Last turn: index 1, the upper-right vertex at 18 degrees.
		canvas.rotate((float) -72, startX, yValue);

		ovRect.set(startX + width / 5 * myValue[1] - 7, yValue - 7, startX
				+ width / 5 * myValue[1] + 7, yValue + 7);

		if (myValue[1] > myEValue[1]) {
			canvas.drawBitmap(image1, startX + width / 5 * myValue[1]
					- bitmapWidth / 2, yValue - bitmapHeight / 2, null);
		} else {
			canvas.drawBitmap(imageDefault, startX + width / 5 * myValue[1]
					- bitmapWidthE / 2, yValue - bitmapHeightE / 2, null);
		}
		// 기록값2
		myValueRight2[1] = startX + width + (float) width
				* (float) Math.cos(pentagonAngle1) + characterSize
				+ characterSize * 4;
		// Axis 1's label area starts one characterSize right of its full-radius vertex and is 4
		// characterSize wide and 2 characterSize tall, centred on the vertex y.
		myValueLeft2[1] = startX + width + (float) width
				* (float) Math.cos(pentagonAngle1) + characterSize;
		myValueTop2[1] = startY - (float) width
				* (float) Math.sin(pentagonAngle1) - characterSize;
		myValueBottom2[1] = startY - (float) width
				* (float) Math.sin(pentagonAngle1) + characterSize;
		myValueLeft[1] = startX + width + (float) x[0] - bitmapWidth / 2;
		myValueRight[1] = startX + width + (float) x[0] + bitmapWidth / 2;
		myValueTop[1] = startY - (float) y[0] - bitmapHeight / 2;
		myValueBottom[1] = startY - (float) y[0] + bitmapHeight / 2;

		// 288 = 4 × 72 cancels the four -72 turns about the same pivot, and the +90 cancels the
		// first turn, so the tooltips are drawn unrotated. The 20-pixel shift of startY affects
		// only the tooltips, not the hit rectangles already stored.
		canvas.rotate((float) 288, startX, yValue);
		canvas.rotate((float) 90, startX, startY);
		startY += 20;

		// Each open tooltip draws image3 at an anchor point, with the rounded box and text
		// directly below it, offset by image3's height. Axis 0 anchors one characterSize above the
		// full-radius top point, centred on the chart x.
		if (isMyValueState[0] != false) {
			RectF rect = getTextBackgroundSize(
					startX + width - p.measureText(myValueData[0]) / 2,
					startY - width2 * 5 - characterSize + image3.getHeight(),
					myValueData[0], p);

			Paint.FontMetrics fm = p.getFontMetrics();

			// The box is drawn before the text so the text stays on top.
			canvas.drawRoundRect(rect, 8.f, 8.f, textBackground);
			canvas.drawText(
					myValueData[0],
					startX + width - p.measureText(myValueData[0]) / 2,
					startY - width2 * 5 - characterSize + image3.getHeight()
							- 5 - fm.top, p);
			canvas.drawBitmap(
					image3,
					startX + width - image3.getWidth() / 2,
					startY - width2 * 5 - characterSize, bg1);
		}
		// Axis 1 anchors 2.5 characterSize right of its full-radius vertex and characterSize + 10
		// pixels below it.
		if (isMyValueState[1] != false) {
			RectF rect = getTextBackgroundSize(startX + width
					+ (float) width * (float) Math.cos(pentagonAngle1)
					+ characterSize * 2.5f
					- p.measureText(myValueData[1]) / 2, startY
					- (float) width * (float) Math.sin(pentagonAngle1)
					+ characterSize + image3.getHeight() + 10, myValueData[1],
					p);

			Paint.FontMetrics fm = p.getFontMetrics();

			canvas.drawRoundRect(rect, 8.f, 8.f, textBackground2);
			canvas.drawText(myValueData[1],
					startX + width + (float) width
							* (float) Math.cos(pentagonAngle1)
							+ characterSize * 2.5f
							- p.measureText(myValueData[1]) / 2, startY + 10
							- (float) width * (float) Math.sin(pentagonAngle1)
							+ characterSize + image3.getHeight() + 10 - fm.top,
					p);
			canvas.drawBitmap(
					image3,
					startX + width + (float) width
							* (float) Math.cos(pentagonAngle1)
							+ characterSize * 2.5f - image3.getWidth() / 2,
					startY - (float) width * (float) Math.sin(pentagonAngle1)
							+ characterSize + 10, bg2);
		}
		// Axes 2 and 3 anchor 3 characterSize below their full-radius vertex, horizontally centred
		// on it.
		if (isMyValueState[2] != false) {
			RectF rect = getTextBackgroundSize(
					startX
							+ width
							+ (float) width * (float) Math.cos(pentagonAngle2)
							- p.measureText(myValueData[2]) / 2,
					startY - (float) width * (float) Math.sin(pentagonAngle2)
							+ characterSize * 3 + image3.getHeight(),
					myValueData[2], p);

			Paint.FontMetrics fm = p.getFontMetrics();

			canvas.drawRoundRect(rect, 8.f, 8.f, textBackground3);
			canvas.drawText(myValueData[2], startX + width + (float) width
					* (float) Math.cos(pentagonAngle2)
					- p.measureText(myValueData[2]) / 2, startY
					- (float) width * (float) Math.sin(pentagonAngle2)
					+ characterSize * 3 + image3.getHeight() + 10 - fm.top, p);
			canvas.drawBitmap(
					image3,
					startX + width + (float) width
							* (float) Math.cos(pentagonAngle2) - image3
							.getWidth() / 2, startY - (float) width
							* (float) Math.sin(pentagonAngle2) + characterSize
							* 3, bg3);
		}
		if (isMyValueState[3] != false) {
			RectF rect = getTextBackgroundSize(
					startX
							+ width
							+ (float) width * (float) Math.cos(pentagonAngle3)
							- p.measureText(myValueData[3]) / 2,
					startY - (float) width * (float) Math.sin(pentagonAngle3)
							+ characterSize * 3 + image3.getHeight(),
					myValueData[3], p);

			Paint.FontMetrics fm = p.getFontMetrics();

			canvas.drawRoundRect(rect, 8.f, 8.f, textBackground4);
			canvas.drawText(myValueData[3], startX + width + (float) width
					* (float) Math.cos(pentagonAngle3)
					- p.measureText(myValueData[3]) / 2, startY
					- (float) width * (float) Math.sin(pentagonAngle3)
					+ characterSize * 3 + image3.getHeight() + 10 - fm.top, p);
			canvas.drawBitmap(
					image3,
					startX + width + (float) width
							* (float) Math.cos(pentagonAngle3) - image3
							.getWidth() / 2, startY - (float) width
							* (float) Math.sin(pentagonAngle3) + characterSize
							* 3, bg4);
		}
		// Axis 4 anchors 2 characterSize left of its full-radius vertex and characterSize + 10
		// pixels below it.
		if (isMyValueState[4] != false) {
			RectF rect = getTextBackgroundSize(startX + width
					+ (float) width * (float) Math.cos(pentagonAngle4)
					- characterSize * 2 - p.measureText(myValueData[4]) / 2,
					startY - (float) width * (float) Math.sin(pentagonAngle4)
							+ characterSize + 10 + image3.getHeight(),
					myValueData[4], p);

			Paint.FontMetrics fm = p.getFontMetrics();

			canvas.drawRoundRect(rect, 8.f, 8.f, textBackground5);
			canvas.drawText(myValueData[4], startX + width + (float) width
					* (float) Math.cos(pentagonAngle4) - characterSize * 2
					- p.measureText(myValueData[4]) / 2, startY + 10
					- (float) width * (float) Math.sin(pentagonAngle4)
					+ characterSize + image3.getHeight() + 10 - fm.top, p);
			canvas.drawBitmap(
					image3,
					startX + width + (float) width
							* (float) Math.cos(pentagonAngle4) - characterSize
							* 2 - image3.getWidth() / 2, startY
							- (float) width * (float) Math.sin(pentagonAngle4)
							+ characterSize + 10, bg5);
		}
	}

	/**
	 * Acts only on ACTION_UP. Because the checks form an else-if chain, a tap inside overlapping
	 * areas toggles only the lowest-numbered axis. Edges do not count, since every comparison is
	 * strict. Returning true for every action, ACTION_DOWN included, keeps the gesture's later
	 * events, including the UP, coming to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float eventX = event.getX();
		final float eventY = event.getY();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if ((eventX > myValueLeft[0] && eventX < myValueRight[0]
					&& eventY > myValueTop[0] && eventY < myValueBottom[0])
					|| (eventX > myValueLeft2[0] && eventX < myValueRight2[0]
							&& eventY > myValueTop2[0] && eventY < myValueBottom2[0])) {
				// Opening restores full opacity first. Steps posted at 5000, 5100, 5200 and 5300
				// ms lower the alpha, and the step at 5400 ms hides the box.
				isMyValueState[0] = !isMyValueState[0];
				if (isMyValueState[0] != false) {
					myValueBoxAnimationAlpha[0] = Color.BLACK;
					myValueBoxAnimationAlpha2[0] = 0xFF;
					postDelayed(runnable0_1, 5000);
					postDelayed(runnable0_2, 5100);
					postDelayed(runnable0_3, 5200);
					postDelayed(runnable0_4, 5300);
					postDelayed(runnable0_5, 5400);
				} else {
					// Closing early cancels the pending steps, so none of them changes this
					// tooltip after it is closed or later reopened.
					removeCallbacks(runnable0_1);
					removeCallbacks(runnable0_2);
					removeCallbacks(runnable0_3);
					removeCallbacks(runnable0_4);
					removeCallbacks(runnable0_5);
					isMyValueState[0] = false;
					invalidate();
				}

			} else if ((eventX > myValueLeft[1] && eventX < myValueRight[1]
					&& eventY > myValueTop[1] && eventY < myValueBottom[1])
					|| (eventX > myValueLeft2[1] && eventX < myValueRight2[1]
							&& eventY > myValueTop2[1] && eventY < myValueBottom2[1])) {
				isMyValueState[1] = !isMyValueState[1];
				if (isMyValueState[1] != false) {
					myValueBoxAnimationAlpha[1] = Color.BLACK;
					myValueBoxAnimationAlpha2[1] = 0xFF;
					postDelayed(runnable1_1, 5000);
					postDelayed(runnable1_2, 5100);
					postDelayed(runnable1_3, 5200);
					postDelayed(runnable1_4, 5300);
					postDelayed(runnable1_5, 5400);
				} else {
					removeCallbacks(runnable1_1);
					removeCallbacks(runnable1_2);
					removeCallbacks(runnable1_3);
					removeCallbacks(runnable1_4);
					removeCallbacks(runnable1_5);
					isMyValueState[1] = false;
					invalidate();
				}

			} else if ((eventX > myValueLeft[2] && eventX < myValueRight[2]
					&& eventY > myValueTop[2] && eventY < myValueBottom[2])
					|| (eventX > myValueLeft2[2] && eventX < myValueRight2[2]
							&& eventY > myValueTop2[2] && eventY < myValueBottom2[2])) {
				isMyValueState[2] = !isMyValueState[2];
				if (isMyValueState[2] != false) {
					myValueBoxAnimationAlpha[2] = Color.BLACK;
					myValueBoxAnimationAlpha2[2] = 0xFF;
					postDelayed(runnable2_1, 5000);
					postDelayed(runnable2_2, 5100);
					postDelayed(runnable2_3, 5200);
					postDelayed(runnable2_4, 5300);
					postDelayed(runnable2_5, 5400);
				} else {
					removeCallbacks(runnable2_1);
					removeCallbacks(runnable2_2);
					removeCallbacks(runnable2_3);
					removeCallbacks(runnable2_4);
					removeCallbacks(runnable2_5);
					isMyValueState[2] = false;
					invalidate();
				}

			} else if ((eventX > myValueLeft[3] && eventX < myValueRight[3]
					&& eventY > myValueTop[3] && eventY < myValueBottom[3])
					|| (eventX > myValueLeft2[3] && eventX < myValueRight2[3]
							&& eventY > myValueTop2[3] && eventY < myValueBottom2[3])) {
				isMyValueState[3] = !isMyValueState[3];
				if (isMyValueState[3] != false) {
					myValueBoxAnimationAlpha[3] = Color.BLACK;
					myValueBoxAnimationAlpha2[3] = 0xFF;
					postDelayed(runnable3_1, 5000);
					postDelayed(runnable3_2, 5100);
					postDelayed(runnable3_3, 5200);
					postDelayed(runnable3_4, 5300);
					postDelayed(runnable3_5, 5400);
				} else {
					removeCallbacks(runnable3_1);
					removeCallbacks(runnable3_2);
					removeCallbacks(runnable3_3);
					removeCallbacks(runnable3_4);
					removeCallbacks(runnable3_5);
					isMyValueState[3] = false;
					invalidate();
				}

			} else if ((eventX > myValueLeft[4] && eventX < myValueRight[4]
					&& eventY > myValueTop[4] && eventY < myValueBottom[4])
					|| (eventX > myValueLeft2[4] && eventX < myValueRight2[4]
							&& eventY > myValueTop2[4] && eventY < myValueBottom2[4])) {
				isMyValueState[4] = !isMyValueState[4];
				if (isMyValueState[4] != false) {
					myValueBoxAnimationAlpha[4] = Color.BLACK;
					myValueBoxAnimationAlpha2[4] = 0xFF;
					postDelayed(runnable4_1, 5000);
					postDelayed(runnable4_2, 5100);
					postDelayed(runnable4_3, 5200);
					postDelayed(runnable4_4, 5300);
					postDelayed(runnable4_5, 5400);
				} else {
					removeCallbacks(runnable4_1);
					removeCallbacks(runnable4_2);
					removeCallbacks(runnable4_3);
					removeCallbacks(runnable4_4);
					removeCallbacks(runnable4_5);
					isMyValueState[4] = false;
					invalidate();
				}

			}
			// Redraws on every ACTION_UP, including taps that hit nothing.
			invalidate();
		}
		return true;
	}

	/**
	 * Each call advances one frame; animationState describes which bitmap results. Nothing here
	 * schedules another call, so the caller controls the timing.
	 */
	public void startViewAnimation() {
		animationState++;
		invalidate();
	}

	// 텍스트 사이즈에 맞춰 배경(사각형) 만들어주기(패딩을 넣어줌)
	private RectF getTextBackgroundSize(float centerX, float centerY,
			String text, TextPaint paint) {

		// Despite the parameter names, callers pass the text's left x and a top y. With pad *
		// space = 20, the box runs from 20 px left of centerX to 20 px past the end of the text,
		// and from centerY down one font line height plus 20. For example, centerX = 100 with a
		// 40-px text gives h2 = 20, left = 80 + 20 - 20 = 80 and right = 120 + 20 + 20 = 160. The
		// int casts truncate each term, so an edge can land a pixel or so off the exact sum.
		final Paint.FontMetrics fm = paint.getFontMetrics();
		final float pad = 10;
		final float h2 = paint.measureText(text) / 2;

		int space = 2; // 배경까지의 떨어진 거리 조절

		final float defaultLeft = (int) (centerX - h2) + (int) h2 - pad * space;
		final float defaultTop = (int) centerY;
		final float defaultRight = (int) (centerX + h2) + (int) h2 + pad
				* space;
		final float defaultBottom = (int) (fm.bottom + centerY - fm.top) + pad
				* space;

		return new RectF(defaultLeft, defaultTop, defaultRight,
				defaultBottom);
	}

	// 텍스트 설정해주기
	public void setValueData(String data1, String data2, String data3,
			String data4, String data5) {
		// Only overwrites the existing array's slots and requests no redraw, so new text appears
		// at the next draw.
		myValueData[0] = data1;
		myValueData[1] = data2;
		myValueData[2] = data3;
		myValueData[3] = data4;
		myValueData[4] = data5;

	}

	/**
	 * Toggles axis 0 now and axes 1 to 4 at 500 ms steps, each with its own 5.4-second fade
	 * schedule, so the last tooltip closes about 7.4 s after the call. Because it flips each flag
	 * rather than setting it, an axis that is already open gets closed. It also leaves the alpha
	 * arrays untouched, so a box appears at whatever alpha its last fade left.
	 */
	public void firstStartAnimation() {
		isMyValueState[0] = !isMyValueState[0];
		invalidate();
		postDelayed(runnable0_1, 5000);
		postDelayed(runnable0_2, 5100);
		postDelayed(runnable0_3, 5200);
		postDelayed(runnable0_4, 5300);
		postDelayed(runnable0_5, 5400);

		postDelayed(new Runnable() {

			@Override
			public void run() {
				isMyValueState[1] = !isMyValueState[1];
				invalidate();
				postDelayed(runnable1_1, 5000);
				postDelayed(runnable1_2, 5100);
				postDelayed(runnable1_3, 5200);
				postDelayed(runnable1_4, 5300);
				postDelayed(runnable1_5, 5400);
			}
		}, 500);

		postDelayed(new Runnable() {

			@Override
			public void run() {
				isMyValueState[2] = !isMyValueState[2];
				invalidate();
				postDelayed(runnable2_1, 5000);
				postDelayed(runnable2_2, 5100);
				postDelayed(runnable2_3, 5200);
				postDelayed(runnable2_4, 5300);
				postDelayed(runnable2_5, 5400);
			}
		}, 1000);

		postDelayed(new Runnable() {

			@Override
			public void run() {
				isMyValueState[3] = !isMyValueState[3];
				invalidate();
				postDelayed(runnable3_1, 5000);
				postDelayed(runnable3_2, 5100);
				postDelayed(runnable3_3, 5200);
				postDelayed(runnable3_4, 5300);
				postDelayed(runnable3_5, 5400);
			}
		}, 1500);

		postDelayed(new Runnable() {

			@Override
			public void run() {
				isMyValueState[4] = !isMyValueState[4];
				invalidate();
				postDelayed(runnable4_1, 5000);
				postDelayed(runnable4_2, 5100);
				postDelayed(runnable4_3, 5200);
				postDelayed(runnable4_4, 5300);
				postDelayed(runnable4_5, 5400);
			}
		}, 2000);

	}

	/**
	 * Fade steps for axis 0, run 100 ms apart. Each step lowers the box colour's alpha and the
	 * bitmap alpha together, then invalidates so the change is drawn.
	 */
	Runnable runnable0_1 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[0] = 0xAA000000;
			myValueBoxAnimationAlpha2[0] = 0xAA;
			invalidate();
		}
	};

	Runnable runnable0_2 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[0] = 0x88000000;
			myValueBoxAnimationAlpha2[0] = 0x88;
			invalidate();
		}
	};

	Runnable runnable0_3 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[0] = 0x44000000;
			myValueBoxAnimationAlpha2[0] = 0x44;
			invalidate();
		}
	};

	Runnable runnable0_4 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[0] = 0x22000000;
			myValueBoxAnimationAlpha2[0] = 0x22;
			invalidate();
		}
	};

	/**
	 * Final step: hides the tooltip but leaves the alpha at 0x22, which only a tap that reopens
	 * the tooltip restores.
	 */
	Runnable runnable0_5 = new Runnable() {

		@Override
		public void run() {
			isMyValueState[0] = false;
			invalidate();
		}
	};

	/**
	 * The same five-step fade, applied to axis 1.
	 */
	Runnable runnable1_1 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[1] = 0xAA000000;
			myValueBoxAnimationAlpha2[1] = 0xAA;
			invalidate();
		}
	};

	Runnable runnable1_2 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[1] = 0x88000000;
			myValueBoxAnimationAlpha2[1] = 0x88;
			invalidate();
		}
	};

	Runnable runnable1_3 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[1] = 0x44000000;
			myValueBoxAnimationAlpha2[1] = 0x44;
			invalidate();
		}
	};

	Runnable runnable1_4 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[1] = 0x22000000;
			myValueBoxAnimationAlpha2[1] = 0x22;
			invalidate();
		}
	};

	Runnable runnable1_5 = new Runnable() {

		@Override
		public void run() {
			isMyValueState[1] = false;
			invalidate();
		}
	};

	/**
	 * The same five-step fade, applied to axis 2.
	 */
	Runnable runnable2_1 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[2] = 0xAA000000;
			myValueBoxAnimationAlpha2[2] = 0xAA;
			invalidate();
		}
	};

	Runnable runnable2_2 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[2] = 0x88000000;
			myValueBoxAnimationAlpha2[2] = 0x88;
			invalidate();
		}
	};

	Runnable runnable2_3 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[2] = 0x44000000;
			myValueBoxAnimationAlpha2[2] = 0x44;
			invalidate();
		}
	};

	Runnable runnable2_4 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[2] = 0x22000000;
			myValueBoxAnimationAlpha2[2] = 0x22;
			invalidate();
		}
	};

	Runnable runnable2_5 = new Runnable() {

		@Override
		public void run() {
			isMyValueState[2] = false;
			invalidate();
		}
	};

	/**
	 * The same five-step fade, applied to axis 3.
	 */
	Runnable runnable3_1 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[3] = 0xAA000000;
			myValueBoxAnimationAlpha2[3] = 0xAA;
			invalidate();
		}
	};

	Runnable runnable3_2 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[3] = 0x88000000;
			myValueBoxAnimationAlpha2[3] = 0x88;
			invalidate();
		}
	};

	Runnable runnable3_3 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[3] = 0x44000000;
			myValueBoxAnimationAlpha2[3] = 0x44;
			invalidate();
		}
	};

	Runnable runnable3_4 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[3] = 0x22000000;
			myValueBoxAnimationAlpha2[3] = 0x22;
			invalidate();
		}
	};

	Runnable runnable3_5 = new Runnable() {

		@Override
		public void run() {
			isMyValueState[3] = false;
			invalidate();
		}
	};

	/**
	 * The same five-step fade, applied to axis 4.
	 */
	Runnable runnable4_1 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[4] = 0xAA000000;
			myValueBoxAnimationAlpha2[4] = 0xAA;
			invalidate();
		}
	};

	Runnable runnable4_2 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[4] = 0x88000000;
			myValueBoxAnimationAlpha2[4] = 0x88;
			invalidate();
		}
	};

	Runnable runnable4_3 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[4] = 0x44000000;
			myValueBoxAnimationAlpha2[4] = 0x44;
			invalidate();
		}
	};

	Runnable runnable4_4 = new Runnable() {

		@Override
		public void run() {
			myValueBoxAnimationAlpha[4] = 0x22000000;
			myValueBoxAnimationAlpha2[4] = 0x22;
			invalidate();
		}
	};

	/**
	 * The fifth step for axis 4 clears only the visibility flag, like the other axes' final steps.
	 */
	Runnable runnable4_5 = new Runnable() {

		@Override
		public void run() {
			isMyValueState[4] = false;
			invalidate();
		}
	};
}
