// Stand-in for UniversalVideoView (com.linsea:universalvideoview:1.1.0), which is not served on Maven Central.
// Built on the platform VideoView, which already plays, seeks and reports position.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video view that a UniversalMediaController can drive.
 */
public class UniversalVideoView extends VideoView implements UniversalMediaController.MediaPlayerControl {

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
