/*
 * Plain AppCompat text view subclass whose three constructors only forward to the superclass,
 * providing a distinct type with unchanged behavior.
 */
package com.synobex.android.glow.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GlowTextView extends AppCompatTextView {

    public GlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlowTextView(Context context) {
        super(context);
    }

    public GlowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
