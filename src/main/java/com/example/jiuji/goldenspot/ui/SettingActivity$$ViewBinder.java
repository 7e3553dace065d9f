/*
 * Connects SettingActivity's back image, two rows and exit button to their layout views through
 * ButterKnife's ViewBinder contract. bind finds each id in source, casts it into the activity's
 * package-private field, and gives all four a DebouncingOnClickListener that calls
 * target.onViewClicked. unbind clears the same four fields. Ids and names must match the
 * activity's @Bind and @OnClick annotations.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the field and method in that error.
        view = finder.findRequiredView(source, R.id.setting_img_back, "field 'settingImgBack' and method 'onViewClicked'");
        target.settingImgBack = finder.castView(view, R.id.setting_img_back, "field 'settingImgBack'");
        // Each listener ignores repeat clicks until the main thread re-enables clicking, so a fast
        // double tap on exit sends one logout request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_ll_changePsw, "field 'settingLlChangePsw' and method 'onViewClicked'");
        target.settingLlChangePsw = finder.castView(view, R.id.setting_ll_changePsw, "field 'settingLlChangePsw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_ll_guanyu, "field 'settingLlGuanyu' and method 'onViewClicked'");
        target.settingLlGuanyu = finder.castView(view, R.id.setting_ll_guanyu, "field 'settingLlGuanyu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_btn_exit, "field 'settingBtnExit' and method 'onViewClicked'");
        target.settingBtnExit = finder.castView(view, R.id.setting_btn_exit, "field 'settingBtnExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the listeners set in bind stay on the views.
        target.settingImgBack = null;
        target.settingLlChangePsw = null;
        target.settingLlGuanyu = null;
        target.settingBtnExit = null;
    }
}
