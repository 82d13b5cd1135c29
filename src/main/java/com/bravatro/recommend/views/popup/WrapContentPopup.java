/*
 * A minimal popup sized to its content that inflates a fixed layout. It supplies no outside view,
 * dismiss view or animations, so show places it at the top of the content area and any dismissal
 * closes it at once.
 */
package com.bravatro.recommend.views.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import com.bravatro.recommend.R;

public class WrapContentPopup extends BasePopup {

    public WrapContentPopup(Activity activity) {
        // WRAP_CONTENT in both dimensions sizes the window to the measured layout.
        super(activity,  RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View createView() {
        // 加载弹窗的布局
        View contentView = inflate(R.layout.popup_wrap_content);
        // 绑定View
        ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public View createOutsideView() {
        return null;
    }

    @Override
    protected View createDismissView() {
        return null;
    }

    @Override
    protected Animation createEnterAnimation() {
        return null;
    }

}
