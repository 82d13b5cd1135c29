/*
 * Maps AppBarLayout offset callbacks onto three states: expanded when the offset is zero,
 * collapsed once its magnitude reaches the total scroll range, and idle anywhere in between.
 * onStateChanged fires only when the computed state differs from the one last recorded, so a
 * steady drag reports once per boundary crossed. Because mCurrentState starts at IDLE, a first
 * callback in mid-range reports nothing.
 */
package com.bravatro.recommend.views.recyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 对于AppBarLayout的自定义监听,监听appBarLayout展开和折叠的状态
 */

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
