/*
 * Wires the register screen's views into a RegisterActivity. bind looks up each of twelve layout
 * ids in source through the ButterKnife Finder, casts the view to the declared field type and
 * stores it on the target, and unbind clears the same twelve fields. ButterKnife.bind(this) in
 * RegisterActivity.onCreate runs bind, so the fields stay null until then.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.R;

/**
 * T is bounded by RegisterActivity so the binder can assign the activity's view fields directly.
 * Those fields are package-private, and this only compiles while they are not private.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is required. When source has no view for an id, findRequiredView fails and
    // reports the quoted field text, so a layout missing any of these ids breaks binding in
    // onCreate.
    view = finder.findRequiredView(source, R.id.register_phone, "field 'etRegisterPhone'");
    target.etRegisterPhone = finder.castView(view, R.id.register_phone, "field 'etRegisterPhone'");
    view = finder.findRequiredView(source, R.id.register_tv_yzm, "field 'etRegisterYzm'");
    target.etRegisterYzm = finder.castView(view, R.id.register_tv_yzm, "field 'etRegisterYzm'");
    view = finder.findRequiredView(source, R.id.register_icon_yzm, "field 'tvRegisterIconYzm'");
    target.tvRegisterIconYzm = finder.castView(view, R.id.register_icon_yzm, "field 'tvRegisterIconYzm'");
    view = finder.findRequiredView(source, R.id.register_phone_yzm, "field 'etRegisterPhoneYzm'");
    target.etRegisterPhoneYzm = finder.castView(view, R.id.register_phone_yzm, "field 'etRegisterPhoneYzm'");
    view = finder.findRequiredView(source, R.id.register_recevice_yzm, "field 'tvRegisterRecevideYzm'");
    target.tvRegisterRecevideYzm = finder.castView(view, R.id.register_recevice_yzm, "field 'tvRegisterRecevideYzm'");
    view = finder.findRequiredView(source, R.id.register_psw, "field 'etRegisterPsw'");
    target.etRegisterPsw = finder.castView(view, R.id.register_psw, "field 'etRegisterPsw'");
    view = finder.findRequiredView(source, R.id.register_img_showPwd, "field 'imgRegisterShowPsw'");
    target.imgRegisterShowPsw = finder.castView(view, R.id.register_img_showPwd, "field 'imgRegisterShowPsw'");
    view = finder.findRequiredView(source, R.id.register_icon_dui, "field 'imgRegisterIconDui'");
    target.imgRegisterIconDui = finder.castView(view, R.id.register_icon_dui, "field 'imgRegisterIconDui'");
    view = finder.findRequiredView(source, R.id.regiser_tv_xieyi, "field 'tvRegisterXieyi'");
    target.tvRegisterXieyi = finder.castView(view, R.id.regiser_tv_xieyi, "field 'tvRegisterXieyi'");
    view = finder.findRequiredView(source, R.id.register_btn_submit, "field 'btnRegisterSubmit'");
    target.btnRegisterSubmit = finder.castView(view, R.id.register_btn_submit, "field 'btnRegisterSubmit'");
    view = finder.findRequiredView(source, R.id.register_img_yzm, "field 'imgviewYzm'");
    target.imgviewYzm = finder.castView(view, R.id.register_img_yzm, "field 'imgviewYzm'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imageViewBack'");
    target.imageViewBack = finder.castView(view, R.id.img_back, "field 'imageViewBack'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer references the
   * views. The view objects themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.etRegisterPhone = null;
    target.etRegisterYzm = null;
    target.tvRegisterIconYzm = null;
    target.etRegisterPhoneYzm = null;
    target.tvRegisterRecevideYzm = null;
    target.etRegisterPsw = null;
    target.imgRegisterShowPsw = null;
    target.imgRegisterIconDui = null;
    target.tvRegisterXieyi = null;
    target.btnRegisterSubmit = null;
    target.imgviewYzm = null;
    target.imageViewBack = null;
  }
}
