/*
 * Shows two kinds of centered, full-width custom dialogs and keeps only one of them in shared
 * static state. show() fills the title, message and button text from its arguments, stores the
 * dialog in the static field, and opens RegisterActivity when the button is clicked. LoginShow()
 * builds an untracked dialog whose button opens MainActivity. dismis() and isExist() act only on
 * the dialog that show() stored.
 */
package com.example.jiuji.goldenspot.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.ui.RegisterActivity;

public class DialogUtils {
    /**
     * Only show() assigns this field, so dismis() and isExist() never see a dialog made by
     * LoginShow().
     */
    public static AlertDialog dialog;
    public static TextView tvTitle;
    private static TextView tvMsg;
    private static TextView btnSubmit;
    private static TextView btnSure;

    public static void show(final Context context, int layoutRes, String title, String msg, String btnText, final String phone) {
        //创建对话框
        dialog = new AlertDialog.Builder(context).create();
        // show() must come before setContentView because AlertDialog builds its own content when
        // shown, which would replace a layout set earlier; layoutRes must contain the
        // dialog_title, dialog_msg and dialog_register ids used below.
        dialog.show();
        dialog.setContentView(layoutRes);

        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕中的大小
        tvTitle = (TextView) window.findViewById(R.id.dialog_title);
        tvMsg = (TextView) window.findViewById(R.id.dialog_msg);
        btnSubmit = (TextView) window.findViewById(R.id.dialog_register);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置dialog在屏幕中的位置，默认在中心
        window.setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        btnSubmit.setText(btnText);

        // Passes the phone value captured when show() was called to RegisterActivity under the
        // "phone" key, then closes the dialog through the static field.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent dialogIntent = new Intent(context, RegisterActivity.class);
                dialogIntent.putExtra("phone", phone);
                context.startActivity(dialogIntent);
                dialog.dismiss();
            }
        });
        // Only touches outside the dialog are blocked; the back key can still close it, which
        // leaves the static field non-null until dismis() runs.
        dialog.setCanceledOnTouchOutside(false);
    }

    public static void LoginShow(final Context context, int layoutRes) {
        //创建对话框
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(layoutRes);

        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕中的大小
        btnSure = (TextView) window.findViewById(R.id.dialog_register);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置dialog在屏幕中的位置，默认在中心
        window.setGravity(Gravity.CENTER);

        // Opens MainActivity with SelectIndex set to 1; the click does not dismiss this dialog.
        btnSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent dialogIntent = new Intent(context, MainActivity.class);
                dialogIntent.putExtra("SelectIndex", 1);
                context.startActivity(dialogIntent);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Dismisses the dialog only if it is still showing, but always clears the field, so isExist()
     * returns false afterwards.
     */
    public static void dismis() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * Reports whether a dialog from show() is still tracked, not whether it is visible.
     */
    public static boolean isExist() {
        if (dialog != null) {
            return true;
        }
        return false;
    }
}
