/*
 * Base fragment that gives subclasses a Handler, two ContentObservers and an ActivityBuffer. The
 * observers post their callbacks through the handler. A credential change is forwarded to the
 * onChangeUserCredential hook; a member database change is only logged. The final attach and
 * detach callbacks keep the buffer in step with the host activity, and subclasses cannot override
 * them.
 */
package com.evronor.tupVision.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.evronor.tupVision.utils.ActivityBuffer;

public abstract class BaseMemberFragment extends Fragment_Base {

    private final static String LOG_TAG;

    /**
     * Last index passed to requestProfileFromServer, or null if it was never called.
     */
    Integer requestIdx;

    /**
     * The constructor sets this to true; a subclass that wants false must set it before calling
     * super.onCreate.
     */
    protected boolean checkLogin;

    Handler handler;

    ContentObserver credentialObserver;
    ContentObserver changeMemberDBObserver;
    private ActivityBuffer mActivityBuffer;

    static {
        LOG_TAG = BaseMemberFragment.class.getSimpleName();
    }

    public BaseMemberFragment() {
        // A Handler built without a Looper binds to the constructing thread's Looper, so observer
        // callbacks run on that thread, and that thread must have a Looper.
        handler = new Handler();
        checkLogin = true;
        credentialObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                Log.d(LOG_TAG, "onChangeUserCredential : " + this.toString());
                onChangeUserCredential();
            }
        };

        changeMemberDBObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                Log.d(LOG_TAG, "changeMemberDBObserver : " + this.toString());
            }
        };

        mActivityBuffer = new ActivityBuffer();
    }

    /**
     * Only records the index and logs it; nothing is sent from here.
     */
    protected void requestProfileFromServer(Integer idx) {
        Log.d(LOG_TAG, "requestProfileFromServer : " + this.toString());
        requestIdx = idx;
    }

    protected void setSwipeRefreshLayoutVisibility(boolean isShown) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty by default; the credential observer calls it on each change notification.
     */
    protected void onChangeUserCredential() { }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // ------------------------------------------------------------------------
    // 액티비티 버퍼
    // ------------------------------------------------------------------------
    @Override
    public final void onAttach(Context pContext) {
        super.onAttach(pContext);

        // Only an Activity context reaches the buffer; any other Context attaches without calling
        // onContextGained.
        if (pContext instanceof Activity) {
            Activity lActivity;

            lActivity = (Activity) pContext;
            getActivityBuffer().onContextGained(lActivity);
        }
    }

    @Deprecated
    @Override
    public final void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        getActivityBuffer().onContextGained(pActivity);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Runs after super.onDetach so the buffer loses its activity as the last detach step.
        getActivityBuffer().onContextLost();
    }

    public final ActivityBuffer getActivityBuffer() {
        return mActivityBuffer;
    }

}
