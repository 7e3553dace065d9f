package com.example.jiuji.goldenspot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends com.example.jiuji.goldenspot.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.frameLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_fragment, "field 'frameLayout'"), R.id.main_fragment, "field 'frameLayout'");
    target.mainTvsy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_tv_sy, "field 'mainTvsy'"), R.id.main_tv_sy, "field 'mainTvsy'");
    target.mainTvDingdan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_tv_dingdan, "field 'mainTvDingdan'"), R.id.main_tv_dingdan, "field 'mainTvDingdan'");
    target.mainTvMine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.main_tv_mine, "field 'mainTvMine'"), R.id.main_tv_mine, "field 'mainTvMine'");
    target.mainImgSy = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.main_img_sy, "field 'mainImgSy'"), R.id.main_img_sy, "field 'mainImgSy'");
    target.mainImgDingdan = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.main_img_dingdan, "field 'mainImgDingdan'"), R.id.main_img_dingdan, "field 'mainImgDingdan'");
    target.mainImgMine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.main_img_mine, "field 'mainImgMine'"), R.id.main_img_mine, "field 'mainImgMine'");
    target.llSy = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_sy, "field 'llSy'"), R.id.ll_sy, "field 'llSy'");
    target.llDingdan = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_dingdan, "field 'llDingdan'"), R.id.ll_dingdan, "field 'llDingdan'");
    target.llMine = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_mine, "field 'llMine'"), R.id.ll_mine, "field 'llMine'");
  }

  @Override
  public void unbind(T target) {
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
