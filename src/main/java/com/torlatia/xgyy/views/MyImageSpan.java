package com.torlatia.xgyy.views;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * An image span that can be tapped. It has no touch handling of its own: the TextView's owner
 * finds the span under a tap and calls onClick, which users override.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable drawable) {
        super(drawable);
    }

    public void onClick(View widget) {
    }
}
