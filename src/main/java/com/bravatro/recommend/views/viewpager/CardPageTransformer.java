/*
 * Lays out ViewPager pages as a stack of cards. Each page is shifted back horizontally by its own
 * offset, so it stays in place. Pages to the left slide upward and fade out, and the card
 * container's margins change with the distance from the centre. ViewPager calls transformPage for
 * each attached page on every scroll step, with position 0 for the current page, negative values
 * for pages to its left and positive values for pages to its right.
 */
package com.bravatro.recommend.views.viewpager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bravatro.recommend.R;

public class CardPageTransformer implements ViewPager.PageTransformer {
    private ViewPager pager;

    private int horizontalMargin = 32;

    private int bottomMargin = 12;

    public CardPageTransformer(ViewPager pager, int horizontalMargin, int bottomMargin) {
        this.pager = pager;
        this.horizontalMargin = horizontalMargin;
        this.bottomMargin = bottomMargin;
    }
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = pager.getWidth();
        int pageHeight = pager.getHeight();
        // card margin
        ViewGroup container = page.findViewById(R.id.rl_container);
        if(container != null) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams) lp;
                // With bottomMargin 12, the centred page (position 0) gets 24 and a page at 0.5
                // gets 18. The side margins grow from 0 by horizontalMargin per unit of offset, so
                // 32 at position 0.5 gives 16.
                rlLp.bottomMargin = (int) (bottomMargin * (2 - Math.abs(position)));
                rlLp.leftMargin = (int) (horizontalMargin * Math.abs(position));
                rlLp.rightMargin = (int) (horizontalMargin * Math.abs(position));
                container.setLayoutParams(lp);
            }
        }
        // Multiplying by -pageWidth cancels the pager's own horizontal scroll, so every page is
        // drawn at the same x.
        if(position >= 0){
            page.setTranslationX(-pageWidth * position);
        }else{
            page.setTranslationX(-pageWidth * position);
            //y方向随位置偏移
            page.setTranslationY(pageHeight * position);
        }
        // Left pages fade linearly with their offset, so position -0.25 gives alpha 0.75. Pages
        // beyond -1 are hidden, and the centred and right-hand pages stay opaque.
        if (position < 0 && position >= -1) {
            page.setAlpha(position + 1);
        }else if(position < -1){
            page.setAlpha(0);
        }else{
            page.setAlpha(1);
        }
    }
}
