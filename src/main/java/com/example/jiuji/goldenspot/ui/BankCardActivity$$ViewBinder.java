/*
 * Connects BankCardActivity to its layout: bind finds each required view by id, casts it to the
 * field's type and stores it on the activity. It also gives the back image, submit button and city
 * row click listeners that all forward to onViewClicked. unbind clears the same eleven fields. The
 * activity's ButterKnife.bind(this) call is what runs bind, so the fields are set before init uses
 * them.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description when the id is absent, so a
    // layout without one of these ids stops binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.msg_img_back, "field 'msgImgBack' and method 'onViewClicked'");
    target.msgImgBack = finder.castView(view, R.id.msg_img_back, "field 'msgImgBack'");
    // The debouncing listener ignores further clicks until the main thread has run its reset, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one expression, since no local
    // reference is needed for a listener.
    target.tvBankCardTitle = finder.castView(finder.findRequiredView(source, R.id.tv_BankCard_title, "field 'tvBankCardTitle'"), R.id.tv_BankCard_title, "field 'tvBankCardTitle'");
    target.etBankCardName = finder.castView(finder.findRequiredView(source, R.id.et_BankCard_name, "field 'etBankCardName'"), R.id.et_BankCard_name, "field 'etBankCardName'");
    target.etBankCardShenfenhao = finder.castView(finder.findRequiredView(source, R.id.et_BankCard_shenfenhao, "field 'etBankCardShenfenhao'"), R.id.et_BankCard_shenfenhao, "field 'etBankCardShenfenhao'");
    target.etBankCardPhone = finder.castView(finder.findRequiredView(source, R.id.et_BankCard_phone, "field 'etBankCardPhone'"), R.id.et_BankCard_phone, "field 'etBankCardPhone'");
    target.etBankCardCardNumber = finder.castView(finder.findRequiredView(source, R.id.et_BankCard_cardNumber, "field 'etBankCardCardNumber'"), R.id.et_BankCard_cardNumber, "field 'etBankCardCardNumber'");
    target.tvBankCardKaihu = finder.castView(finder.findRequiredView(source, R.id.tv_BankCard_kaihu, "field 'tvBankCardKaihu'"), R.id.tv_BankCard_kaihu, "field 'tvBankCardKaihu'");
    target.tvBankCardChoice = finder.castView(finder.findRequiredView(source, R.id.tvBankCard_choice, "field 'tvBankCardChoice'"), R.id.tvBankCard_choice, "field 'tvBankCardChoice'");
    target.etBankCardBankName = finder.castView(finder.findRequiredView(source, R.id.et_BankCard_BankName, "field 'etBankCardBankName'"), R.id.et_BankCard_BankName, "field 'etBankCardBankName'");
    view = finder.findRequiredView(source, R.id.btn_BankCard_Submit, "field 'btnBankCardSubmit' and method 'onViewClicked'");
    target.btnBankCardSubmit = finder.castView(view, R.id.btn_BankCard_Submit, "field 'btnBankCardSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choice_City, "field 'llChoiceCity' and method 'onViewClicked'");
    target.llChoiceCity = finder.castView(view, R.id.ll_choice_City, "field 'llChoiceCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.msgImgBack = null;
    target.tvBankCardTitle = null;
    target.etBankCardName = null;
    target.etBankCardShenfenhao = null;
    target.etBankCardPhone = null;
    target.etBankCardCardNumber = null;
    target.tvBankCardKaihu = null;
    target.tvBankCardChoice = null;
    target.etBankCardBankName = null;
    target.btnBankCardSubmit = null;
    target.llChoiceCity = null;
  }
}
