/*
 * Fills a ChangeActivity's five view fields from its layout: three password inputs, the submit
 * button and the back image. Each one is found by id with findRequiredView and cast to the field's
 * type. Only the submit button gets a listener here, which calls onViewClicked; the activity sets
 * the back image's listener itself. unbind sets all five fields to null, in the same order they
 * were bound.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class ChangeActivity$$ViewBinder<T extends com.example.jiuji.goldenspot.ui.ChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.changePsw_old, "field 'changePswOld'");
    target.changePswOld = finder.castView(view, R.id.changePsw_old, "field 'changePswOld'");
    view = finder.findRequiredView(source, R.id.changePsw_new, "field 'changePswNew'");
    target.changePswNew = finder.castView(view, R.id.changePsw_new, "field 'changePswNew'");
    view = finder.findRequiredView(source, R.id.changePsw_newAgain, "field 'changePswNewAgain'");
    target.changePswNewAgain = finder.castView(view, R.id.changePsw_newAgain, "field 'changePswNewAgain'");
    // This is the only view that gets both a field and a click method, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.changPsw_btnSubmit, "field 'changPswBtnSubmit' and method 'onViewClicked'");
    target.changPswBtnSubmit = finder.castView(view, R.id.changPsw_btnSubmit, "field 'changPswBtnSubmit'");
    // Debounced, so a quick second tap on submit does not run the checks or send the request
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The back image is found through loan_img_back. That id must exist in whatever layout the
    // activity inflated, or bind throws.
    view = finder.findRequiredView(source, R.id.loan_img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.loan_img_back, "field 'imgBack'");
  }

  @Override public void unbind(T target) {
    target.changePswOld = null;
    target.changePswNew = null;
    target.changePswNewAgain = null;
    target.changPswBtnSubmit = null;
    target.imgBack = null;
  }
}
