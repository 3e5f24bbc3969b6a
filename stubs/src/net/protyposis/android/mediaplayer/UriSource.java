// Stand-in for MediaPlayer-Extended (net.protyposis.android.mediaplayer:mediaplayer:4.4.1), which is not served on Maven Central.
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.net.Uri;

/**
 * Media at a URI (file, content or http), opened with a context.
 */
public class UriSource implements MediaSource {

    private final Context context;
    private final Uri uri;

    public UriSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }
}
