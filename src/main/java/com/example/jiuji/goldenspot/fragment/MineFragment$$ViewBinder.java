/*
 * Connects MineFragment's seven view fields to the views of an inflated layout and detaches them
 * again. bind looks up each id in source through the finder, casts the found view to the field's
 * declared type and assigns it to target. unbind sets the same seven fields to null so the target
 * no longer references those views. bind must run after the layout exists and before the fields
 * are used.
 */
package com.example.jiuji.goldenspot.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so findRequiredView raises an error when the id is absent from
   * source; the quoted field name describes that view in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_head_img, "field 'MineImgHead'");
    target.MineImgHead = finder.castView(view, R.id.mine_head_img, "field 'MineImgHead'");
    view = finder.findRequiredView(source, R.id.mine_head_loginOrRegister, "field 'tvMineHeadLoginOrRegister'");
    target.tvMineHeadLoginOrRegister = finder.castView(view, R.id.mine_head_loginOrRegister, "field 'tvMineHeadLoginOrRegister'");
    view = finder.findRequiredView(source, R.id.rl_mine_care, "field 'rlMineCare'");
    target.rlMineCare = finder.castView(view, R.id.rl_mine_care, "field 'rlMineCare'");
    view = finder.findRequiredView(source, R.id.rl_mine_center, "field 'rlMineCenter'");
    target.rlMineCenter = finder.castView(view, R.id.rl_mine_center, "field 'rlMineCenter'");
    view = finder.findRequiredView(source, R.id.rl_mine_idears, "field 'rlMineIdears'");
    target.rlMineIdears = finder.castView(view, R.id.rl_mine_idears, "field 'rlMineIdears'");
    view = finder.findRequiredView(source, R.id.rl_mine_setting, "field 'rlMineSetting'");
    target.rlMineSetting = finder.castView(view, R.id.rl_mine_setting, "field 'rlMineSetting'");
    view = finder.findRequiredView(source, R.id.mine_tv_ssuo, "field 'tvMineSuo'");
    target.tvMineSuo = finder.castView(view, R.id.mine_tv_ssuo, "field 'tvMineSuo'");
  }

  @Override public void unbind(T target) {
    target.MineImgHead = null;
    target.tvMineHeadLoginOrRegister = null;
    target.rlMineCare = null;
    target.rlMineCenter = null;
    target.rlMineIdears = null;
    target.rlMineSetting = null;
    target.tvMineSuo = null;
  }
}
