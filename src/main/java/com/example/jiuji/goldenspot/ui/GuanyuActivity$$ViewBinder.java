/*
 * Binds GuanyuActivity's single back-arrow ImageView by id in bind, failing with a message naming
 * guanyuImgBack if the view is missing, and clears that field in unbind.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.R;

public class GuanyuActivity$$ViewBinder<T extends GuanyuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guanyu_img_back, "field 'guanyuImgBack'");
    target.guanyuImgBack = finder.castView(view, R.id.guanyu_img_back, "field 'guanyuImgBack'");
  }

  @Override public void unbind(T target) {
    target.guanyuImgBack = null;
  }
}
