/*
 * Static geometry helpers: a quadratic curve path between two points, the unsigned angle between
 * two lines, and aspect-preserving bitmap downscaling.
 */
package com.evronor.tupVision.utils;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;

public class DrawUtil {
	public static Path drawCurve(final PointF mPointa, final PointF mPointb, boolean isTop) 
    {
        final Path path = new Path();
        path.moveTo(mPointa.x, mPointa.y);

        float x_mid = (mPointb.x + mPointa.x) / 2;
        // The control point's y is the coordinate sum over 2.1 (over 1.9 when isTop) instead of 2,
        // moving the bend off the midpoint; y values 100 and 200 give about 142.9 or 157.9 instead
        // of 150.
        float y_mid = (mPointb.y + mPointa.y) / 2.1f;
        float y_half = (mPointb.y + mPointa.y) / 2;

        if (isTop) {
            y_mid = (mPointb.y + mPointa.y) / 1.9f;
        }

        path.quadTo(x_mid, y_mid, mPointb.x, mPointb.y);

        return path;
    }

	public static float angleBetween2Lines(PointF A1, PointF A2, PointF B1, PointF B2) {                     
		float angle1 = (float) Math.atan2(A2.y - A1.y, A2.x - A1.x);
		float angle2 = (float) Math.atan2(B2.y - B1.y, B2.x - B1.x);

		float calculatedAngle = (float) Math.toDegrees(angle1 - angle2);

		// Folding past 180 keeps the result in 0..180: directions 170 and -170 differ by 340,
		// which is reported as 20.
		calculatedAngle = Math.abs(calculatedAngle);

		if (calculatedAngle > 180) {
			calculatedAngle = 360 - calculatedAngle;
		}

		return calculatedAngle;
	}
	
	public static Bitmap resizeBitmapImage(Bitmap source,int maxResolution)
	{
		int width = source.getWidth();
		int height = source.getHeight();
		int newWidth = width;
		int newHeight = height;
		float rate = 0.0f;

		// Scales the longer side (height for squares) down to maxResolution, never up; 4000x3000
		// at 1000 gives rate 0.25 and 1000x750.
		if(width > height)
		{
			if (maxResolution < width)
			{
				rate = maxResolution/(float) width;

				newHeight = (int) (height * rate);
				newWidth = maxResolution;
			}
		}
		else
		{
			if (maxResolution < height)
			{
				rate = maxResolution/(float) height;
				newWidth = (int) (width * rate);
				newHeight = maxResolution;
			}
		}
		return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
	}
}
