/*
 * Full-width dialog anchored at the bottom of the screen that lists the failed entries of a
 * CardListRes result in a vertical RecyclerView. It has a close icon, a customer area and an
 * add-card button. build() must run first: it binds the views, positions the window, loads the
 * customer icon and sets the layout manager. showFailedCards then supplies the adapter and chooses
 * the button label. Close and add-card dismiss the dialog themselves, while the customer area
 * reacts only to a long press and only calls the listener.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;
import com.bravatro.recommend.base.entities.response.CardListRes;
import com.bravatro.recommend.modules.minePage.adapter.CardAuthFailAdapter;
import com.bravatro.recommend.image.ImageLoader;
import com.bravatro.recommend.utils.recyclerview.RecyclerViewHelper;

import java.util.concurrent.TimeUnit;

public class AuthFailDialog {

    public Context context;
    public Dialog dialog;
    public Display display;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_customer)
    ImageView ivCustomer;
    @BindView(R.id.ll_customer)
    LinearLayout llCustomer;
    @BindView(R.id.tv_addcard)
    TextView tvAddcard;
    @BindView(R.id.ll_parent)
    RelativeLayout llParent;

    public AuthFailDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AuthFailDialog build() {

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auth_fail, null);
        // Binds the six view fields; it throws if an id is missing or llParent is not a
        // RelativeLayout.
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);
        // 调整dialog背景大小和位置
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1 * display.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are zeroed so the content reaches both edges of the window.
        layoutParams.setMargins(0,0,0,0);
        llParent.setLayoutParams(layoutParams);
        Window window = dialog.getWindow();
        // setGravity writes BOTTOM|CENTER_HORIZONTAL into the window attributes, but lp.gravity
        // below overwrites it with BOTTOM alone. With MATCH_PARENT width and zero x/y offsets, the
        // window still sits flush at the bottom across the full width.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // The customer icon is fetched from a fixed remote address each time build() runs.
        ImageLoader.loadImagePriority(context, "https://cdn.example/Android/images/icon_auth_customer.png",ivCustomer,null,null,false);

        // Only the layout manager is set here; the list stays empty until showFailedCards installs
        // an adapter.
        RecyclerViewHelper.createVerticalLinearLayoutManager(context,rvList);

        RxView.clicks(ivClose)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {

                    // Close dismisses directly and never notifies the listener.
                    dialog.dismiss();

                });
        // Only a long press on the customer area reaches the listener, which is passed the icon
        // view rather than the container.
        RxView.longClicks(llCustomer)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (null!=listener){
                        listener.onCustomerClick(ivCustomer);
                    }

                });
        RxView.clicks(tvAddcard)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (null!=listener){
                        // The listener runs before dismiss(), and the dialog closes even when no
                        // listener is set.
                        listener.onAddCardClick();
                    }
                    dialog.dismiss();
                });

        return this;
    }

    public AuthFailDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);// 按返回键是否取消
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * failedPlatformList must be non-null, and each call installs a new adapter over it. The label
     * defaults to "re-add card" and switches to "re-authenticate" only when there is exactly one
     * entry and it has a platformId. Two entries, or one entry with a null platformId, keep the
     * default.
     */
    public void showFailedCards(CardListRes.ResultBean resultBean) {
        tvAddcard.setText("重新添加名片");
        CardAuthFailAdapter adapter = new CardAuthFailAdapter(context,resultBean.failedPlatformList);
        rvList.setAdapter(adapter);
        if (resultBean.failedPlatformList.size()==1&&resultBean.failedPlatformList.get(0).platformId!=null){
            tvAddcard.setText("重新认证");
        }
    }


    public interface AuthFailListener {
        public void onCustomerClick(View imageView);
        public void onAddCardClick();
    }

    public AuthFailListener listener;

    public void setListener(AuthFailListener listener) {
        this.listener = listener;
    }
}
