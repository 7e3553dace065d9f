/*
 * Connects a SwipeRefreshLayout and a ListView to one listener: a pull-down calls onRefresh, and a
 * scroll that stops with the last row showing calls onLoad. The constructor sets both listeners at
 * once, replacing any scroll or refresh listener those views had before.
 */
package com.example.jiuji.goldenspot.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新和上拉加载：下拉由 SwipeRefreshLayout 触发 onRefresh，
 * ListView 滑到最后一条并停下时触发 onLoad。
 */
public class SwipeRefreshUtil {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private OnSwipeRefreshListener mListener;

    public interface OnSwipeRefreshListener {
        //下拉刷新
        void onRefresh();

        //上拉加载更多
        void onLoad();
    }

    public SwipeRefreshUtil(SwipeRefreshLayout swipeRefreshLayout, ListView listView, OnSwipeRefreshListener listener) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
        this.mListView = listView;
        this.mListener = listener;

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mListener.onRefresh();
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滑动停止时最后一条可见，并且不在刷新中，就加载下一页
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getCount() > 0
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && !mSwipeRefreshLayout.isRefreshing()) {
                    // onLoad fires again every time a scroll settles at the end, so the listener
                    // has to ignore calls while a page is already loading.
                    mListener.onLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
