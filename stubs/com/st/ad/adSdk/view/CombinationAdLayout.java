// Stand-in for the maker's ad SDK: the view of a native ad, the root of the app's ad layouts. Binding an ad puts
// this view into the container with the given background and padding (dp), and marks the ad seen.
package com.st.ad.adSdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.st.ad.adSdk.model.AdContent;

public class CombinationAdLayout extends FrameLayout {

    public CombinationAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAd(AdContent ad, int backgroundRes, ViewGroup container, int paddingX, int paddingY) {
        if (backgroundRes != 0) {
            setBackgroundResource(backgroundRes);
        }
        float density = getResources().getDisplayMetrics().density;
        int x = Math.round(paddingX * density);
        int y = Math.round(paddingY * density);
        setPadding(x, y, x, y);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (container != null) {
            container.addView(this);
        }
        ad.recordShow();
    }

    public void bind(AdContent ad, int backgroundRes, ViewGroup container, int paddingX, int paddingY) {
        bindAd(ad, backgroundRes, container, paddingX, paddingY);
    }
}
