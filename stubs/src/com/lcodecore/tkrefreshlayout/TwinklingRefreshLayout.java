// Replacement for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (library not served): a pull-to-refresh layout.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * A FrameLayout around one content view. Pulling the content down from its top (when it can't
 * scroll up any more) reveals the header; letting go past the header's height starts a refresh,
 * as does {@link #startRefresh()}. The refresh shows the header and calls the listener's onRefresh;
 * {@link #finishRefreshing()} or {@link #onFinishRefresh()} hides it again.
 * Pull-up load-more is not provided; {@link #setEnableLoadmore(boolean)} only keeps the flag.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private View headerView;
    private RefreshListenerAdapter refreshListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setHeaderView(new SinaRefreshView(context));
    }

    /** The header goes under the content at the top, hidden until a pull or a refresh shows it. */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        header.setVisibility(INVISIBLE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** Shows the header in its refreshing state and calls the listener; nothing if already refreshing. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        pulling = false;
        headerView.setVisibility(VISIBLE);
        if (headerView instanceof SinaRefreshView) {
            ((SinaRefreshView) headerView).onRefreshing();
        }
        setContentOffset(headerHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** Ends the refresh: the content moves back up and the header is hidden. */
    public void finishRefreshing() {
        refreshing = false;
        pulling = false;
        setContentOffset(0);
        headerView.setVisibility(INVISIBLE);
        if (headerView instanceof SinaRefreshView) {
            ((SinaRefreshView) headerView).onPullingDown(false);
        }
    }

    /** Same as {@link #finishRefreshing()}. */
    public void onFinishRefresh() {
        finishRefreshing();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContentView();
                if (!refreshing && content != null && ev.getY() - downY > touchSlop
                        && !content.canScrollVertically(-1)) {
                    pulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Keeps the gesture when the content itself did not take the touch.
                return !refreshing && getContentView() != null;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && (pulling || ev.getY() - downY > touchSlop)) {
                    pulling = true;
                    float offset = Math.max(0, (ev.getY() - downY) / 2);
                    headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
                    if (headerView instanceof SinaRefreshView) {
                        ((SinaRefreshView) headerView).onPullingDown(offset >= headerHeight());
                    }
                    setContentOffset(offset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    View content = getContentView();
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content != null && content.getTranslationY() >= headerHeight();
                    pulling = false;
                    if (release) {
                        startRefresh();
                    } else {
                        finishRefreshing();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int headerHeight() {
        int height = headerView.getHeight();
        if (height == 0) {
            headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = headerView.getMeasuredHeight();
        }
        return height;
    }

    private void setContentOffset(float offset) {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    /** The first child that is not the header. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }
}
