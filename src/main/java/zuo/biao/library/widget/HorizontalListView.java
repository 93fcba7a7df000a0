/*
 * Horizontally scrolling AdapterView that creates one child for every adapter item and places the
 * children side by side. A data change sets dataChanged and requests a layout. onMeasure then
 * rebuilds and measures the children, onLayout works out maxOffset from their total width, and
 * scrollItems lays out every child shifted left by offset. A GestureDetector handles touches:
 * drags change offset directly, flings run a Scroller that computeScroll steps each frame, and a
 * tap is matched to a child to fire the item click. Every move clamps offset to 0..maxOffset.
 */
package zuo.biao.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out left to right, scrolled and flung sideways; a tap on an item goes to the
 * OnItemClickListener. Every item has a view (meant for short lists).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Starts true so that the first measure builds the children.
	 */
	private boolean dataChanged = true;
	/** How far the items are scrolled to the left, 0..maxOffset. */
	private int offset;
	private int maxOffset;
	private final Scroller scroller;
	private final GestureDetector detector;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			// requestLayout leads to onMeasure, which rebuilds the children because dataChanged is
			// now set.
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Touching down stops a running fling, so a tap or drag starts from where the
				// items stopped.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
					// A drag that is mostly horizontal stops the parent from taking over the
					// gesture.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// distanceX is the last move's distance and is positive when the finger moves
				// left, so moving 20 px left raises offset by 20.
				scrollItems(offset + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because a leftward fling has a negative velocityX but
				// should increase offset; the scroller's x stays within 0..maxOffset.
				scroller.fling(offset, 0, (int) -velocityX, 0, 0, maxOffset, 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// The child index equals the adapter position because rebuildChildren adds
						// one child per item, in order.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter starts scrolled back to the left.
		offset = 0;
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** Makes one child per item, reusing the present children as convert views. */
	private void rebuildChildren() {
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// The old child at the same index is passed as the convert view so that the adapter
			// can reuse it.
			View child = adapter.getView(i, i < old.length ? old[i] : null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				// An item without layout params gets wrap_content width and match_parent height.
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// addViewInLayout adds the child without requesting another layout in the middle of
			// measuring.
			addViewInLayout(child, -1, lp, true);
		}
		dataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			rebuildChildren();
		}
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int totalWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// An item with a fixed width is measured to exactly that width; any other item is
			// measured unspecified to its natural width, because the row may be wider than the
			// view.
			int childWidthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height));
			totalWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// resolveSize fits the content size into the parent's spec: with AT_MOST 300 and items
		// that add up to 500, the width is 300.
		setMeasuredDimension(resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int totalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			totalWidth += getChildAt(i).getMeasuredWidth();
		}
		// Items totalling 800 px in an inner width of 300 px give a maxOffset of 500; content
		// narrower than the view gives 0, so it cannot scroll.
		maxOffset = Math.max(0, totalWidth - (right - left - getPaddingLeft() - getPaddingRight()));
		// Applying the current offset again clamps it to the new maxOffset and places the
		// children.
		scrollItems(offset);
	}

	/** Moves the items so that they are scrolled by newOffset (kept within range). */
	private void scrollItems(int newOffset) {
		offset = Math.max(0, Math.min(newOffset, maxOffset));
		// The first child's left edge sits at the left padding minus offset, and each following
		// child starts where the previous one ends.
		int x = getPaddingLeft() - offset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while the fling runs; each frame moves the items and asks
		// for another frame.
		if (scroller.computeScrollOffset()) {
			scrollItems(scroller.getCurrX());
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event even when a child handled it, so drags over item views
		// still scroll; the result is true if either of them handled the event.
		return detector.onTouchEvent(ev) || handled;
	}
}
