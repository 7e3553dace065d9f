/*
 * Attaches PaySuccessActivity's back image, message text and submit button to the matching layout
 * views. Clicks on the image and on the button are sent to the activity's onViewClicked, which
 * tells them apart by view id.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_paySuccess_back, "field 'imgPaySuccessBack' and method 'onViewClicked'");
    target.imgPaySuccessBack = finder.castView(view, R.id.img_paySuccess_back, "field 'imgPaySuccessBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message view gets no listener; it is bound only so that init can set its text.
    view = finder.findRequiredView(source, R.id.tv_success_content, "field 'tvSuccessContent'");
    target.tvSuccessContent = finder.castView(view, R.id.tv_success_content, "field 'tvSuccessContent'");
    view = finder.findRequiredView(source, R.id.btn_success_Submit, "field 'btnSuccessSubmit' and method 'onViewClicked'");
    target.btnSuccessSubmit = finder.castView(view, R.id.btn_success_Submit, "field 'btnSuccessSubmit'");
    // This button uses the same kind of debounced listener as the back image, so quick repeated
    // taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears the view references only; the listeners remain attached.
    target.imgPaySuccessBack = null;
    target.tvSuccessContent = null;
    target.btnSuccessSubmit = null;
  }
}
