/*
 * Binds the payment form's ten views to PaymentActivity's fields in one pass. Four of them get
 * debounced listeners: the back image, the SMS text, the bank row and the submit button. All four
 * call the same onViewClicked, which branches on the view id. The other views are only looked up
 * so the activity can read or fill them. Because every lookup is required, a layout that lacks any
 * of these ids stops binding at that view and reports the quoted description.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is absent, and names the
    // field and handler that needed the view.
    view = finder.findRequiredView(source, R.id.payment_img_back, "field 'paymentImgBack' and method 'onViewClicked'");
    // castView casts to the field's declared type, so an id that points at a view of another class
    // fails here rather than at a later use.
    target.paymentImgBack = finder.castView(view, R.id.payment_img_back, "field 'paymentImgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_payment_Money, "field 'tvPaymentMoney'");
    target.tvPaymentMoney = finder.castView(view, R.id.tv_payment_Money, "field 'tvPaymentMoney'");
    view = finder.findRequiredView(source, R.id.tv_payment_Name, "field 'tvPaymentName'");
    target.tvPaymentName = finder.castView(view, R.id.tv_payment_Name, "field 'tvPaymentName'");
    view = finder.findRequiredView(source, R.id.tv_payment_ShenFNumber, "field 'tvPaymentShenFNumber'");
    target.tvPaymentShenFNumber = finder.castView(view, R.id.tv_payment_ShenFNumber, "field 'tvPaymentShenFNumber'");
    // The three edit texts hold the card number, the phone number and the received SMS code. The
    // activity reads the phone field when the SMS text is tapped.
    view = finder.findRequiredView(source, R.id.et_payment_BankCardNumber, "field 'etPaymentBankCardNumber'");
    target.etPaymentBankCardNumber = finder.castView(view, R.id.et_payment_BankCardNumber, "field 'etPaymentBankCardNumber'");
    view = finder.findRequiredView(source, R.id.et_payment_Phone, "field 'etPaymentPhone'");
    target.etPaymentPhone = finder.castView(view, R.id.et_payment_Phone, "field 'etPaymentPhone'");
    view = finder.findRequiredView(source, R.id.tv_payment_Sms, "field 'tvPaymentSms' and method 'onViewClicked'");
    target.tvPaymentSms = finder.castView(view, R.id.tv_payment_Sms, "field 'tvPaymentSms'");
    // A tap on the SMS text goes through the shared handler; the phone number is checked there,
    // not here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_payment_ReceviceSms, "field 'etPaymentReceviceSms'");
    target.etPaymentReceviceSms = finder.castView(view, R.id.et_payment_ReceviceSms, "field 'etPaymentReceviceSms'");
    // The whole RelativeLayout row is clickable, not just a child view inside it.
    view = finder.findRequiredView(source, R.id.rl_payment_SeeBank, "field 'rlPaymentSeeBank' and method 'onViewClicked'");
    target.rlPaymentSeeBank = finder.castView(view, R.id.rl_payment_SeeBank, "field 'rlPaymentSeeBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_payment_Submit, "field 'btnPaymentSubmit' and method 'onViewClicked'");
    target.btnPaymentSubmit = finder.castView(view, R.id.btn_payment_Submit, "field 'btnPaymentSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets each field that bind filled back to null, in the same order; listeners set in bind are
   * not removed.
   */
  @Override public void unbind(T target) {
    target.paymentImgBack = null;
    target.tvPaymentMoney = null;
    target.tvPaymentName = null;
    target.tvPaymentShenFNumber = null;
    target.etPaymentBankCardNumber = null;
    target.etPaymentPhone = null;
    target.tvPaymentSms = null;
    target.etPaymentReceviceSms = null;
    target.rlPaymentSeeBank = null;
    target.btnPaymentSubmit = null;
  }
}
