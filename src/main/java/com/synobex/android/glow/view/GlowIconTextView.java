/*
 * Text view whose three constructors each replace its typeface with the bundled font asset
 * fzlthjt.ttf, after the superclass has applied any XML attributes.
 */
package com.synobex.android.glow.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GlowIconTextView extends AppCompatTextView {

    public GlowIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each instance loads the asset anew through createFromAsset, since nothing here caches
        // the Typeface.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fzlthjt.ttf"));//设置字体文件
    }

    public GlowIconTextView(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fzlthjt.ttf"));//设置字体文件
    }

    public GlowIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fzlthjt.ttf"));//设置字体文件
    }
}
