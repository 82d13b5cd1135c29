/*
 * Wraps a GalleryViewPager that is sized to this container once laid out. setData copies the list,
 * sets the pager height from the item count, and either clears the adapter for an empty list or
 * builds a new GalleryPagerAdapter on each call. That adapter loops only when there is more than
 * one item.
 */
package com.bravatro.recommend.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravatro.recommend.base.entities.response.ToDoRes;
import com.bravatro.recommend.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryContainerViewPager extends RelativeLayout {

    private GalleryViewPager viewPager;
    private GalleryPagerAdapter galleryPagerAdapter;
    private ArrayList<ToDoRes.ResultBean> dataList = new ArrayList<>();

    public GalleryContainerViewPager(Context context) {
        super(context);
        initViewPager();
    }

    public GalleryContainerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    public GalleryContainerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewPager();
    }

    private void initViewPager() {
        viewPager = new GalleryViewPager(getContext());
        addView(viewPager);
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();

        // Posted so the sizes are read after the container has been laid out rather than in the
        // constructor; it edits the same params object setData uses, so a setData that runs before
        // this task has its height replaced by the container's.
        viewPager.post(() -> {
            lp.width = GalleryContainerViewPager.this.getMeasuredWidth();
            lp.height = GalleryContainerViewPager.this.getMeasuredHeight();
            viewPager.setLayoutParams(lp);
        });
    }

    private void setAdapter(GalleryPagerAdapter pagerAdapter) {
        this.galleryPagerAdapter = pagerAdapter;
    }

    public GalleryPagerAdapter getAdapter() {
        return galleryPagerAdapter;
    }

    public GalleryViewPager getViewPager() {
        return viewPager;
    }

    public void setData(List<ToDoRes.ResultBean> todos) {
        dataList.clear();
        GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(getContext());
        dataList.addAll(todos);
        if (viewPager == null)
            return;
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // Heights: one item 72dp, two items 78dp, three or more 84dp, adding 6dp per extra card up
        // to two; an empty list keeps the previous height.
        if (dataList.size() == 1) {
            lp.height = DensityUtils.dpToPx(getContext(), 72);
        } else if (dataList.size() == 2) {
            lp.height = DensityUtils.dpToPx(getContext(), 72) + DensityUtils.dpToPx(getContext(), 6);
        } else if (dataList.size() >= 3) {
            lp.height = DensityUtils.dpToPx(getContext(), 72) + 2 * DensityUtils.dpToPx(getContext(), 6);
        }
        viewPager.setLayoutParams(lp);

        if (dataList.size() == 0) {
            getViewPager().setAdapter(null);
            return;
        }
        // Loops only when there is more than one item, which is also what makes getCount return
        // Integer.MAX_VALUE.
        pagerAdapter.setInfiniteLoop(todos.size() <= 1 ? false : true);
        setAdapter(pagerAdapter);
        getAdapter().setData(getViewPager(), dataList);
        getViewPager().setAdapter(getAdapter());
    }

}
