/*
 * Shows a number as text: setNumber writes the decimal form of the int it gets, so 7 shows "7" and
 * 12 shows "12".
 */
package com.st.classiccard.solitaire.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One digit of the wand count.
 */
public class NumImageView extends TextView {

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int digit) {
        setText(String.valueOf(digit));
    }
}
