package com.st.classiccard.solitaire.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A horizontal row of items that tells whether it sits at its left or right edge, and can
 * scroll an item into view.
 */
public class ScrollViewCustom extends HorizontalScrollView {

    public interface OnEdgeListener {
        void onLeftEdgeChanged(boolean atEdge);

        void onRightEdgeChanged(boolean atEdge);
    }

    private OnEdgeListener edgeListener;

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEdgeListener(OnEdgeListener listener) {
        edgeListener = listener;
    }

    /**
     * Scrolls so that the item at index has the given number of items before it on screen.
     */
    public void scrollToIndex(final int index, final int before) {
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup row = (ViewGroup) getChildAt(0);
                int first = Math.max(0, index - before);
                if (row != null && first < row.getChildCount()) {
                    scrollTo(row.getChildAt(first).getLeft(), 0);
                }
                reportEdges();
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportEdges();
    }

    private void reportEdges() {
        View row = getChildAt(0);
        if (edgeListener != null && row != null) {
            edgeListener.onLeftEdgeChanged(getScrollX() <= 0);
            edgeListener.onRightEdgeChanged(getScrollX() + getWidth() >= row.getWidth());
        }
    }
}
