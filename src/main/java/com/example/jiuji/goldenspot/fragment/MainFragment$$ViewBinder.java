/*
 * Connects the nine widget fields of MainFragment to views in an inflated layout and releases them
 * again, using the ButterKnife binder interface. bind finds each view by resource id in the given
 * source and casts it to the field's declared type; unbind sets the same fields back to null, so
 * the fragment stops holding those views.
 */
package com.example.jiuji.goldenspot.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * Bound to MainFragment or a subclass; ButterKnife supplies the Finder, which knows how to search
 * the source object for child views.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair of calls finds the view by its id and then casts it. The quoted text names the
     * target field and is used only to describe a missing or mistyped view. The local view is
     * reused for all nine lookups.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_main_imgMsg, "field 'imgMsg'");
        target.imgMsg = finder.castView(view, R.id.fragment_main_imgMsg, "field 'imgMsg'");
        view = finder.findRequiredView(source, R.id.fragment_main_imgMsgRed, "field 'imgMsgRed'");
        target.imgMsgRed = finder.castView(view, R.id.fragment_main_imgMsgRed, "field 'imgMsgRed'");
        view = finder.findRequiredView(source, R.id.fragment_main_imgKefu, "field 'imgKefu'");
        target.imgKefu = finder.castView(view, R.id.fragment_main_imgKefu, "field 'imgKefu'");
        view = finder.findRequiredView(source, R.id.fragment_main_imgHelp, "field 'imgHelp'");
        target.imgHelp = finder.castView(view, R.id.fragment_main_imgHelp, "field 'imgHelp'");
        view = finder.findRequiredView(source, R.id.fragment_main_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.fragment_main_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.fragment_main_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.fragment_main_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.fragment_main_btn, "field 'btnNew'");
        target.btnNew = finder.castView(view, R.id.fragment_main_btn, "field 'btnNew'");
        view = finder.findRequiredView(source, R.id.main_fragment_ziliao, "field 'tvZiliao'");
        target.tvZiliao = finder.castView(view, R.id.main_fragment_ziliao, "field 'tvZiliao'");
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    }

    /**
     * Clears exactly the nine fields that bind assigned, so none of them still points at a view
     * after the view hierarchy is gone.
     */
    @Override
    public void unbind(T target) {
        target.imgMsg = null;
        target.imgMsgRed = null;
        target.imgKefu = null;
        target.imgHelp = null;
        target.tvMoney = null;
        target.tvTime = null;
        target.btnNew = null;
        target.tvZiliao = null;
        target.banner = null;
    }
}
