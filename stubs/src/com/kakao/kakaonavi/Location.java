// Stand-in for the Kakao SDK v1 (com.kakao.sdk kakaonavi), which is not served on Maven Central.
package com.kakao.kakaonavi;

/**
 * A named place; x is the longitude and y the latitude.
 */
public class Location {
    private final String name;
    private final double x;
    private final double y;

    private Location(Builder builder) {
        name = builder.name;
        x = builder.x;
        y = builder.y;
    }

    public static Builder newBuilder(String name, double x, double y) {
        return new Builder(name, x, y);
    }

    public String getName() {
        return name;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public static class Builder {
        private final String name;
        private final double x;
        private final double y;

        Builder(String name, double x, double y) {
            this.name = name;
            this.x = x;
            this.y = y;
        }

        public Location build() {
            return new Location(this);
        }
    }
}
