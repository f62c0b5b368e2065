/*
 * Builds one equally wide text tab per page of a ViewPager's adapter and keeps the tabs in step
 * with the pager. A tap on a tab calls setCurrentItem. The pager calls onPageSelected back, which
 * selects only the child whose index matches the page, so the tab order must follow the page
 * order.
 */
package com.st.classiccard.solitaire.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The shop's tab row: one tab per page title; a tap opens its page and the open page's tab is
 * selected.
 */
public class TabContainer extends LinearLayout implements ViewPager.OnPageChangeListener {

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        // Clears earlier tabs so that binding again rebuilds the row instead of appending to it.
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // A final copy of the loop index that the click listener can capture.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 splits the row evenly; four tabs each get a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(this);
        // Selects the current page's tab right away, since the listener only reports later
        // changes.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
