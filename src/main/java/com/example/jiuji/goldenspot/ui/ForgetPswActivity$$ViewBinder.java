/*
 * Connects ForgetPswActivity's annotated fields to views in its layout and disconnects them again.
 * bind walks twelve ids, looks each one up in source through the finder, casts it to the field's
 * type and stores it in the matching package-private field of target. unbind sets the same twelve
 * fields back to null. The description string passed with each id names the field, so a missing
 * view or a wrong view type fails with a message that points at that field.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.R;

public class ForgetPswActivity$$ViewBinder<T extends ForgetPswActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind is called on the activity, after setContentView has inflated the
   * layout. One local view is reused for every lookup. The steps don't depend on each other, so
   * their order only decides which missing view is reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forgetPsw_phone, "field 'forgetPswPhone'");
    target.forgetPswPhone = finder.castView(view, R.id.forgetPsw_phone, "field 'forgetPswPhone'");
    view = finder.findRequiredView(source, R.id.forgetPsw_et_yzm, "field 'forgetPswEtYzm'");
    target.forgetPswEtYzm = finder.castView(view, R.id.forgetPsw_et_yzm, "field 'forgetPswEtYzm'");
    view = finder.findRequiredView(source, R.id.forgetPsw_icon_yzm, "field 'forgetPswIconYzm'");
    target.forgetPswIconYzm = finder.castView(view, R.id.forgetPsw_icon_yzm, "field 'forgetPswIconYzm'");
    view = finder.findRequiredView(source, R.id.forgetPsw_phone_yzm, "field 'forgetPswPhoneYzm'");
    target.forgetPswPhoneYzm = finder.castView(view, R.id.forgetPsw_phone_yzm, "field 'forgetPswPhoneYzm'");
    // Both the id and the field are spelled frgetPsw here, so renaming one also needs the matching
    // change in the layout and in the activity.
    view = finder.findRequiredView(source, R.id.frgetPsw_recevice_yzm, "field 'frgetPswReceviceYzm'");
    target.frgetPswReceviceYzm = finder.castView(view, R.id.frgetPsw_recevice_yzm, "field 'frgetPswReceviceYzm'");
    view = finder.findRequiredView(source, R.id.forgetPsw_New_psw, "field 'forgetPswNewPsw'");
    target.forgetPswNewPsw = finder.castView(view, R.id.forgetPsw_New_psw, "field 'forgetPswNewPsw'");
    view = finder.findRequiredView(source, R.id.forgetPsw_img_showPwd, "field 'forgetPswImgShowPwd'");
    target.forgetPswImgShowPwd = finder.castView(view, R.id.forgetPsw_img_showPwd, "field 'forgetPswImgShowPwd'");
    view = finder.findRequiredView(source, R.id.forgetPsw_again_New_psw, "field 'forgetPswAgainNewPsw'");
    target.forgetPswAgainNewPsw = finder.castView(view, R.id.forgetPsw_again_New_psw, "field 'forgetPswAgainNewPsw'");
    view = finder.findRequiredView(source, R.id.forgetPsw_img_agsin_showPwd, "field 'forgetPswImgAgsinShowPwd'");
    target.forgetPswImgAgsinShowPwd = finder.castView(view, R.id.forgetPsw_img_agsin_showPwd, "field 'forgetPswImgAgsinShowPwd'");
    view = finder.findRequiredView(source, R.id.forgetPsw_btn_submit, "field 'forgetPswBtnSubmit'");
    target.forgetPswBtnSubmit = finder.castView(view, R.id.forgetPsw_btn_submit, "field 'forgetPswBtnSubmit'");
    // The id starts with upper-case ForgetPsw while the field starts lower-case, so both must stay
    // in step with R and the activity exactly as written.
    view = finder.findRequiredView(source, R.id.ForgetPsw_img_yzm, "field 'forgetPswImgYzm'");
    target.forgetPswImgYzm = finder.castView(view, R.id.ForgetPsw_img_yzm, "field 'forgetPswImgYzm'");
    // The id loan_img_back maps to the field imgBack; the names differ, so look for this id when
    // editing the layout.
    view = finder.findRequiredView(source, R.id.loan_img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.loan_img_back, "field 'imgBack'");
  }

  /**
   * Drops every reference that bind stored, so target no longer holds the views; after this, any
   * code that touches these fields hits a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.forgetPswPhone = null;
    target.forgetPswEtYzm = null;
    target.forgetPswIconYzm = null;
    target.forgetPswPhoneYzm = null;
    target.frgetPswReceviceYzm = null;
    target.forgetPswNewPsw = null;
    target.forgetPswImgShowPwd = null;
    target.forgetPswAgainNewPsw = null;
    target.forgetPswImgAgsinShowPwd = null;
    target.forgetPswBtnSubmit = null;
    target.forgetPswImgYzm = null;
    target.imgBack = null;
  }
}
