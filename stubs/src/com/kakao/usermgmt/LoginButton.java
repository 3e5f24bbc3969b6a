// Stand-in for the Kakao SDK v1 (com.kakao.sdk usermgmt), which is not served on Maven Central.
package com.kakao.usermgmt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kakao.auth.Session;

/**
 * The Kakao login button: a yellow box with a label. A click (or performClick) opens the current
 * Session, which tells its callbacks whether the login worked.
 */
public class LoginButton extends FrameLayout {

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xFE, 0xE5, 0x00));
        TextView label = new TextView(context);
        label.setText("카카오 계정으로 로그인");
        label.setTextColor(Color.rgb(0x3C, 0x1E, 0x1E));
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Session.getCurrentSession().open();
            }
        });
    }
}
