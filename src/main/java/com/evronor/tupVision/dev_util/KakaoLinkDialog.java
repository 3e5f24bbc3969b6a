/*
 * Extends CustomAlertDialog: the constructor sets the body text and a click listener, and only
 * button id 1 leads to sendInvite. sendInvite builds one LinkObject from the package's store
 * address, wraps it in a FeedTemplate with a title, a description and one button, and passes that
 * to KakaoLinkService. Only the failure callback acts; success does nothing here.
 */
package com.evronor.tupVision.dev_util;

import android.app.Activity;
import android.widget.Toast;

import com.evronor.tupVision.R;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.log.Logger;

/**
 * Asks whether to invite friends through KakaoTalk. Confirm sends a KakaoLink feed message that
 * leads to the app's store page; cancel only closes the dialog. When the message cannot be handed
 * to KakaoTalk a toast says so.
 */
public class KakaoLinkDialog extends CustomAlertDialog {

    private Activity activity;

    public KakaoLinkDialog(Activity activity) {
        super(activity);
        this.activity = activity;

        setBody(activity.getString(R.string.kakao_link_invite_body));
        setListener(new CustomDialogClickListener() {
            @Override
            public void onClickCustomDialog(int buttonID) {
                // Any other button id does nothing in this listener.
                if(buttonID == 1) {
                    sendInvite();
                }
            }
        });
    }

    private void sendInvite() {
        // Built from the running package name, so a build with another application id links to its
        // own store page.
        String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        // One address serves web, mobile web and the Android execution parameters, so each target
        // opens the same store page.
        LinkObject link = LinkObject.newBuilder()
                .setWebUrl(storeUrl)
                .setMobileWebUrl(storeUrl)
                .setAndroidExecutionParams(storeUrl)
                .build();

        FeedTemplate params = FeedTemplate.newBuilder(ContentObject.newBuilder(
                activity.getString(R.string.kakao_link_invite_title), "", link)
                .setDescrption(activity.getString(R.string.kakao_link_invite_description))
                .build())
                .addButton(new ButtonObject(activity.getString(R.string.kakao_link_invite_button), link))
                .build();

        KakaoLinkService.getInstance().sendDefault(activity, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                // The error detail goes to the log first; the toast shows only a fixed message.
                Logger.e(errorResult.toString());
                Toast.makeText(activity, activity.getString(R.string.kakao_link_invite_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
            }
        });
    }
}
