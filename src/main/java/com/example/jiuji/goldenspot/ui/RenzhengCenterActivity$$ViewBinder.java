/*
 * Connects RenzhengCenterActivity's view fields to its inflated layout through ButterKnife's
 * ViewBinder contract. bind looks up each id in source, casts the view into the matching
 * package-private field of target, and gives the back image and the two clickable rows a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind sets the same eight
 * fields back to null. The ids and field names here must stay in step with the @Bind and @OnClick
 * annotations in the activity.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class RenzhengCenterActivity$$ViewBinder<T extends RenzhengCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found in source instead of returning null,
        // and the quoted text names the field and method so the error says what was being bound.
        view = finder.findRequiredView(source, R.id.renzheng_img_back, "field 'renzhengImgBack' and method 'onViewClicked'");
        target.renzhengImgBack = finder.castView(view, R.id.renzheng_img_back, "field 'renzhengImgBack'");
        // The debouncing listener ignores further clicks until the main thread has run the
        // re-enable step it posts, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The five status TextViews get no listener; only updateTitle writes to them.
        view = finder.findRequiredView(source, R.id.renzheng_tv_idCard, "field 'tvIdCard'");
        target.tvIdCard = finder.castView(view, R.id.renzheng_tv_idCard, "field 'tvIdCard'");
        view = finder.findRequiredView(source, R.id.renzheng_tv_contacts, "field 'tvContacts'");
        target.tvContacts = finder.castView(view, R.id.renzheng_tv_contacts, "field 'tvContacts'");
        view = finder.findRequiredView(source, R.id.renzheng_tv_operator, "field 'tvOperator'");
        target.tvOperator = finder.castView(view, R.id.renzheng_tv_operator, "field 'tvOperator'");
        view = finder.findRequiredView(source, R.id.renzheng_tv_taobao, "field 'tvTaobao'");
        target.tvTaobao = finder.castView(view, R.id.renzheng_tv_taobao, "field 'tvTaobao'");
        view = finder.findRequiredView(source, R.id.renzheng_tv_bankCard, "field 'tvBankCard'");
        target.tvBankCard = finder.castView(view, R.id.renzheng_tv_bankCard, "field 'tvBankCard'");
        view = finder.findRequiredView(source, R.id.renzheng_ll_operator, "field 'llOperator' and method 'onViewClicked'");
        target.llOperator = finder.castView(view, R.id.renzheng_ll_operator, "field 'llOperator'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.renzheng_ll_bankCard, "field 'llBankCard' and method 'onViewClicked'");
        target.llBankCard = finder.castView(view, R.id.renzheng_ll_bankCard, "field 'llBankCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.renzhengImgBack = null;
        target.tvIdCard = null;
        target.tvContacts = null;
        target.tvOperator = null;
        target.tvTaobao = null;
        target.tvBankCard = null;
        target.llOperator = null;
        target.llBankCard = null;
    }
}
