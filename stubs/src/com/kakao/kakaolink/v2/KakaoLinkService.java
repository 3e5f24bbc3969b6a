// Stand-in for the Kakao SDK v1 (com.kakao.sdk kakaolink), which is not served on Maven Central.
package com.kakao.kakaolink.v2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.network.storage.ImageInfo;
import com.kakao.network.storage.ImageUploadResponse;

import java.io.File;

/**
 * KakaoLink without the Kakao servers. uploadImage keeps the image where it is and answers its
 * file URL and size; sendDefault hands the message to KakaoTalk as an ACTION_SEND text intent.
 * Both answer at once, on the calling thread.
 */
public class KakaoLinkService {
    private static final String KAKAOTALK_PACKAGE = "com.kakao.talk";
    /** Largest image the upload takes, as the Kakao image upload does (5 MB). */
    private static final long MAX_UPLOAD_BYTES = 5L * 1024 * 1024;
    private static final int INVALID_ARGUMENT = -2;
    private static final int NOT_INSTALLED = -1;
    private static final int EXCEEDED_UPLOAD_SIZE = -602;

    private static final KakaoLinkService instance = new KakaoLinkService();

    private KakaoLinkService() {
    }

    public static KakaoLinkService getInstance() {
        return instance;
    }

    /**
     * The context and secureResource arguments are ignored here, while the Kakao SDK uses
     * secureResource to choose an https URL for the uploaded image.
     */
    public void uploadImage(Context context, boolean secureResource, File imageFile, ResponseCallback<ImageUploadResponse> callback) {
        if (imageFile == null || !imageFile.isFile()) {
            callback.onFailure(new ErrorResult(INVALID_ARGUMENT, "image file not found: " + imageFile));
            return;
        }
        if (imageFile.length() > MAX_UPLOAD_BYTES) {
            callback.onFailure(new ErrorResult(EXCEEDED_UPLOAD_SIZE, "exceeded max upload size: " + imageFile.length() + " bytes"));
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            callback.onFailure(new ErrorResult(INVALID_ARGUMENT, "not an image: " + imageFile));
            return;
        }
        // The Kakao SDK answers with a URL of the copy on its servers, but this stub answers with
        // a file: URI that only works on this device.
        String url = Uri.fromFile(imageFile).toString();
        callback.onSuccess(new ImageUploadResponse(new ImageInfo(url, options.outWidth, options.outHeight)));
    }

    public void sendDefault(Context context, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
        ContentObject content = template.getContent();
        StringBuilder text = new StringBuilder();
        appendLine(text, content.getTitle());
        appendLine(text, content.getDescription());
        appendLine(text, linkUrl(content.getLink()));
        // This stub sends a file: URI from uploadImage as no part of the text, while the SDK shows
        // the content image inside the message.
        if (content.getImageUrl() != null && content.getImageUrl().startsWith("http")) {
            appendLine(text, content.getImageUrl());
        }
        // This stub uses only the web URLs of links and drops execution parameters, which the SDK
        // passes to the app opened by a tapped button.
        for (ButtonObject button : template.getButtons()) {
            String url = linkUrl(button.getLink());
            appendLine(text, url == null ? button.getTitle() : button.getTitle() + ": " + url);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(KAKAOTALK_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callback.onFailure(new ErrorResult(NOT_INSTALLED, "KakaoTalk is not installed"));
            return;
        }
        callback.onSuccess(new KakaoLinkResponse(intent));
    }

    private static String linkUrl(LinkObject link) {
        if (link == null) {
            return null;
        }
        return link.getMobileWebUrl() != null ? link.getMobileWebUrl() : link.getWebUrl();
    }

    private static void appendLine(StringBuilder text, String line) {
        if (line == null || line.isEmpty()) {
            return;
        }
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }
}
