// Stand-in for the Kakao SDK v1 (com.kakao.sdk kakaonavi), which is not served on Maven Central.
package com.kakao.kakaonavi;

import com.kakao.kakaonavi.options.CoordType;

/**
 * Options of a navigation request.
 */
public class NaviOptions {
    private final CoordType coordType;

    private NaviOptions(Builder builder) {
        coordType = builder.coordType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public CoordType getCoordType() {
        return coordType;
    }

    public static class Builder {
        private CoordType coordType = CoordType.WGS84;

        public Builder setCoordType(CoordType coordType) {
            this.coordType = coordType;
            return this;
        }

        public NaviOptions build() {
            return new NaviOptions(this);
        }
    }
}
