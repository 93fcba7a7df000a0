// Replacement for com.hejunlin.superindicatorlibray.LoopViewPager (library not served): a self-turning ViewPager.
package com.hejunlin.superindicatorlibray;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that, with looping on, turns to the next page every few seconds and wraps round from
 * the last page to the first. With scrolling off it ignores the user's swipes.
 */
public class LoopViewPager extends ViewPager {

    private static final long LOOP_INTERVAL_MILLIS = 3000;

    private boolean looperPic;
    private boolean scrollable = true;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                int next = (getCurrentItem() + 1) % count;
                setCurrentItem(next, next != 0);
            }
            postDelayed(this, LOOP_INTERVAL_MILLIS);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns automatic wrap-round paging on or off. */
    public void setLooperPic(boolean looperPic) {
        this.looperPic = looperPic;
        removeCallbacks(nextPage);
        if (looperPic) {
            postDelayed(nextPage, LOOP_INTERVAL_MILLIS);
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looperPic) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, LOOP_INTERVAL_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
