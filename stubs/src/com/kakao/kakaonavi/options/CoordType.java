// Stand-in for the Kakao SDK v1 (com.kakao.sdk kakaonavi), which is not served on Maven Central.
package com.kakao.kakaonavi.options;

/**
 * Coordinate system of a navigation destination. Only WGS84 (longitude/latitude) is used.
 */
public enum CoordType {
    WGS84
}
