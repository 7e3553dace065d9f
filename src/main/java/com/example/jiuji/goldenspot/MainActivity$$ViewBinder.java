/*
 * Binds the ten view fields of MainActivity to the views found in a ButterKnife source, and clears
 * them again. bind must run before any of those fields is read, and unbind sets every one of them
 * back to null.
 */
package com.example.jiuji.goldenspot;

import butterknife.ButterKnife;

/**
 * Generic over T, so the same binder serves MainActivity or any subclass of it. The fields are
 * written directly from this class, so they need at least package access in MainActivity.
 */
public class MainActivity$$ViewBinder<T extends com.example.jiuji.goldenspot.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each id is looked up as a required view and cast to the field's declared type. The quoted
    // description names the field in the error ButterKnife raises when the view is missing.
    target.frameLayout = finder.castView(finder.findRequiredView(source, R.id.main_fragment, "field 'frameLayout'"), R.id.main_fragment, "field 'frameLayout'");
    target.mainTvsy = finder.castView(finder.findRequiredView(source, R.id.main_tv_sy, "field 'mainTvsy'"), R.id.main_tv_sy, "field 'mainTvsy'");
    target.mainTvDingdan = finder.castView(finder.findRequiredView(source, R.id.main_tv_dingdan, "field 'mainTvDingdan'"), R.id.main_tv_dingdan, "field 'mainTvDingdan'");
    target.mainTvMine = finder.castView(finder.findRequiredView(source, R.id.main_tv_mine, "field 'mainTvMine'"), R.id.main_tv_mine, "field 'mainTvMine'");
    target.mainImgSy = finder.castView(finder.findRequiredView(source, R.id.main_img_sy, "field 'mainImgSy'"), R.id.main_img_sy, "field 'mainImgSy'");
    target.mainImgDingdan = finder.castView(finder.findRequiredView(source, R.id.main_img_dingdan, "field 'mainImgDingdan'"), R.id.main_img_dingdan, "field 'mainImgDingdan'");
    target.mainImgMine = finder.castView(finder.findRequiredView(source, R.id.main_img_mine, "field 'mainImgMine'"), R.id.main_img_mine, "field 'mainImgMine'");
    target.llSy = finder.castView(finder.findRequiredView(source, R.id.ll_sy, "field 'llSy'"), R.id.ll_sy, "field 'llSy'");
    target.llDingdan = finder.castView(finder.findRequiredView(source, R.id.ll_dingdan, "field 'llDingdan'"), R.id.ll_dingdan, "field 'llDingdan'");
    target.llMine = finder.castView(finder.findRequiredView(source, R.id.ll_mine, "field 'llMine'"), R.id.ll_mine, "field 'llMine'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference. After unbind, code that reads these fields gets null, so it must
    // not run until bind is called again.
    target.frameLayout = null;
    target.mainTvsy = null;
    target.mainTvDingdan = null;
    target.mainTvMine = null;
    target.mainImgSy = null;
    target.mainImgDingdan = null;
    target.mainImgMine = null;
    target.llSy = null;
    target.llDingdan = null;
    target.llMine = null;
  }
}
