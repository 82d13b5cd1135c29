package com.bravatro.recommend.views.popup;

import android.view.View;

/**
 * 弹窗布局相关
 */
public interface PopupView {
    /**
     * 生成弹窗的布局
     */
    View createView();

    /**
     * 点击不关闭弹窗的区域
     */
    View createOutsideView();
}
