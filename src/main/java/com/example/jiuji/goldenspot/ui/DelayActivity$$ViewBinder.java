/*
 * Binds DelayActivity's layout views to its fields and sends clicks on the back image and the
 * submit button to its onViewClicked. bind looks up each id through the Finder, casts the view to
 * the field's type and stores it, and unbind nulls the same nine fields. Since the activity reads
 * these fields right after binding, bind must run on an inflated layout before any of them is
 * touched.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

/**
 * T is bounded by DelayActivity so that the binder can assign the activity's non-private fields
 * directly, without reflection.
 */
public class DelayActivity$$ViewBinder<T extends com.example.jiuji.goldenspot.ui.DelayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.help_img_back, "field 'helpImgBack' and method 'onViewClicked'");
    target.helpImgBack = finder.castView(view, R.id.help_img_back, "field 'helpImgBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.tvDelayZhinaMoney = finder.castView(finder.findRequiredView(source, R.id.tv_delay_zhinaMoney, "field 'tvDelayZhinaMoney'"), R.id.tv_delay_zhinaMoney, "field 'tvDelayZhinaMoney'");
    target.tvDelayWeiyuMoney = finder.castView(finder.findRequiredView(source, R.id.tv_delay_weiyuMoney, "field 'tvDelayWeiyuMoney'"), R.id.tv_delay_weiyuMoney, "field 'tvDelayWeiyuMoney'");
    target.tvDelayTime = finder.castView(finder.findRequiredView(source, R.id.tv_delay_time, "field 'tvDelayTime'"), R.id.tv_delay_time, "field 'tvDelayTime'");
    target.tvDelayAllMoney = finder.castView(finder.findRequiredView(source, R.id.tv_delay_AllMoney, "field 'tvDelayAllMoney'"), R.id.tv_delay_AllMoney, "field 'tvDelayAllMoney'");
    // The shared local view is reused here because the submit button, like the back image, needs
    // both a field and a click listener.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.tvDelayTitle = finder.castView(finder.findRequiredView(source, R.id.tv_delay_title, "field 'tvDelayTitle'"), R.id.tv_delay_title, "field 'tvDelayTitle'");
    target.tvDelayYanqi = finder.castView(finder.findRequiredView(source, R.id.tv_delay_yanqi, "field 'tvDelayYanqi'"), R.id.tv_delay_yanqi, "field 'tvDelayYanqi'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.delay_tv_content, "field 'tvContent'"), R.id.delay_tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared, while the click listeners set in bind stay on the
    // views themselves.
    target.helpImgBack = null;
    target.tvDelayZhinaMoney = null;
    target.tvDelayWeiyuMoney = null;
    target.tvDelayTime = null;
    target.tvDelayAllMoney = null;
    target.btnSubmit = null;
    target.tvDelayTitle = null;
    target.tvDelayYanqi = null;
    target.tvContent = null;
  }
}
