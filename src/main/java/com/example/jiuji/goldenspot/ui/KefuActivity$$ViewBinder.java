/*
 * Connects KefuActivity's annotated view fields to the views of its inflated layout and releases
 * them again. bind looks up each of eight views by resource id in the given source and casts it
 * into the matching field on the target. unbind later clears the same eight fields, so any field
 * added to bind must also be nulled there.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.R;

public class KefuActivity$$ViewBinder<T extends KefuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so the layout must contain all eight
   * ids. The quoted field name is used only in the messages for a missing view or a failed cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_kkefu_back, "field 'imgKkefuBack'");
    target.imgKkefuBack = finder.castView(view, R.id.img_kkefu_back, "field 'imgKkefuBack'");
    view = finder.findRequiredView(source, R.id.kefuCenter_tv_kefu, "field 'kefuCenterTvKefu'");
    target.kefuCenterTvKefu = finder.castView(view, R.id.kefuCenter_tv_kefu, "field 'kefuCenterTvKefu'");
    view = finder.findRequiredView(source, R.id.kefuCenter_kefu, "field 'kefuCenterKefu'");
    target.kefuCenterKefu = finder.castView(view, R.id.kefuCenter_kefu, "field 'kefuCenterKefu'");
    view = finder.findRequiredView(source, R.id.kefuCenter_tv_zhijian, "field 'kefuCenterTvZhijian'");
    target.kefuCenterTvZhijian = finder.castView(view, R.id.kefuCenter_tv_zhijian, "field 'kefuCenterTvZhijian'");
    view = finder.findRequiredView(source, R.id.kefuCenter_zhijian, "field 'kefuCenterZhijian'");
    target.kefuCenterZhijian = finder.castView(view, R.id.kefuCenter_zhijian, "field 'kefuCenterZhijian'");
    view = finder.findRequiredView(source, R.id.kefuCenter_tv_shouhou, "field 'kefuCenterTvShouhou'");
    target.kefuCenterTvShouhou = finder.castView(view, R.id.kefuCenter_tv_shouhou, "field 'kefuCenterTvShouhou'");
    view = finder.findRequiredView(source, R.id.kefuCenter_shouhou, "field 'kefuCenterShouhou'");
    target.kefuCenterShouhou = finder.castView(view, R.id.kefuCenter_shouhou, "field 'kefuCenterShouhou'");
    view = finder.findRequiredView(source, R.id.kefu_recycleView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.kefu_recycleView, "field 'recyclerView'");
  }

  /**
   * Nulls every bound field so the target stops holding views after its layout goes away; calling
   * code must not touch these fields afterwards.
   */
  @Override public void unbind(T target) {
    target.imgKkefuBack = null;
    target.kefuCenterTvKefu = null;
    target.kefuCenterKefu = null;
    target.kefuCenterTvZhijian = null;
    target.kefuCenterZhijian = null;
    target.kefuCenterTvShouhou = null;
    target.kefuCenterShouhou = null;
    target.recyclerView = null;
  }
}
