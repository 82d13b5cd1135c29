package com.bravatro.recommend.views.popup;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravatro.recommend.views.WheelView;

public class ShowPickerPopup extends BasePopup{
    @BindView
    WheelView wv;
    @BindView
    LinearLayout llClose;
    @BindView
    TextView tvTitle;
    @BindView
    RelativeLayout rlParent;
    @BindView
    TextView tvSure;

    @Override
    protected View createContentView() {
        throw new AbstractMethodError();
    }

    @Override
    protected Animation createAnimation() {
        throw new AbstractMethodError();
    }

    protected ShowPickerPopup() {
        super(null, 0, 0);
    }
}
