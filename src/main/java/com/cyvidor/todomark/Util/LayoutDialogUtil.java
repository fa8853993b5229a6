/*
 * Shows a two-button AlertDialog and reports the choice as a boolean through one listener that
 * both buttons share.
 */
package com.cyvidor.todomark.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LayoutDialogUtil {
    /**
     * The first button answers false, the second true.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean cancelOnTouchOutside,
                                      String cancelStr, String sureStr, final OnResultClickListener listener) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Only BUTTON_POSITIVE gives true. Dismissing by back or an outside touch clicks
                // no button, so the listener is not called then.
                listener.result(which == DialogInterface.BUTTON_POSITIVE);
            }
        };
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setNegativeButton(cancelStr, onClickListener).setPositiveButton(sureStr, onClickListener)
                .show().setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public interface OnResultClickListener {
        void result(boolean which);
    }
}
