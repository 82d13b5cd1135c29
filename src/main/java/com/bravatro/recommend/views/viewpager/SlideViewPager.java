/*
 * ViewPager whose swiping can be turned off with setScanScroll; while disabled it neither
 * intercepts nor consumes touches, so they stay with children or go back to the parent.
 */
package com.bravatro.recommend.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SlideViewPager extends ViewPager {

    protected boolean scrollEnabled = true;//是否可以滑动

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips the superclass entirely when disabled, so no drag tracking
        // starts.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
    public void setScanScroll(boolean isScroll){
        this.scrollEnabled = isScroll;
    }
}
