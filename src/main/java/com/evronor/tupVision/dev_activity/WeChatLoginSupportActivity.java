/*
 * Sends a WeChat authorization request and returns its answer to the caller. onCreate registers a
 * receiver for the "wechat" broadcast action. If WeChat can be launched on the device, it then
 * sends a SendAuth request with the userinfo scope. When that broadcast arrives, the receiver sets
 * the received intent as the result with RESULT_OK and finishes. onDestroy unregisters the
 * receiver.
 */
package com.evronor.tupVision.dev_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evronor.tupVision.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatLoginSupportActivity extends AppCompatActivity {

    /**
     * Reference to this activity, set in onCreate, through which the receiver sets the result and
     * finishes.
     */
    WeChatLoginSupportActivity weChatLoginSupportActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login_support);

        weChatLoginSupportActivity = this;


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wechat");

        // From Android 13 (TIRAMISU) a runtime-registered receiver must state whether it is
        // exported. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(br, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(br, intentFilter);
        }

        //终端API
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";

        // Without WeChat installed no request is sent, and the activity stays open with no result
        // set.
        if (isWechatInstall()) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.sendReq(req);
        }
    }

    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast intent itself becomes the result, so its extras reach the caller's
            // onActivityResult.
            weChatLoginSupportActivity.setResult(RESULT_OK,intent);
            weChatLoginSupportActivity.finish();
        }
    };

    private boolean isWechatInstall() {
        final PackageManager packageManager = getApplicationContext().getPackageManager();//获取packagemanager
        // getLaunchIntentForPackage returns null when the package is absent or has no launchable
        // activity, and both cases count as not installed.
        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");

        if (intent != null) {
            //可以打开
            return true;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // This removes the registration made in onCreate before the activity is destroyed.
        unregisterReceiver(br);
        super.onDestroy();
    }
}
