package com.st.classiccard.solitaire.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The wand bar: the wand button with its count and the auto-collect button.
 */
public class MagicWandLayout extends FrameLayout {

    public MagicWandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
