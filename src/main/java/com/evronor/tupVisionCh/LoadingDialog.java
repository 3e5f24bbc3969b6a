/*
 * Keeps one progress dialog in a static field so that a task can show it before its work and hide
 * it afterwards from a different method.
 */
package com.evronor.tupVisionCh;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

public class LoadingDialog {
    public static ProgressDialog m_loadingDialog = null;

    public static void showLoading(Context context) {
        // A new dialog is built only when none exists or the stored one is not showing, so
        // repeated calls never stack two visible dialogs.
        if (m_loadingDialog == null || m_loadingDialog.isShowing() == false) {
            m_loadingDialog = ProgressDialog.show(context, "", context
                    .getResources().getString(R.string.Loading), true);

            m_loadingDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The back key can cancel the dialog, but touching outside it cannot.
            m_loadingDialog.setCancelable(true);
            m_loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    public static void hideLoading() {
        if (m_loadingDialog != null) {
            m_loadingDialog.dismiss();
            // Clearing the reference lets the next showLoading build a new dialog.
            m_loadingDialog = null;
        }
    }
}
