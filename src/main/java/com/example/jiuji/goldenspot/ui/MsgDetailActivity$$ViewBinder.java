/*
 * Connects the back image and the WebView of MsgDetailActivity to views in the given source, and
 * clears both fields on unbind.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.R;

public class MsgDetailActivity$$ViewBinder<T extends MsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.MsgDetailImgBack = finder.castView(finder.findRequiredView(source, R.id.MsgDetail_img_back, "field 'MsgDetailImgBack'"), R.id.MsgDetail_img_back, "field 'MsgDetailImgBack'");
    target.webview = finder.castView(finder.findRequiredView(source, R.id.Webview, "field 'webview'"), R.id.Webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.MsgDetailImgBack = null;
    target.webview = null;
  }
}
