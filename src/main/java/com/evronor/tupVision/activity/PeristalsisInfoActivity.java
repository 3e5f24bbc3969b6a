/*
 * Confirmation screen built from a nickname and an optional email in the starting intent's extras.
 * It greets the nickname and shows the email line only when a usable email arrived. It has two
 * exits: the close icon just finishes, while confirm opens SignCombineKakaoActivity and then
 * finishes this screen.
 */
package com.evronor.tupVision.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.SignCombineKakaoActivity;

import java.util.Locale;

public class PeristalsisInfoActivity extends AppCompatActivity {

    private String  kakaoNickName = "";
    private String  kakaoEmail = "";

    private AppCompatButton cancel_btn;
    private AppCompatImageView  close_btn;
    private Button confirm;

    private TextView text_num1;
    private TextView text_num3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Chinese is forced for the Chinese package before setContentView, so the layout is
        // inflated with Chinese resources.
        if (getApplicationContext().getPackageName().equals("com.evronor.tupVisionCh")) {
            Locale locale = new Locale("zh");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.peristalsis_info_layout);

        Intent intent = getIntent();
        // getExtras() is used without a null check, so the starting intent must carry extras; a
        // missing key only yields null.
        kakaoNickName = intent.getExtras().getString("kakaoNcikName");
        kakaoEmail = intent.getExtras().getString("kakaoEmaeil");

        text_num1 = (TextView) findViewById(R.id.text_num1);
        text_num3 = (TextView) findViewById(R.id.text_num3);
        // A null nickname would print as the text null inside the greeting.
        text_num1.setText("환영합니다. " + kakaoNickName + getString(R.string.more_menu_sir));

        // The literal text "null" also counts as no email; INVISIBLE rather than GONE keeps the
        // line's space, so the layout does not shift.
        if(kakaoEmail != null && !kakaoEmail.equals("") && !kakaoEmail.equals("null")) {
            text_num3.setVisibility(View.VISIBLE);
            text_num3.setText(kakaoEmail + "로");
        }else{
            text_num3.setVisibility(View.INVISIBLE);
        }

        close_btn    = (AppCompatImageView) findViewById(R.id.close_btn);
        confirm = (Button)findViewById(R.id.confirm);

        close_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), SignCombineKakaoActivity.class);
                // CLEAR_TOP drops any screens above an existing SignCombineKakaoActivity in the
                // task, and finish then removes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
