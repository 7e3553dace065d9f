/*
 * Connects MyCardActivity's view fields to the views in its layout and sends clicks on three of
 * them to onViewClicked. bind finds each id through the Finder, casts it to the field's type and
 * stores it on the target, and unbind clears the same nine fields. bind must run after the layout
 * is set, since findRequiredView fails for a missing id.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class MyCardActivity$$ViewBinder<T extends MyCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is both stored in rzImgBack and given the click listener. The string only
    // names the field and method for the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.rz_img_back, "field 'rzImgBack' and method 'onViewClicked'");
    target.rzImgBack = finder.castView(view, R.id.rz_img_back, "field 'rzImgBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs a re-enable step
    // that is posted after the first click, so a fast double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one expression. The local view is reused
    // only where a listener is attached.
    target.cardImgCard = finder.castView(finder.findRequiredView(source, R.id.card_img_card, "field 'cardImgCard'"), R.id.card_img_card, "field 'cardImgCard'");
    target.cardTextCardNumber = finder.castView(finder.findRequiredView(source, R.id.card_text_cardNumber, "field 'cardTextCardNumber'"), R.id.card_text_cardNumber, "field 'cardTextCardNumber'");
    view = finder.findRequiredView(source, R.id.card_btn_change, "field 'cardBtnChange' and method 'onViewClicked'");
    target.cardBtnChange = finder.castView(view, R.id.card_btn_change, "field 'cardBtnChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCardHaveCard = finder.castView(finder.findRequiredView(source, R.id.ll_card_haveCard, "field 'llCardHaveCard'"), R.id.ll_card_haveCard, "field 'llCardHaveCard'");
    // All three listeners call the same onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_bangdingCard, "field 'btnBangdingCard' and method 'onViewClicked'");
    target.btnBangdingCard = finder.castView(view, R.id.btn_bangdingCard, "field 'btnBangdingCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlCardNoCard = finder.castView(finder.findRequiredView(source, R.id.rl_card_noCard, "field 'rlCardNoCard'"), R.id.rl_card_noCard, "field 'rlCardNoCard'");
    target.myCardBankImg = finder.castView(finder.findRequiredView(source, R.id.mycard_bankImg, "field 'myCardBankImg'"), R.id.mycard_bankImg, "field 'myCardBankImg'");
    target.tvMyCardBankName = finder.castView(finder.findRequiredView(source, R.id.mycard_bankName, "field 'tvMyCardBankName'"), R.id.mycard_bankName, "field 'tvMyCardBankName'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.rzImgBack = null;
    target.cardImgCard = null;
    target.cardTextCardNumber = null;
    target.cardBtnChange = null;
    target.llCardHaveCard = null;
    target.btnBangdingCard = null;
    target.rlCardNoCard = null;
    target.myCardBankImg = null;
    target.tvMyCardBankName = null;
  }
}
