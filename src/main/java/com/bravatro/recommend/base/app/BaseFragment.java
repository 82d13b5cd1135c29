/*
 * Base for fragments whose layout comes from getContentViewId. onCreateView inflates the layout,
 * binds ButterKnife views, then calls the ViewInitializer hooks in order: initView, initData,
 * onClick. Because of that order, bound fields and the context fields are set before any subclass
 * setup runs. The fragment holds at most one loading dialog, which is replaced each time one is
 * shown.
 */
package com.bravatro.recommend.base.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravatro.recommend.views.dialog.custom.CustomDialog;

/**
 * 说明：BaseFragment
 * <p>
 */

public abstract class BaseFragment extends Fragment implements ViewInitializer {
    /**
     * Holds at most one dialog; it is set to null whenever it is dismissed.
     */
    private CustomDialog loadingDialog;
    public Context mContext;
    public Activity mActivity;
    public View rootView;
    public ViewGroup mContainer;
    public Unbinder unbinder;

    /**
     * 加载界面ID
     */
    public abstract int getContentViewId();

    public ViewGroup getContainer() {
        return mContainer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These fields are set before inflation and the hooks, so subclass initView and initData
        // can use them.
        mContext = getContext();
        mActivity = getActivity();
        mContainer = container;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getContentViewId(), container, false);
        // Binding must happen before initView so that injected view fields are not null there.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initData();
        onClick();
        if (rootView != null) {
            return rootView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    public View getActivityRootView() {
        // Returns the host activity's content frame. getActivity is null while the fragment is
        // detached.
        return getActivity().findViewById(android.R.id.content);
    }

    /**
     * isCancel must be non-null, since it is unboxed. A null context leaves no dialog, because any
     * earlier one was already dismissed. A null or empty message falls back to the default loading
     * text.
     */
    public void showLoadingDialog(Context context, String message, Boolean isCancel) {
        if (loadingDialog != null) {
            dismissLoadingDialog();
        }
        if (null != context) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setCancelable(isCancel);
            if (message == null || message.equals("")) {
                message = "加载中...";
            }
            builder.setMessage(message);
            builder.setShowMessage(true);
            // Touching outside never closes the dialog; only the back-key cancel follows isCancel.
            builder.setCanceledOnTouchOutside(false);
            loadingDialog = builder.create();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Safe to call repeatedly; the second call finds null and does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
