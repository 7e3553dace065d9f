/*
 * Drives a resend countdown on a text button: each tick disables it and shows the remaining whole
 * seconds. When the timer ends, the button is enabled again, relabelled and given back the
 * background it had at construction. The countdown starts with CountDownTimer's start().
 */
package com.example.jiuji.goldenspot.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点，显示剩余秒数；结束后恢复可点，文字变为"重新获取"。
 */
public class TimeCountUtil extends CountDownTimer {

    private TextView mButton;
    //倒计时开始前按钮的背景，结束时还原
    private Drawable mBackground;

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     * @param button            显示倒计时的按钮
     */
    public TimeCountUtil(Context context, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        // The background is read before any tick so that onFinish can put it back.
        this.mBackground = button.getBackground();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        mButton.setEnabled(false);
        // The milliseconds are rounded up to whole seconds. For example, 59001 ms gives
        // (59001+999)/1000 = 60, and 1 ms still shows 1 rather than 0.
        mButton.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mButton.setText("重新获取");
        mButton.setBackground(mBackground);
        mButton.setClickable(true);
        mButton.setEnabled(true);
    }
}
