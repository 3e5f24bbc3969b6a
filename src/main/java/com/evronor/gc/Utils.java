/*
 * Holds shared constants: three coordinate-type name strings and a public, non-final array of five
 * float weights.
 */
package com.evronor.gc;

public class Utils {
	public final static String CoorType_BD09LL = "bd09ll";
	public final static String CoorType_BD09MC = "bd09";
	public final static String CoorType_GCJ02  = "gcj02";
	static public float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
