// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar), which is not served on Maven Central.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Intents that open a video in the YouTube app: ACTION_VIEW of the video's watch URL, aimed at
 * the YouTube package.
 */
public final class YouTubeIntents {
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private YouTubeIntents() {
    }

    /**
     * Whether an installed YouTube app takes the play-video intent.
     */
    public static boolean canResolvePlayVideoIntent(Context context) {
        Intent intent = createPlayVideoIntent("");
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static Intent createPlayVideoIntentWithOptions(Context context, String videoId, boolean fullscreen, boolean finishOnEnd) {
        Intent intent = createPlayVideoIntent(videoId);
        intent.putExtra("force_fullscreen", fullscreen);
        intent.putExtra("finish_on_ended", finishOnEnd);
        return intent;
    }

    private static Intent createPlayVideoIntent(String videoId) {
        Uri uri = Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(videoId));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(YOUTUBE_PACKAGE);
        return intent;
    }
}
