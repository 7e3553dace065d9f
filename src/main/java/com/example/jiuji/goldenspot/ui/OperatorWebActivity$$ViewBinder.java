/*
 * Connects OperatorWebActivity's back image and web view fields to their layout views when
 * ButterKnife.bind runs, and clears both fields on unbind.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class OperatorWebActivity$$ViewBinder<T extends OperatorWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // id, so both views must be present before bind returns.
        view = finder.findRequiredView(source, R.id.operator_img_back, "field 'operatorImgBack' and method 'onViewClicked'");
        target.operatorImgBack = finder.castView(view, R.id.operator_img_back, "field 'operatorImgBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.Webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.Webview, "field 'webview'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity no longer holds either view, although the click listener stays
        // attached to the image.
        target.operatorImgBack = null;
        target.webview = null;
    }
}
