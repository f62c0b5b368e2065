/*
 * Spaces grid cells by column and row: the first column gets the left margin and the middle gap,
 * other columns get the middle gap and the right margin, and the first row gets its own top
 * margin.
 */
package com.st.classiccard.solitaire.shop;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int middleMargin;
    private int firstRowTopMargin;

    public GridSpacingDecoration(int leftMargin, int rightMargin, int firstRowTopMargin, int topMargin, int middleMargin, int spanCount) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.firstRowTopMargin = firstRowTopMargin;
        this.topMargin = topMargin;
        this.middleMargin = middleMargin;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with spanCount 2: position 3 gives column 1, so it is not the first column, and
        // 3 is not less than 2, so it is not the first row; it gets left=middleMargin,
        // right=rightMargin, top=topMargin.
        int column = position % spanCount;
        boolean firstColumn = column == 0;
        boolean firstRow = position < spanCount;
        // the middle margin separates the first column from the next one
        outRect.left = firstColumn ? leftMargin : middleMargin;
        outRect.right = firstColumn ? middleMargin : rightMargin;
        outRect.top = firstRow ? firstRowTopMargin : topMargin;
        // No bottom spacing; vertical gaps come only from each cell's top offset.
        outRect.bottom = 0;
    }
}
