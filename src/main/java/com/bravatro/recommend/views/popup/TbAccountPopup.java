/*
 * Shows a 196 dp wide popup listing TaoBCardsRes accounts. Tapping a row reports its position to
 * OnAccountSelectListener and closes the popup; tapping ll_empty closes it with no choice made.
 * setAccounts must run after createView, which binds rv_list and gives it a vertical layout
 * manager.
 */
package com.bravatro.recommend.views.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.TaoBCardsRes;
import com.bravatro.recommend.util.DensityUtils;
import com.bravatro.recommend.modules.tbPage.adapter.TaoBAccountLAdapter;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TbAccountPopup extends BasePopup {
    public Activity hostActivity;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Created on the first setAccounts call and refreshed through refreshData afterwards.
     */
    public TaoBAccountLAdapter adapter = null;

    public interface OnAccountSelectListener {
        void onItemSelected(int position);
    }

    public OnAccountSelectListener listener;

    public void setOnAccountSelectListener(OnAccountSelectListener listener) {
        this.listener = listener;
    }

    public TbAccountPopup(Activity context) {
        super(context, DensityUtils.dp2px(context, 196.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.hostActivity = context;
    }

    @Override
    public View createView() {
        View root = this.inflate(R.layout.popup_tb_account);
        ButterKnife.bind(this, root);
        RecyclerViewHelper.createVerticalLinearLayoutManager(activity, rvList);

        RxView.clicks(llEmpty)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    dismissWithAnimation();
                });

        return root;
    }

    public void setAccounts(List<TaoBCardsRes.ResultBean> accounts) {
        if (null != adapter) {
            adapter.refreshData(hostActivity, accounts);
        } else {
            adapter = new TaoBAccountLAdapter(hostActivity, accounts);
            rvList.setAdapter(adapter);
        }

        // Set again on every call; the position indexes the list last passed in. A listener must
        // be set first, because it is called without a null check.
        adapter.setListener(position -> {
            listener.onItemSelected(position);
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
