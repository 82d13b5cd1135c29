/*
 * Shows a notice with a close icon and one action button whose text and click handler the caller
 * supplies. build inflates and binds the layout and sizes the panel, and it must run before the
 * other methods. The action handler does not close the dialog, so the caller has to call dismiss.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.bravatro.recommend.R;

public class WalletToUpdateDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    public WalletToUpdateDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public WalletToUpdateDialog build(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wallet_to_update,null);
        ButterKnife.bind(this,view);
        dialog = new Dialog(context, R.style.style_0003);
        dialog.setContentView(view);

        // The panel width is 84% of the display width, truncated, so 1080 px gives 907 px. No
        // window gravity or offset is set here, so placement comes from the dialog style.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(display.getWidth()*0.84), ViewGroup.LayoutParams.WRAP_CONTENT);
        llParent.setLayoutParams(params);

        ivClose.setOnClickListener(v -> dialog.dismiss());

        return this;
    }

    public WalletToUpdateDialog setCancelable(boolean cancel){
        dialog.setCancelable(cancel);
        return this;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public WalletToUpdateDialog setGotoUpdateListener(String text,final View.OnClickListener listener){
        tvGotoUpdate.setText(text);
        // The lambda calls listener only when tapped, so a null listener fails on the tap, not
        // here.
        tvGotoUpdate.setOnClickListener(v -> listener.onClick(v));
        return this;
    }

    public void show(){
        dialog.show();
    }

    @BindView(R.id.tv_goto_update) TextView tvGotoUpdate;
    @BindView(R.id.iv_close) ImageView ivClose;
    @BindView(R.id.ll_parent) LinearLayout llParent;
}
