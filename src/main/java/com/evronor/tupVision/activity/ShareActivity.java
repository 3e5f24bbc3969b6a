/*
 * Shows a captured image whose file path arrives in the launching intent, and lets the user share
 * it through four buttons that all go to one click listener, which branches on the view id.
 * onCreate turns the path into a FileProvider content URI on Android 7.0 and later, or a file URI
 * on earlier versions, and decodes that URI into the preview. It also stores the path and the
 * course name in fields that the listener reads later. Three branches first check that their
 * target app has a launch intent and show NotInstallDialog when it does not; the message branch
 * goes straight to the system chooser. onActivityResult forwards results to the Facebook callback
 * manager, which is created in onCreate before any share can start.
 */
package com.evronor.tupVision.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.network.storage.ImageUploadResponse;
import com.kakao.util.helper.log.Logger;
import com.evronor.tupVision.utils.RecyclingImageView;
import com.evronor.tupVisionCh.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class ShareActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and given every activity result in onActivityResult, so the
     * Facebook share callback registered in the click listener can receive the share outcome.
     */
    private CallbackManager callbackManager;

    /**
     * Content or file URI of the image at imagePath, used only to decode the preview; each share
     * branch rebuilds its own URI from imagePath.
     */
    private Uri uri;

    /**
     * Decoded preview bitmap; it stays null if decoding throws IOException.
     */
    private Bitmap captureView = null;
    private RecyclingImageView share_bitmap;

    private RecyclingImageView kakao_share_btn;
    private RecyclingImageView message_share_btn;
    private RecyclingImageView facebook_share_btn;
    private RecyclingImageView insta_share_btn;

    /**
     * Course name from the "courseName" extra, appended after a hashtag sign in the KakaoTalk feed
     * description; string concatenation turns a missing extra into the text null.
     */
    private String ccName;
    /**
     * Path from the "bitmap" extra; every share branch builds a new File from it, and new
     * File(null) throws NullPointerException, so onCreate needs this extra.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 차이나 패키지 구분자
        if (getApplicationContext().getPackageName().equals("com.evronor.tupVisionCh")) {
            Locale locale = new Locale("zh");
            Locale.setDefault(locale);
            // Both the base and the application resources are updated, and this happens before
            // setContentView, so views inflated here and strings read later through either context
            // come out in Chinese.
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
        }

        setContentView(com.evronor.tupVision.R.layout.layout_share);

        // Must exist before any click, because the Facebook branch registers its callback on it.
        callbackManager = CallbackManager.Factory.create();

        Toolbar toolbar = (Toolbar) findViewById(R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = (AppCompatTextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(com.evronor.tupVision.R.string.score_card_3_title));

        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the event name "scoreSHARE_backB" through the application object before
                // closing the screen.
                ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreSHARE_backB");
                ShareActivity.this.finish();
            }
        });

        setSupportActionBar(toolbar);

        share_bitmap = (RecyclingImageView) findViewById(com.evronor.tupVision.R.id.share_bitmap);

        kakao_share_btn = (RecyclingImageView) findViewById(R.id.kakao_share_btn);
        message_share_btn = (RecyclingImageView) findViewById(R.id.message_share_btn);
        facebook_share_btn = (RecyclingImageView) findViewById(R.id.facebook_share_btn);
        insta_share_btn = (RecyclingImageView) findViewById(R.id.insta_share_btn);

        Intent i = getIntent();

        imagePath = i.getStringExtra("bitmap");
        ccName = i.getStringExtra("courseName");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.evronor.tupVisionCh.provider", new File(imagePath));

        } else {
            uri = Uri.fromFile(new File(imagePath));
        }

        // An IOException is only printed; the preview stays empty and the share buttons still
        // work, because they read imagePath and not the bitmap.
        try {
            captureView =
                    MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            share_bitmap.setImageBitmap(captureView);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // All four buttons share one listener, which tells them apart by the clicked view's id.
        kakao_share_btn.setOnClickListener(shareClickListener);
        message_share_btn.setOnClickListener(shareClickListener);
        facebook_share_btn.setOnClickListener(shareClickListener);
        insta_share_btn.setOnClickListener(shareClickListener);
    }

    /**
     * Each branch first reports its own button event name and then shares imagePath its own way;
     * the Facebook and install-checked branches catch ActivityNotFoundException and any other
     * exception, the message branch catches only ActivityNotFoundException, and the KakaoTalk
     * branch catches none.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.facebook_share_btn:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreSHARE_facebookB");

                    try {
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher activity, and this branch uses that as its install
                        // check.
                        Intent isFacebook = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");

                        if (isFacebook == null) {
                            NotInstallDialog dialog = new NotInstallDialog(ShareActivity.this);
                            dialog.show();
                        } else {
                            // Rebuilt with the same Android version split as onCreate instead of
                            // reusing the uri field.
                            Uri photoURI;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                photoURI = FileProvider.getUriForFile(getApplicationContext(),
                                        "com.evronor.tupVisionCh.provider", new File(imagePath));

                            } else {
                                photoURI = Uri.fromFile(new File(imagePath));
                            }

                            ShareDialog shareDialog = new ShareDialog(ShareActivity.this);

                            // The callback shows a toast for success, cancel or failure; its
                            // results arrive through callbackManager, which onActivityResult
                            // feeds.
                            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                                @Override
                                public void onSuccess(Sharer.Result result) {
                                    Toast.makeText(ShareActivity.this, "공유가 완료 되었습니다", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(ShareActivity.this, "공유가 취소 되었습니다", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(FacebookException error) {
                                    Toast.makeText(ShareActivity.this, "공유가 실패 되었습니다", Toast.LENGTH_SHORT).show();
                                }

                            });

                            // When canShow returns false, nothing is shown and the user sees no
                            // message.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                // The photo is passed by its URI, not as the decoded preview
                                // bitmap.
                                SharePhoto photo = new SharePhoto.Builder().setImageUrl(photoURI).build();
                                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();

                                ShareDialog.show(ShareActivity.this, content);
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        // ActivityNotFoundException shows an install prompt toast; any other
                        // exception is only printed.
                        Toast.makeText(ShareActivity.this, "페이스북을 설치해 주세요.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.insta_share_btn:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreSHARE_instagramB");

                    try {
                        Intent isInsta = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                        if (isInsta == null) {
                            NotInstallDialog dialog = new NotInstallDialog(ShareActivity.this);
                            dialog.show();
                        } else {
                            Intent share = new Intent(Intent.ACTION_SEND);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                                        "com.evronor.tupVisionCh.provider", new File(imagePath));
                                share.putExtra(Intent.EXTRA_STREAM, photoURI);

                            } else {
                                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                            }
                            // Uses a wildcard image MIME type, unlike the image/png used by the
                            // message branch.
                            share.setType("image/*");
                            // Pinning the package to the app checked above means the chooser lists
                            // only that app's share targets.
                            share.setPackage("com.instagram.android");
                            startActivity(Intent.createChooser(share, "Share to"));
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ShareActivity.this, "인스타그램을 설치해 주세요.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case R.id.kakao_share_btn:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreSHARE_kakaotalkB");
                    // No try/catch here: the upload and the send report their errors through
                    // callbacks, and those callbacks only log them.
                    Intent isKakao = getPackageManager().getLaunchIntentForPackage("com.kakao.talk");

                    if (isKakao == null) {
                        NotInstallDialog dialog = new NotInstallDialog(ShareActivity.this);
                        dialog.show();
                    } else {
                        File imageFile = new File(imagePath);

                        // Runs in two asynchronous steps. The file is uploaded first, and only the
                        // returned image URL, width and height are used to build and send the feed
                        // message. A failed upload ends the flow with a log line and nothing shown
                        // to the user.
                        KakaoLinkService.getInstance().uploadImage(ShareActivity.this, false, imageFile, new ResponseCallback<ImageUploadResponse>() {
                            @Override
                            public void onFailure(ErrorResult errorResult) {
                                Logger.e(errorResult.toString());
                            }

                            @Override
                            public void onSuccess(ImageUploadResponse result) {
                                String imageUrl = result.getOriginal().getUrl();

                                // The content link and the single button carry the same link
                                // targets, so tapping either one opens the same web or store
                                // destination.
                                FeedTemplate params = FeedTemplate.newBuilder(ContentObject.newBuilder("프렌즈 스크린 스코어카드",
                                        imageUrl,
                                        LinkObject.newBuilder().setWebUrl("http://www.golf-share.example")
                                                .setMobileWebUrl("http://www.golf-share.example")
                                                .setAndroidExecutionParams("https://play.google.com/store/apps/details?id=com.evronor.tupVision")
                                                .setIosExecutionParams("itms://itunes.apple.com/app/idYOUR_APP_ID").build())

                                        .setDescrption("#프렌즈 스크린 #FRIENDS SCREEN #카카오 VX #" + ccName)
                                        .setImageWidth(result.getOriginal().getWidth())
                                        .setImageHeight(result.getOriginal().getHeight())
                                        .build())
                                        .addButton(new ButtonObject("프렌즈 스크린 앱으로 연결", LinkObject.newBuilder()
                                                .setWebUrl("http://www.golf-share.example")
                                                .setMobileWebUrl("http://www.golf-share.example")
                                                .setAndroidExecutionParams("https://play.google.com/store/apps/details?id=com.evronor.tupVision")
                                                .setIosExecutionParams("itms://itunes.apple.com/app/idYOUR_APP_ID").build()))
                                        .build();

                                // Sent with the Application context rather than the activity;
                                // success is ignored and failure is only logged.
                                KakaoLinkService.getInstance().sendDefault(ShareActivity.this.getApplication(), params, new ResponseCallback<KakaoLinkResponse>() {
                                    @Override
                                    public void onFailure(ErrorResult errorResult) {
                                        Logger.e(errorResult.toString());
                                    }

                                    @Override
                                    public void onSuccess(KakaoLinkResponse result) {
                                    }
                                });
                            }
                        });
                    }
                    break;

                case R.id.message_share_btn:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreSHARE_messageB");
                    try {
                        // No install check here: any app that accepts an image/png SEND intent can
                        // be picked, and the chooser title comes from the score_card_share string.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("image/png");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                                    "com.evronor.tupVisionCh.provider", new File(imagePath));
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

                        } else {
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                        }

                        startActivity(Intent.createChooser(sharingIntent, getString(com.evronor.tupVision.R.string.score_card_share)));
                    } catch (ActivityNotFoundException e) {
                        // Only ActivityNotFoundException is caught here; any other exception
                        // propagates out of onClick.
                        Toast.makeText(getApplicationContext(), "문자 전송에 실패 했습니다.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }


    };

    /**
     * Forwarding to callbackManager delivers the Facebook share outcome to the callback registered
     * in the click listener; the request and result codes are then logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Log.i("log", "requestCode : " + requestCode + " / " + resultCode);

    }

    /**
     * Notice shown when a target app is missing; it cannot be closed with the back key or by
     * touching outside it, only with its confirm button.
     */
    public class NotInstallDialog extends Dialog {

        public NotInstallDialog(Context context) {
            super(context);
            // requestWindowFeature has to be called before setContentView; the transparent
            // background and the dim flag leave only the inflated layout visible over the darkened
            // activity.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            setContentView(com.evronor.tupVision.R.layout.inflate_update_alert2);

            setCanceledOnTouchOutside(false);
            setCancelable(false);

            AppCompatTextView text = (AppCompatTextView) findViewById(com.evronor.tupVision.R.id.text);
            AppCompatButton confirm = (AppCompatButton) findViewById(com.evronor.tupVision.R.id.confirm);

            // The same message appears for every missing app, whichever button opened the dialog.
            text.setText(getString(com.evronor.tupVision.R.string.score_card_descript_6));
            confirm.setText(getString(com.evronor.tupVision.R.string.global_1_confirm));

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }

    /**
     * Closes the screen on back; unlike the toolbar back button, it reports no button event.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ShareActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name on every resume, including the return from a share app or
        // chooser.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "scoreSHARE", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
