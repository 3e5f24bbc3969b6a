package com.evronor.tupVisionCh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls back into this activity (<application id>.wxapi.WXEntryActivity) with the answer to
 * the SendAuth request of WeChatLoginSupportActivity. The auth code goes out in the "wechat"
 * broadcast under "wechatKey"; a cancelled or denied login sends an empty key, which
 * LoginActivity ignores.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			Intent intent = new Intent("wechat");
			intent.setPackage(getPackageName());
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				intent.putExtra("wechatKey", ((SendAuth.Resp) resp).code);
			} else {
				intent.putExtra("wechatKey", "");
			}
			sendBroadcast(intent);
		}
		finish();
	}
}
