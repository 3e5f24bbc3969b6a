// Stand-in for the Kakao SDK v1 (com.kakao.sdk network), which is not served on Maven Central.
package com.kakao.network.storage;

/**
 * Answer of KakaoLinkService.uploadImage.
 */
public class ImageUploadResponse {
    private final ImageInfo original;

    public ImageUploadResponse(ImageInfo original) {
        this.original = original;
    }

    public ImageInfo getOriginal() {
        return original;
    }
}
