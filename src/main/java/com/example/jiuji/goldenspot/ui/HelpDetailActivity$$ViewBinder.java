/*
 * Wires HelpDetailActivity's annotated fields to views found in the given source and routes
 * back-image taps to onViewClicked, while unbind clears every field again.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class HelpDetailActivity$$ViewBinder<T extends HelpDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the layout, and the description string names
        // the field and method in that error.
        view = finder.findRequiredView(source, R.id.helpDetail_img_back, "field 'helpDetailImgBack' and method 'onViewClicked'");
        target.helpDetailImgBack = finder.castView(view, R.id.helpDetail_img_back, "field 'helpDetailImgBack'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The three text views are bound as fields only, with no listeners.
        view = finder.findRequiredView(source, R.id.helpDetail_tv_title, "field 'helpDetailTvTitle'");
        target.helpDetailTvTitle = finder.castView(view, R.id.helpDetail_tv_title, "field 'helpDetailTvTitle'");
        view = finder.findRequiredView(source, R.id.helpDetail_tv_time, "field 'helpDetailTvTime'");
        target.helpDetailTvTime = finder.castView(view, R.id.helpDetail_tv_time, "field 'helpDetailTvTime'");
        view = finder.findRequiredView(source, R.id.helpDetail_tv_content, "field 'helpDetailTvContent'");
        target.helpDetailTvContent = finder.castView(view, R.id.helpDetail_tv_content, "field 'helpDetailTvContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views after unbind.
        target.helpDetailImgBack = null;
        target.helpDetailTvTitle = null;
        target.helpDetailTvTime = null;
        target.helpDetailTvContent = null;
    }
}
