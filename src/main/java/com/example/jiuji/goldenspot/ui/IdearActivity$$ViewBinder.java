/*
 * Binds IdearActivity's back image, content field and submit button; both clickable views get a
 * debounced listener that passes the clicked view to onViewClicked, which tells them apart by id.
 */
package com.example.jiuji.goldenspot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.jiuji.goldenspot.R;

public class IdearActivity$$ViewBinder<T extends IdearActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.idear_img_back, "field 'idearImgBack' and method 'onViewClicked'");
        target.idearImgBack = finder.castView(view, R.id.idear_img_back, "field 'idearImgBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so the target's switch on its id chooses between
                // finishing and submitting.
                target.onViewClicked(p0);
            }
        });
        // The content field is bound without a listener; its text watcher is added by the activity
        // itself.
        view = finder.findRequiredView(source, R.id.idear_et_content, "field 'idearEtContent'");
        target.idearEtContent = finder.castView(view, R.id.idear_et_content, "field 'idearEtContent'");
        view = finder.findRequiredView(source, R.id.idear_btn_submit, "field 'idearBtnSubmit' and method 'onViewClicked'");
        target.idearBtnSubmit = finder.castView(view, R.id.idear_btn_submit, "field 'idearBtnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field is nulled so the activity no longer points at its views.
        target.idearImgBack = null;
        target.idearEtContent = null;
        target.idearBtnSubmit = null;
    }
}
