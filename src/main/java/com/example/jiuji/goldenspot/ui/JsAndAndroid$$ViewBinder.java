/*
 * Connects JsAndAndroid's back image, title text and web view by id, gives the back image a
 * debounced click that calls onViewClicked, and nulls all three fields on unbind.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class JsAndAndroid$$ViewBinder<T extends JsAndAndroid> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.js_img_back, "field 'jsImgBack' and method 'onViewClicked'");
        target.jsImgBack = finder.castView(view, R.id.js_img_back, "field 'jsImgBack'");
        // Only the back image gets a listener; the title and web view are bound as fields only.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.js_tv_title, "field 'jsTvTitle'");
        target.jsTvTitle = finder.castView(view, R.id.js_tv_title, "field 'jsTvTitle'");
        // The id js_webview maps to the field named webview, so the id and field names differ
        // here.
        view = finder.findRequiredView(source, R.id.js_webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.js_webview, "field 'webview'");
    }

    @Override
    public void unbind(T target) {
        target.jsImgBack = null;
        target.jsTvTitle = null;
        target.webview = null;
    }
}
