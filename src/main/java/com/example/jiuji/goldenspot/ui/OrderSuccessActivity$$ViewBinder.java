/*
 * Connects OrderSuccessActivity's three view fields to the views in the bound layout. Clicks on
 * the back image and on the order button both go to the activity's single onViewClicked handler.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class OrderSuccessActivity$$ViewBinder<T extends OrderSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so renaming the id in the layout breaks binding here.
    view = finder.findRequiredView(source, R.id.order_success_img_back, "field 'orderSuccessImgBack' and method 'onViewClicked'");
    target.orderSuccessImgBack = finder.castView(view, R.id.order_success_img_back, "field 'orderSuccessImgBack'");
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // being handled, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delay_title, "field 'tvDelayTitle'");
    target.tvDelayTitle = finder.castView(view, R.id.tv_delay_title, "field 'tvDelayTitle'");
    view = finder.findRequiredView(source, R.id.btn_order_success, "field 'btnOrderSuccess' and method 'onViewClicked'");
    target.btnOrderSuccess = finder.castView(view, R.id.btn_order_success, "field 'btnOrderSuccess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay on the views.
    target.orderSuccessImgBack = null;
    target.tvDelayTitle = null;
    target.btnOrderSuccess = null;
  }
}
