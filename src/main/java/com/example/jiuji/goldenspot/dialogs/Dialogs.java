/*
 * Keeps one shared ProgressDialog in a static field, and showing a new one first closes any open
 * one, so at most one is on screen.
 */
package com.example.jiuji.goldenspot.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * "请稍候"加载框。shows() 在主线程调用；dismis() 也会在网络线程里调用，所以切回主线程再关闭。
 */
public class Dialogs {

    private static ProgressDialog dialog;

    public static void shows(Context context, String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismis() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Cleared even when the dialog was not showing, so the next shows() builds a fresh
                // one and the old Context is no longer held here.
                dialog = null;
            }
        });
    }
}
