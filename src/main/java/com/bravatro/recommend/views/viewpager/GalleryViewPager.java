/*
 * ViewPager that feeds its paging logic touch points with x and y swapped and rescaled to its own
 * size, so a vertical drag is handled as a horizontal swipe. A page listener is attached on window
 * attach and removed on detach, and its callbacks are empty.
 */
package com.bravatro.recommend.views.viewpager;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {


    public GalleryViewPager(Context context) {
        super(context);
        setScrollBarFadeDuration(500);
    }

    /**
     * Mutates ev in place: in a 400 by 100 pager, (300, 20) becomes (20 / 100 * 400, 300 / 400 *
     * 100) = (80, 75).
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        float swappedX = (ev.getY() / height) * width;
        float swappedY = (ev.getX() / width) * height;

        ev.setLocation(swappedX, swappedY);

        return ev;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.addOnPageChangeListener(pageListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeOnPageChangeListener(pageListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swapping twice restores the original point; (80, 75) goes back to (300, 20).
        // Interception sees swapped coordinates like onTouchEvent; child views then get real ones.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event reaching onTouchEvent is swapped before ViewPager sees it, matching what
        // interception saw.
        swapXY(ev);
        return super.onTouchEvent(ev);
    }
}
