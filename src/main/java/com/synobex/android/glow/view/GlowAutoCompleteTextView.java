/*
 * Adds no behavior to the AppCompat auto-complete view. Each constructor forwards its arguments
 * unchanged to the matching superclass constructor, so it keeps the parent's inflation paths.
 */
package com.synobex.android.glow.view;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

public class GlowAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public GlowAutoCompleteTextView(Context context) {
        super(context);
    }

    public GlowAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlowAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
