package com.st.classiccard.solitaire.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The launcher's root: the game view, the toolbar, the wand bar and the overlays, stacked.
 */
public class RootView extends FrameLayout {

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
