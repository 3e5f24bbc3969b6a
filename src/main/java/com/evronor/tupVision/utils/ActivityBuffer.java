package com.evronor.tupVision.utils;

import android.app.Activity;

/**
 * Keeps the activity a fragment is attached to. BaseMemberFragment hands it over on attach and
 * clears it on detach, so the activity is null while the fragment is detached.
 */
public class ActivityBuffer {

    private Activity mActivity;

    public ActivityBuffer() {
    }

    public void onContextGained(Activity pActivity) {
        mActivity = pActivity;
    }

    public void onContextLost() {
        mActivity = null;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
