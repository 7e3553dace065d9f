/*
 * Connects the view fields of MessageActivity to views found in the given source and sends clicks
 * on the back and delete images to onViewClicked. The unbind method clears the same five fields.
 */
package com.example.jiuji.goldenspot.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names both the field and the click method, so a lookup failure message
    // points at both.
    view = finder.findRequiredView(source, R.id.msg_img_back, "field 'msgImgBack' and method 'onViewClicked'");
    target.msgImgBack = finder.castView(view, R.id.msg_img_back, "field 'msgImgBack'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another one.
    // A double tap therefore leads to only one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.msg_img_deleter, "field 'msgImgDeleter' and method 'onViewClicked'");
    target.msgImgDeleter = finder.castView(view, R.id.msg_img_deleter, "field 'msgImgDeleter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.msgNoMsg = finder.castView(finder.findRequiredView(source, R.id.msg_no_msg, "field 'msgNoMsg'"), R.id.msg_no_msg, "field 'msgNoMsg'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.search_swipeLayout, "field 'swipeRefreshLayout'"), R.id.search_swipeLayout, "field 'swipeRefreshLayout'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.msg_list, "field 'listView'"), R.id.msg_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the view references held by the activity.
    target.msgImgBack = null;
    target.msgImgDeleter = null;
    target.msgNoMsg = null;
    target.swipeRefreshLayout = null;
    target.listView = null;
  }
}
