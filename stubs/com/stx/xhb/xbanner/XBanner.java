/*
 * Stand-in for XBanner's com.stx.xhb.xbanner.XBanner: a banner with one ImageView page per data
 * item, one page shown at a time. The XBannerAdapter fills each page, a tap on a page goes to the
 * OnItemClickListener with the page's position, and autoplay moves to the next page every few
 * seconds.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    // How long autoplay stays on a page, in milliseconds.
    private static final int AUTO_PLAY_INTERVAL = 5000;

    private final List<ImageView> mPages = new ArrayList<>();
    private int mCurrentPage;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private boolean mAutoPlayAble = true;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mPages.size() > 1) {
                showPage((mCurrentPage + 1) % mPages.size());
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes one page per model, in place of the pages there were, and shows the first. Each tip
     * becomes its page's content description.
     */
    public void setData(List<?> models, List<String> tips) {
        removeAllViews();
        mPages.clear();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tips only become content descriptions in this stub; the library's XBanner shows
            // them as text on the banner.
            page.setContentDescription(tips.get(i));
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPages.add(page);
            if (mAdapter != null) {
                mAdapter.loadBanner(this, page, i);
            }
        }
        showPage(0);
    }

    // Hands every page to the adapter to fill, now and for pages made later.
    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
        for (int i = 0; i < mPages.size(); i++) {
            adapter.loadBanner(this, mPages.get(i), i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    // Whether startAutoPlay starts moving the pages; on until set off.
    public void setmAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (mAutoPlayAble) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    // The other pages stay laid out but invisible, so they can be filled before they are shown.
    private void showPage(int position) {
        mCurrentPage = position;
        for (int i = 0; i < mPages.size(); i++) {
            mPages.get(i).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
