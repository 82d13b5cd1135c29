/*
 * Shows a bottom popup with a title and a wheel of strings, and reports the confirmed choice
 * through a callback. createView inflates the layout, binds the view fields and wires the close
 * and confirm clicks, and setData then fills the title and the wheel. Confirming passes the
 * wheel's current index and item to the listener and then dismisses, while the close area only
 * dismisses.
 */
package com.bravatro.recommend.views.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.views.WheelView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Bottom picker: a titled wheel of choices. Confirming reports the chosen item and closes the
 * popup; the close area closes it without a choice.
 */
public class ShowPickerPopup extends BasePopup {
    @BindView(R.id.wv)
    WheelView wv;
    @BindView(R.id.ll_close_03eb)
    LinearLayout llClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.tv_goto_0895)
    TextView tvSure;

    public interface OnPickListener {
        /**
         * Receives the wheel's selected index and its text at the moment the confirm button is
         * tapped.
         */
        void onPick(int index, String item);
    }

    public OnPickListener listener;

    /**
     * Passes full-width and content-height layout sizes to BasePopup.
     */
    public ShowPickerPopup(Activity context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View createView() {
        View root = this.inflate(R.layout.popup_show_picker);
        // Binding must come before the click subscriptions below, since RxView.clicks needs the
        // fields to hold real views.
        ButterKnife.bind(this, root);

        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // dismisses once.
        RxView.clicks(llClose)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> dismissWithAnimation());

        // An empty wheel reports nothing.
        RxView.clicks(tvSure)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    if (listener != null && wv.getSelectedItem() != null) {
                        listener.onPick(wv.getSelectedIndex(), wv.getSelectedItem());
                    }
                    // Dismissal runs whether or not a pick was reported.
                    dismissWithAnimation();
                });
        return root;
    }

    /**
     * Needs the views bound, so call it after construction. selected is clamped to the list.
     */
    public void setData(String title, List<String> items, int selected) {
        tvTitle.setText(title);
        wv.setItems(items, selected);
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createOutsideView() {
        return rlParent;
    }

    @Override
    protected Animation createEnterAnimation() {
        return null;
    }

    @Override
    protected View createDismissView() {
        return null;
    }
}
