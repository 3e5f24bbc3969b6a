// Stand-in for the Kakao SDK v1 (com.kakao.sdk kakaolink message templates), which is not served on Maven Central.
package com.kakao.message.template;

/**
 * Where a tap on a message part leads: web, mobile web, or the app with execution parameters.
 */
public class LinkObject {
    private final String webUrl;
    private final String mobileWebUrl;
    /**
     * The execution parameters are only stored here, because this stub's sendDefault reads only
     * the web URLs. In the SDK they are passed to the app opened from the message.
     */
    private final String androidExecutionParams;
    private final String iosExecutionParams;

    private LinkObject(Builder builder) {
        webUrl = builder.webUrl;
        mobileWebUrl = builder.mobileWebUrl;
        androidExecutionParams = builder.androidExecutionParams;
        iosExecutionParams = builder.iosExecutionParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getMobileWebUrl() {
        return mobileWebUrl;
    }

    public String getAndroidExecutionParams() {
        return androidExecutionParams;
    }

    public String getIosExecutionParams() {
        return iosExecutionParams;
    }

    public static class Builder {
        private String webUrl;
        private String mobileWebUrl;
        private String androidExecutionParams;
        private String iosExecutionParams;

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder setMobileWebUrl(String mobileWebUrl) {
            this.mobileWebUrl = mobileWebUrl;
            return this;
        }

        public Builder setAndroidExecutionParams(String androidExecutionParams) {
            this.androidExecutionParams = androidExecutionParams;
            return this;
        }

        public Builder setIosExecutionParams(String iosExecutionParams) {
            this.iosExecutionParams = iosExecutionParams;
            return this;
        }

        public LinkObject build() {
            return new LinkObject(this);
        }
    }
}
