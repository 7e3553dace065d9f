/*
 * Stand-in for the Android support library's android.support.v4.widget.SwipeRefreshLayout: a
 * FrameLayout around one scrolling child. Pulling down past a trigger distance while the child is
 * at its top (and no refresh is going on) sets it refreshing and calls the OnRefreshListener; the
 * owner ends the refresh with setRefreshing(false). No spinner is drawn.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    // How far a pull must go down, in dp, to start a refresh.
    private static final int TRIGGER_DISTANCE_DP = 64;

    private final int mTouchSlop;
    private final float mTriggerDistance;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    // Takes the gesture over from the child once it is a pull down the child cannot scroll for.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // isEnabled() is never checked, unlike the support library, where a disabled layout does
        // not intercept or refresh.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull() && ev.getY() - mDownY > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && canPull() && ev.getY() - mDownY > mTriggerDistance) {
            mRefreshing = true;
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
        return true;
    }

    private boolean canPull() {
        return !mRefreshing && !(getChildCount() > 0 && getChildAt(0).canScrollVertically(-1));
    }
}
