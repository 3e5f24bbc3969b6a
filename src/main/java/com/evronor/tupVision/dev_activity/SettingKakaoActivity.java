/*
 * Shows the signed-in user's nickname and Kakao member number, taken from stored account info,
 * beside a rounded app icon. When the stored login mode is "kakao", the screen offers a button
 * that opens SettingKakaoWithDrawConnetActivity. For any other login mode, it hides that button
 * and shows a note instead.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kakao.usermgmt.LoginButton;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.KakaoInfoHelper;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingKakaoActivity extends BaseAppCompatActivity {


    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private HttpConnectionHelper httpconnectionHelper = HttpConnectionHelper.getInstance();
    private boolean kakaoLoginFlag = false;
    private String accountId = "";
    private String token = "";
    private String nickNm = "";
    private String gender = "1";
    private String kakaokeyid = "";
    private KakaoInfoHelper kakaoInfoHelper;

    private AppCompatButton kakao_button;
    private LoginButton kakao_login;
    private AppCompatImageView image;
    private AppCompatTextView nick;
    private AppCompatTextView id;
    private AppCompatTextView more_text;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle("카카오 계정관리");
        setContentResID(R.layout.layout_kakao);

        super.onCreate(savedInstanceState);
        kakaoInfoHelper = new KakaoInfoHelper(this);

        kakao_button = (AppCompatButton) findViewById(R.id.kakao_button);
        kakao_login = (LoginButton) findViewById(R.id.kakao_login);
        image = (AppCompatImageView) findViewById(R.id.image);
        nick = (AppCompatTextView) findViewById(R.id.nick);
        id = (AppCompatTextView) findViewById(R.id.id);
        more_text = (AppCompatTextView) findViewById(R.id.more_text);

        // Both keys are read inside one try, so if "nickNm" is missing, "kakaokeyid" is never read
        // and both labels below show only their prefixes.
        JSONObject accountInfo = accountInfoHelper.GetAccountInfo(this);
        try {
            nickNm = accountInfo.getString("nickNm");
            kakaokeyid = accountInfo.getString("kakaokeyid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Glide rounds all four corners with radius 30 and margin 0, loading through the
        // application context rather than the activity.
        Glide.with(getApplication()).load(R.drawable.icon_market).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30,0, RoundedCornersTransformation.CornerType.ALL))).into(image);
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        // Only the exact string "kakao" selects this branch. Both branches set the same nickname
        // and number labels and differ only in which of kakao_button and more_text stays visible.
        if(accountInfoHelper.GetLoginMode(this).equals("kakao")){
            kakao_button.setText("탈퇴하기");
            nick.setText("닉네임 : " + nickNm);
            id.setText("회원번호 : " + kakaokeyid);

            more_text.setText("");
            // GONE rather than INVISIBLE, so the empty note takes no space in the layout.
            more_text.setVisibility(View.GONE);

        }
        else{
            nick.setText("닉네임 : " + nickNm);
            id.setText("회원번호 : " + kakaokeyid);
            more_text.setText("카카오톡 연동을 해제하시려면 \n 카카오로그인으로 접속 부탁드립니다.");
            more_text.setVisibility(View.VISIBLE);
            // With the button hidden, its click listener below cannot be triggered in this mode.
            kakao_button.setVisibility(View.GONE);
        }


        kakao_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the withdrawal flow on top of this screen without finishing it, so going
                // back returns here.
                Intent intent = new Intent(SettingKakaoActivity.this,SettingKakaoWithDrawConnetActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the "kakaoAC" event to the application object each time this screen resumes.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "kakaoAC", null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
