/*
 * Binds OrderDetailActivity's ten annotated fields to the views with matching ids. Clicks on three
 * of those views go to the single onViewClicked(View) handler, which branches on the clicked
 * view's id. bind must run after the layout is set, because every lookup is required. unbind nulls
 * each field that bind assigned.
 */
package com.example.jiuji.goldenspot.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view reference is reused for the click listener below, so the listener goes on
        // the back image without a second lookup.
        view = finder.findRequiredView(source, R.id.orderDetail_img_back, "field 'orderDetailImgBack' and method 'onViewClicked'");
        target.orderDetailImgBack = finder.castView(view, R.id.orderDetail_img_back, "field 'orderDetailImgBack'");
        // The clicked view is passed on as p0, which lets onViewClicked tell the back image and
        // the two bottom buttons apart by id. DebouncingOnClickListener filters rapid repeated
        // clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // castView casts to the field's declared type. If the view with this id has another type,
        // binding fails here with the field name in the message.
        view = finder.findRequiredView(source, R.id.order_detail_monry, "field 'orderDetailMonry'");
        target.orderDetailMonry = finder.castView(view, R.id.order_detail_monry, "field 'orderDetailMonry'");
        view = finder.findRequiredView(source, R.id.order_detail_AllMoney, "field 'orderDetailAllMoney'");
        target.orderDetailAllMoney = finder.castView(view, R.id.order_detail_AllMoney, "field 'orderDetailAllMoney'");
        view = finder.findRequiredView(source, R.id.order_detail_Alltime, "field 'orderDetailAlltime'");
        target.orderDetailAlltime = finder.castView(view, R.id.order_detail_Alltime, "field 'orderDetailAlltime'");
        view = finder.findRequiredView(source, R.id.ry_order_detail_recycleView, "field 'ryOrderDetailRecycleView'");
        target.ryOrderDetailRecycleView = finder.castView(view, R.id.ry_order_detail_recycleView, "field 'ryOrderDetailRecycleView'");
        view = finder.findRequiredView(source, R.id.tv_orderdetil_time, "field 'tvOrderdetilTime'");
        target.tvOrderdetilTime = finder.castView(view, R.id.tv_orderdetil_time, "field 'tvOrderdetilTime'");
        // This button and the wait button below are the only views besides the back image that get
        // a click listener. The remaining fields are display-only.
        view = finder.findRequiredView(source, R.id.btn_order_detail_now, "field 'btnOrderDetailNow' and method 'onViewClicked'");
        target.btnOrderDetailNow = finder.castView(view, R.id.btn_order_detail_now, "field 'btnOrderDetailNow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_order_detail_wait, "field 'btnOrderDetailWait' and method 'onViewClicked'");
        target.btnOrderDetailWait = finder.castView(view, R.id.btn_order_detail_wait, "field 'btnOrderDetailWait'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_order_detail_bottom, "field 'llOrderDetailBottom'");
        target.llOrderDetailBottom = finder.castView(view, R.id.ll_order_detail_bottom, "field 'llOrderDetailBottom'");
        view = finder.findRequiredView(source, R.id.tv_created_at, "field 'tvCreatedAt'");
        target.tvCreatedAt = finder.castView(view, R.id.tv_created_at, "field 'tvCreatedAt'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same ten fields that bind set, in the same order. The click listeners are not
        // removed from the views.
        target.orderDetailImgBack = null;
        target.orderDetailMonry = null;
        target.orderDetailAllMoney = null;
        target.orderDetailAlltime = null;
        target.ryOrderDetailRecycleView = null;
        target.tvOrderdetilTime = null;
        target.btnOrderDetailNow = null;
        target.btnOrderDetailWait = null;
        target.llOrderDetailBottom = null;
        target.tvCreatedAt = null;
    }
}
