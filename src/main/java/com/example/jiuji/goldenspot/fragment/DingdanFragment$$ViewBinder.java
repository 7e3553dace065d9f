/*
 * Binds the six view fields of DingdanFragment to views found by resource id, in ButterKnife's
 * view-binder form. bind looks up each view in the source with findRequiredView and casts it to
 * the field's type. unbind sets the same six fields back to null, so the fragment stops holding
 * those views. bind has to run before the fragment reads any of these fields.
 */
package com.example.jiuji.goldenspot.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.R;

public class DingdanFragment$$ViewBinder<T extends DingdanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, and ButterKnife uses it in the error it
    // raises when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.fragment_dingdan_recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.fragment_dingdan_recycleview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_dingdan_btn, "field 'fragmentBtn'");
    target.fragmentBtn = finder.castView(view, R.id.fragment_dingdan_btn, "field 'fragmentBtn'");
    view = finder.findRequiredView(source, R.id.fragment_dingdan_text, "field 'fragmentTv'");
    target.fragmentTv = finder.castView(view, R.id.fragment_dingdan_text, "field 'fragmentTv'");
    view = finder.findRequiredView(source, R.id.fragment_rl, "field 'fragmentRl'");
    target.fragmentRl = finder.castView(view, R.id.fragment_rl, "field 'fragmentRl'");
    view = finder.findRequiredView(source, R.id.order_list, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.order_list, "field 'orderList'");
    view = finder.findRequiredView(source, R.id.order_swipeLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.order_swipeLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.fragmentBtn = null;
    target.fragmentTv = null;
    target.fragmentRl = null;
    target.orderList = null;
    target.swipeRefreshLayout = null;
  }
}
