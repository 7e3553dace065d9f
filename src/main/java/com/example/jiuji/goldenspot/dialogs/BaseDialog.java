/*
 * Passes the theme id straight to Dialog; the result callback takes an Object, so receivers must
 * cast it.
 */
package com.example.jiuji.goldenspot.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义对话框的基类，按主题创建；结果通过 PriorityListener 回调给调用方。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 对话框的结果回调
     */
    public interface PriorityListener {
        void refreshPriorityUI(Object result);
    }
}
