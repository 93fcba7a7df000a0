// Replacement for com.hejunlin.superindicatorlibray.LoopViewPager (library not served): a self-turning ViewPager.
package com.hejunlin.superindicatorlibray;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages wrap round: a swipe past the last page comes to the first, and past the
 * first to the last. With looping on it also turns to the next page every few seconds. With
 * scrolling off it ignores the user's swipes.
 */
public class LoopViewPager extends ViewPager {

    private static final long LOOP_INTERVAL_MILLIS = 3000;

    private boolean looperPic;
    private boolean scrollable = true;
    private float downX;
    private int downItem;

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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downItem = getCurrentItem();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // A swipe of a third of the width that left the pager at an end goes round to the other end.
        if (scrollable && ev.getActionMasked() == MotionEvent.ACTION_UP && getAdapter() != null
                && getCurrentItem() == downItem && Math.abs(ev.getX() - downX) > getWidth() / 3) {
            int last = getAdapter().getCount() - 1;
            if (downItem == last && ev.getX() < downX) {
                setCurrentItem(0, false);
            } else if (downItem == 0 && ev.getX() > downX) {
                setCurrentItem(last, false);
            }
        }
        return handled;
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
