/*
 * Shows or hides the left and right arrows of one theme shop row as its scroll view reports edge
 * changes.
 */
package com.st.classiccard.solitaire.dialog;

import android.view.View;

import com.st.classiccard.solitaire.view.ScrollViewCustom;

class ArrowVisibilityListener implements ScrollViewCustom.OnEdgeListener {
    final ThemeShopDialog dialog;
    final View leftView;
    final View rightView;

    ArrowVisibilityListener(ThemeShopDialog shopDialog, View left, View right) {
        dialog = shopDialog;
        leftView = left;
        rightView = right;
    }

    @Override
    public void onLeftEdgeChanged(boolean flag) {
        int j;
        // A true flag hides the left arrow and false shows it; setVisibility is skipped when the
        // arrow already has that visibility.
        if (flag) {
            j = View.INVISIBLE;
        } else {
            j = View.VISIBLE;
        }
        if (leftView.getVisibility() != j) {
            leftView.setVisibility(j);
        }
    }

    @Override
    public void onRightEdgeChanged(boolean flag) {
        int j;
        // Same rule for the right arrow.
        if (flag) {
            j = View.INVISIBLE;
        } else {
            j = View.VISIBLE;
        }
        if (rightView.getVisibility() != j) {
            rightView.setVisibility(j);
        }
    }
}
