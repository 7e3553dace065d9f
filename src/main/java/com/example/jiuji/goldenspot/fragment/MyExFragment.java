/*
 * Inflates the subclass layout without attaching it, binds views, then lets the subclass set up;
 * after that, each time the fragment is unhidden it refreshes its data.
 */
package com.example.jiuji.goldenspot.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 三个标签页的基类：加载 getLayoutId() 的布局，ButterKnife 绑定后调用 initView()；
 * 标签页再次显示时调用 loadData() 刷新数据。
 */
public abstract class MyExFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before initView, which would otherwise see null view fields.
        ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible; the first display does not call
        // onHiddenChanged, so initial data is not loaded here.
        if (!hidden) {
            loadData();
        }
    }

    //初始化控件
    protected abstract void initView(View view, Bundle savedInstanceState);

    //布局 id
    public abstract int getLayoutId();

    //标签页重新显示时加载数据
    public abstract void loadData();
}
