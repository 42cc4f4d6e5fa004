/*
 * Builds one child per adapter item, measures each at its natural width and places them edge to
 * edge, shifted left by scrollOffset. Horizontal drags past the touch slop change scrollOffset and
 * request a new layout, which clamps it; a tap without a drag is hit-tested against the children.
 * setSelection stores a position that the next onLayout turns into an offset, and any adapter
 * change rebuilds every child through the data-set observer.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that lays its adapter's views out in one row and scrolls sideways. A tap on a child is
 * reported through {@link AdapterView.OnItemSelectedListener#onItemSelected}; {@link #setSelection(int)}
 * only scrolls the item into view.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels scrolled past the left edge; kept within 0..contentWidth minus the view width by
     * onLayout.
     */
    private int scrollOffset;
    /**
     * Sum of all children's measured widths from the last onMeasure, used as the scroll limit.
     */
    private int contentWidth;
    /**
     * -1 means no position is waiting for the next layout.
     */
    private int pendingSelection = -1;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter must stop notifying, or its changes would keep rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        scrollOffset = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        pendingSelection = position;
        requestLayout();
    }

    /**
     * Rebuilds all children: old child i is offered back to the adapter as the convert view for
     * position i, and surplus old children are dropped.
     */
    private void fillViews() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        // The in-layout variants avoid one layout request per change; a single requestLayout
        // follows at the end.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children may be at most as tall as this view unless its height is unspecified.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Unspecified width lets each child take its natural width, so the row can be wider
            // than the view.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        contentWidth = width;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The offset becomes the summed widths before the position: widths 100, 120 and 80 with
        // position 2 give 220, which the clamp cuts to 50 in a 250-pixel view; out-of-range
        // positions are just cleared.
        if (pendingSelection >= 0 && pendingSelection < getChildCount()) {
            scrollOffset = 0;
            for (int i = 0; i < pendingSelection; i++) {
                scrollOffset += getChildAt(i).getMeasuredWidth();
            }
        }
        pendingSelection = -1;
        // If content is narrower than the view the upper bound goes negative and the max makes the
        // offset 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentWidth - (r - l)));
        int left = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // When a move first passes the slop, children get an ACTION_CANCEL copy so a
                // pressed child lets go and fires no click.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // A finger moving left raises the offset: lastX 200 to x 180 scrolls 20 pixels
                    // further into the content.
                    scrollOffset += (int) (lastX - ev.getX());
                    lastX = ev.getX();
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // A drag ends with no tap and no UP for the children.
                    return true;
                }
                // Taps are reported before the children see the UP.
                tapAt(ev.getX(), ev.getY());
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        // Always true, so this view keeps receiving the gesture whether or not a child handled it.
        return true;
    }

    /**
     * Coordinates are this view's own, matching child bounds that already include the scroll
     * shift; the first hit wins and a touch outside every child reports nothing.
     */
    private void tapAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                OnItemSelectedListener listener = getOnItemSelectedListener();
                if (listener != null) {
                    listener.onItemSelected(this, child, i, adapter.getItemId(i));
                }
                return;
            }
        }
    }
}
