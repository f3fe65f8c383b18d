/*
 * A ViewPager whose swiping between pages can be switched off; its touch handling is gated by one
 * flag, which starts true.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以改变是否能手势左右滑动切换fragment的ViewPager
 */

public class NonSwipeableViewPager extends ViewPager {

    private boolean swipeable ;

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeable = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the flag is false, both methods return false without calling the ViewPager, so
        // drags are not intercepted and do not move pages; changing pages in code is not affected.
        return swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeable && super.onTouchEvent(event);
    }

    public void setSwipable(boolean swipable) {
        this.swipeable = swipable;
    }
}
