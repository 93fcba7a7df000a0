// Replacement for com.yarolegovich.discretescrollview.DiscreteScrollView (library not served): a snapping item carousel.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal RecyclerView that always comes to rest with one item in its centre. Each time the
 * centred item changes, the OnItemChangedListeners hear its holder and adapter position; the item
 * transformer, if set, changes every visible item by its distance from the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    private LinearLayoutManager layoutManager;
    private LinearSnapHelper snapHelper;
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int itemTransitionTimeMillis = 150;
    private int currentPosition = NO_POSITION;

    /** Centres the nearest item and reports it, once the view is at rest. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (getScrollState() != SCROLL_STATE_IDLE) {
                return;
            }
            View centre = snapHelper.findSnapView(layoutManager);
            if (centre == null) {
                return;
            }
            int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, centre);
            if (distance[0] != 0 || distance[1] != 0) {
                scrollBy(distance[0], distance[1]);
            }
            notifyCurrentItemChanged(centre);
        }
    };

    public DiscreteScrollView(Context context) {
        super(context);
        init(context);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // A fling can carry this view past several items, because LinearSnapHelper picks its
        // target from the fling's speed. The library's own view moves one item per fling by
        // default.
        snapHelper = new LinearSnapHelper() {
            /** A fling ends on its target item within the item transition time. */
            @Override
            protected LinearSmoothScroller createSnapScroller(LayoutManager manager) {
                return new LinearSmoothScroller(getContext()) {
                    @Override
                    protected void onTargetFound(View targetView, State state, Action action) {
                        int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
                        action.update(distance[0], distance[1], itemTransitionTimeMillis, mDecelerateInterpolator);
                    }
                };
            }
        };
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    removeCallbacks(settle);
                    post(settle);
                }
            }
        });
    }

    /**
     * DSVOrientation here has only HORIZONTAL, while the library's enum also has VERTICAL.
     */
    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.layoutOrientation);
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
        removeCallbacks(settle);
        post(settle);
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItemChanged(View centre) {
        int position = getChildAdapterPosition(centre);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(centre);
        for (OnItemChangedListener listener : itemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        float centre = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = horizontal ? (child.getLeft() + child.getRight()) / 2f
                    : (child.getTop() + child.getBottom()) / 2f;
            float size = horizontal ? child.getWidth() : child.getHeight();
            float position = size == 0 ? 0 : (childCentre - centre) / size;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /** The centred item changed; viewHolder is null when the item has no view. */
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
