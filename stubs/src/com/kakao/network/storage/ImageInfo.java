// Stand-in for the Kakao SDK v1 (com.kakao.sdk network), which is not served on Maven Central.
package com.kakao.network.storage;

/**
 * An uploaded image: where it is and its size in pixels.
 */
public class ImageInfo {
    private final String url;
    private final int width;
    private final int height;

    public ImageInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
