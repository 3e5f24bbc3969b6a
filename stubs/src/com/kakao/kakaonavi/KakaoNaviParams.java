// Stand-in for the Kakao SDK v1 (com.kakao.sdk kakaonavi), which is not served on Maven Central.
package com.kakao.kakaonavi;

/**
 * A navigation request: the destination and its options.
 */
public class KakaoNaviParams {
    private final Location destination;
    private final NaviOptions naviOptions;

    private KakaoNaviParams(Builder builder) {
        destination = builder.destination;
        naviOptions = builder.naviOptions;
    }

    public static Builder newBuilder(Location destination) {
        return new Builder(destination);
    }

    public Location getDestination() {
        return destination;
    }

    public NaviOptions getNaviOptions() {
        return naviOptions;
    }

    public static class Builder {
        private final Location destination;
        private NaviOptions naviOptions = NaviOptions.newBuilder().build();

        Builder(Location destination) {
            this.destination = destination;
        }

        public Builder setNaviOptions(NaviOptions naviOptions) {
            this.naviOptions = naviOptions;
            return this;
        }

        public KakaoNaviParams build() {
            return new KakaoNaviParams(this);
        }
    }
}
