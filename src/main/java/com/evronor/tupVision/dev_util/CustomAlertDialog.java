/*
 * Shows a two-button confirmation dialog with a custom body text and reports which button was
 * pressed. The constructor builds the window and connects both buttons to onClick. setBody fills
 * in the text, and setListener registers the single callback. The callback receives 0 for cancel
 * and 1 for confirm, and then the dialog dismisses itself.
 */
package com.evronor.tupVision.dev_util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evronor.tupVision.R;

    public class CustomAlertDialog extends Dialog implements View.OnClickListener {

        private AppCompatTextView textBody = null;

        private CustomDialogClickListener listener = null;

        public interface CustomDialogClickListener {
            void onClickCustomDialog(int buttonID);
        }

        public CustomAlertDialog(@NonNull Context context) {
            super(context);

            // The no-title feature has to be requested before setContentView, because the
            // framework rejects feature requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent background lets the layout's own shape show, while FLAG_DIM_BEHIND
            // still darkens the screen behind it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            setContentView(R.layout.inflate_custom_alert);
            // Touches outside the dialog do nothing, but the back key still cancels it. That path
            // calls no listener.
            setCanceledOnTouchOutside(false);
            setCancelable(true);

            textBody = findViewById(R.id.textBody);

            AppCompatButton cancel = findViewById(R.id.cancel);
            AppCompatButton confirm = findViewById(R.id.confirm);

            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);
        }

        public void setBody(String msg) {
            textBody.setText(msg);
        }

        /**
         * Replaces any earlier listener. With null, taps on the buttons only dismiss the dialog.
         */
        public void setListener(CustomAlertDialog.CustomDialogClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View view) {
            // The listener runs before dismiss(), so the dialog is still showing during the
            // callback.
            switch (view.getId()) {
                case R.id.cancel: {
                    if (listener != null) {
                        listener.onClickCustomDialog(0);
                    }
                    dismiss();
                    break;
                }
                case R.id.confirm: {
                    if (listener != null) {
                        listener.onClickCustomDialog(1);
                    }
                    dismiss();
                    break;
                }
                default:
                    break;
            }
        }

    }
