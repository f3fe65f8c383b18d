/*
 * Frame layout that takes every touch event away from its children by always intercepting, so the
 * events go to the layout's own touch handling instead.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BlackHoleFrameLayout extends FrameLayout {
    public BlackHoleFrameLayout(final Context context, final AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // Returning true for each event means no child ever receives the touch stream.
        return true;
    }
}
