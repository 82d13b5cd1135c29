/*
 * Shows a 164 dp wide popup with a vertical list of platform options. setPlatforms, called after
 * createView has bound rv_list and given it a layout manager, fills the list and wires selection.
 * A chosen set of platforms is then handed to the OnPlatformUpdateListener and the popup closes.
 */
package com.bravatro.recommend.views.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.ScreensRes;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.modules.homePage.adapter.PlatformAdapter;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import java.util.List;

public class PlatformPopup extends BasePopup {
    public Activity hostActivity;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Built on the first setPlatforms call and refreshed through updateData afterwards, so the
     * RecyclerView keeps one adapter.
     */
    public PlatformAdapter adapter = null;
    public OnPlatformUpdateListener updateListener;

    public interface OnPlatformUpdateListener {
        void updateList(List<ScreensRes.ParamBean> platforms);
    }

    public void setOnUpdateListener(OnPlatformUpdateListener listener) {
        this.updateListener = listener;
    }


    public PlatformPopup(Activity context) {
        super(context, DensityUtils.dp2px(context, 164.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.hostActivity = context;
    }

    @Override
    public View createView() {
        View root = this.inflate(R.layout.popup_platform);
        ButterKnife.bind(this, root);
        RecyclerViewHelper.createVerticalLinearLayoutManager(activity, rvList);
        return root;
    }

    public void setPlatforms(List<ScreensRes.ParamBean> platforms) {
        if (null != adapter) {
            adapter.updateData(this.hostActivity, platforms);
        } else {
            adapter = new PlatformAdapter(hostActivity, platforms);
            rvList.setAdapter(adapter);
        }

        // The select callback is set again on every setPlatforms call; the update listener is
        // optional, and the popup dismisses either way.
        adapter.setOnPlatformSelectListener(platformsRes -> {
            if (null != updateListener) {
                updateListener.updateList(platformsRes);
            }

            dismissWithAnimation();
        });
    }

    @Override
    public View createOutsideView() {
        return null;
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
