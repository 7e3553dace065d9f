/*
 * Binds the login screen's views from an inflated layout into LoginActivity's fields and clears
 * them again. Each field pairs with one layout id. bind() has to run before the activity touches
 * any of these fields, and unbind() leaves them all null.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.R;

public class LoginActivity$$ViewBinder<T extends com.example.jiuji.goldenspot.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Resolves each id on the source, here the activity passed by ButterKnife.bind(this), and casts
   * it to the field's declared type. The quoted field name is used in the error ButterKnife raises
   * when a required view is absent or has the wrong type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next_phoneNumber, "field 'etNextPhoneNumber'");
    target.etNextPhoneNumber = finder.castView(view, R.id.next_phoneNumber, "field 'etNextPhoneNumber'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.btn_next, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.ll_next_login, "field 'llNextLogin'");
    target.llNextLogin = finder.castView(view, R.id.ll_next_login, "field 'llNextLogin'");
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.tv_login_show_phone, "field 'tvLoginShowPhone'");
    target.tvLoginShowPhone = finder.castView(view, R.id.tv_login_show_phone, "field 'tvLoginShowPhone'");
    view = finder.findRequiredView(source, R.id.tv_login_wangjiPsw, "field 'tvLoginWangjiPsw'");
    target.tvLoginWangjiPsw = finder.castView(view, R.id.tv_login_wangjiPsw, "field 'tvLoginWangjiPsw'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.login_btn, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.login_img_eyes, "field 'LoginImgEyes'");
    target.LoginImgEyes = finder.castView(view, R.id.login_img_eyes, "field 'LoginImgEyes'");
    view = finder.findRequiredView(source, R.id.login_pswNumberr, "field 'etLoginPswNumber'");
    target.etLoginPswNumber = finder.castView(view, R.id.login_pswNumberr, "field 'etLoginPswNumber'");
  }

  /**
   * Sets the same nine fields back to null so the target no longer holds references to its views.
   */
  @Override
  public void unbind(T target) {
    target.etNextPhoneNumber = null;
    target.nextBtn = null;
    target.llNextLogin = null;
    target.llLogin = null;
    target.tvLoginShowPhone = null;
    target.tvLoginWangjiPsw = null;
    target.btnLogin = null;
    target.LoginImgEyes = null;
    target.etLoginPswNumber = null;
  }
}
