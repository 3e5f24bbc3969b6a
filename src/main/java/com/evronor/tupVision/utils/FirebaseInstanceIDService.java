package com.evronor.tupVision.utils;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evronor.tupVision.activity.ApplicationActivity;

//클라이언트 fcm 등록(전달) 수신
public class FirebaseInstanceIDService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseIIDService";

    private ApplicationActivity app;

    /**
     * 새롭게 fcm token 을 발급 받았을 때 호출됩니다.
     * @param refreshedToken 새 토큰
     */
    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        // getApplication() must return ApplicationActivity or this cast throws ClassCastException.
        app = (ApplicationActivity)getApplication();
        app.regId = refreshedToken;
        Log.i("log", "fcm token : " + app.regId);

        // 서버에 등록
        sendRegistrationToServer(app.regId);
    }

    /**
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        super.onMessageReceived(remoteMessage);
    }
}
