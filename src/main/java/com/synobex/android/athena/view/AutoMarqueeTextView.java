/*
 * A TextView that always claims focus, so marquee text scrolls without the view holding real
 * focus.
 */
package com.synobex.android.athena.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoMarqueeTextView extends TextView {
    public AutoMarqueeTextView(Context context) {
        super(context);
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        // TextView only animates marquee ellipsizing while focused, so reporting true keeps it
        // scrolling.
        return true;
    }
}
