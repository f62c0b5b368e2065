package com.st.classiccard.solitaire.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The light that turns on the lucky box while it bounces; the box view shows and hides it.
 */
public class Rotate3DView extends View {

    public Rotate3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
