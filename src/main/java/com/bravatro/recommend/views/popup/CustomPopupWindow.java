package com.bravatro.recommend.views.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The window that BasePopup shows its content view in.
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
