/*
 * Connects three views from a BankXianEActivity's layout to the activity's fields. bind looks up
 * the back image and two text views by id and stores each one in the matching field, and it sends
 * back-image clicks to onViewClicked. unbind sets the same fields back to null.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class BankXianEActivity$$ViewBinder<T extends com.example.jiuji.goldenspot.ui.BankXianEActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, so a missing view fails at
    // bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.xiane_img_back, "field 'xianeImgBack' and method 'onViewClicked'");
    target.xianeImgBack = finder.castView(view, R.id.xiane_img_back, "field 'xianeImgBack'");
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xiane_time, "field 'tvXianeTime'");
    target.tvXianeTime = finder.castView(view, R.id.tv_xiane_time, "field 'tvXianeTime'");
    view = finder.findRequiredView(source, R.id.tv_xiane_money, "field 'tvXianeMoney'");
    target.tvXianeMoney = finder.castView(view, R.id.tv_xiane_money, "field 'tvXianeMoney'");
  }

  @Override public void unbind(T target) {
    target.xianeImgBack = null;
    target.tvXianeTime = null;
    target.tvXianeMoney = null;
  }
}
