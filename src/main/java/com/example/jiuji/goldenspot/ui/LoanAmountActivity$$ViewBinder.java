/*
 * Attaches the views of LoanAmountActivity to its annotated fields and wires its two clickable
 * views. bind looks up each required view by id in source, casts it into the target field, and
 * gives the back image and the submit button a debouncing listener that forwards to onViewClicked;
 * unbind clears the same five fields.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class LoanAmountActivity$$ViewBinder<T extends com.example.jiuji.goldenspot.ui.LoanAmountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, using this description text to name both the
    // field and the click method.
    view = finder.findRequiredView(source, R.id.loan_img_back, "field 'loanImgBack' and method 'onViewClicked'");
    target.loanImgBack = finder.castView(view, R.id.loan_img_back, "field 'loanImgBack'");
    // The debouncing listener ignores a rapid second tap, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoanAllMoney = finder.castView(finder.findRequiredView(source, R.id.tv_loan_AllMoney, "field 'tvLoanAllMoney'"), R.id.tv_loan_AllMoney, "field 'tvLoanAllMoney'");
    target.tvLoanTime = finder.castView(finder.findRequiredView(source, R.id.tv_loan_Time, "field 'tvLoanTime'"), R.id.tv_loan_Time, "field 'tvLoanTime'");
    target.tvLoanMoney = finder.castView(finder.findRequiredView(source, R.id.tv_loan_money, "field 'tvLoanMoney'"), R.id.tv_loan_money, "field 'tvLoanMoney'");
    view = finder.findRequiredView(source, R.id.btn_loan_Submit, "field 'btnLoanSubmit' and method 'onViewClicked'");
    target.btnLoanSubmit = finder.castView(view, R.id.btn_loan_Submit, "field 'btnLoanSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.loanImgBack = null;
    target.tvLoanAllMoney = null;
    target.tvLoanTime = null;
    target.tvLoanMoney = null;
    target.btnLoanSubmit = null;
  }
}
