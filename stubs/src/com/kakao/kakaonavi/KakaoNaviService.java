// Stand-in for the Kakao SDK v1 (com.kakao.sdk kakaonavi), which is not served on Maven Central.
package com.kakao.kakaonavi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Shows a destination in a map app: an ACTION_VIEW intent with a geo: URI
 * (geo:latitude,longitude?q=latitude,longitude(name)) for the WGS84 coordinates.
 */
public class KakaoNaviService {
    private static final KakaoNaviService instance = new KakaoNaviService();

    private KakaoNaviService() {
    }

    public static KakaoNaviService getInstance() {
        return instance;
    }

    public void shareDestination(Context context, KakaoNaviParams params) {
        Location destination = params.getDestination();
        String position = destination.getY() + "," + destination.getX();
        String label = destination.getName() == null ? "" : "(" + destination.getName() + ")";
        Uri uri = Uri.parse("geo:" + position + "?q=" + Uri.encode(position + label, ",()"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("KakaoSDK", "no app shows the destination " + uri);
        }
    }
}
