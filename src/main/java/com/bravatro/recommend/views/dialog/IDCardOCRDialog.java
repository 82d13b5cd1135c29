/*
 * Builds a dialog pinned to the bottom of the screen that offers taking a photo, picking from
 * images, or cancelling, and passes the choice to an OcrActionListener. The caller constructs it,
 * calls build(), and only then calls setCancelable, setTitle, setTipImages or show, because these
 * use the Dialog and the bound views that build() creates. setListener can be called before or
 * after build(), since each click handler reads the listener field when the click happens. Each
 * button closes the dialog after its callback runs, whether or not a listener is set.
 */
package com.bravatro.recommend.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.bravatro.recommend.R;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class IDCardOCRDialog {

    /**
     * The display is fetched once in the constructor and later used to size the panel from the
     * screen width.
     */
    public Context context;
    public Dialog dialog;
    public Display display;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_opencamera)
    TextView tvOpencamera;
    @BindView(R.id.tv_openpics)
    TextView tvOpenpics;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ivTip01)
    ImageView ivTip01;
    @BindView(R.id.ivTip02)
    ImageView ivTip02;
    @BindView(R.id.ivTip03)
    ImageView ivTip03;
    @BindView(R.id.ivTip04)
    ImageView ivTip04;

    /**
     * May be null, in which case the camera and image buttons only dismiss the dialog.
     */
    public OcrActionListener listener;


    public IDCardOCRDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    /**
     * Must run once before any method that touches the dialog or the views; each later call would
     * inflate and wire a new dialog.
     */
    public IDCardOCRDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_id_card_ocr, null);
        // Fills the @BindView fields through IDCardOCRDialog_ViewBinding; the returned Unbinder is
        // not kept, so the views stay bound for the life of this object.
        ButterKnife.bind(this, view);
        dialog = new Dialog(context, R.style.style_0147);
        dialog.setContentView(view);//设置布局

        // The panel takes 94% of the display width, with a bottom margin of 3%; on a 1080 px wide
        // display that gives 1015 px (1015.2 truncated) and 32 px (32.4 truncated).
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.94), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, (int) (display.getWidth() * 0.03));
        llParent.setLayoutParams(layoutParams);
        //获取对话框布局的参数设置
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);//在底部，水平居中


        // Zero offsets keep the window exactly where the bottom, horizontally centred gravity puts
        // it.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);


        // throttleFirst lets only the first click in each 500 ms window through, so a quick double
        // tap cannot fire the action twice.
        RxView.clicks(txtCancel).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dialog.dismiss();
                    }
                });
        RxView.clicks(tvOpencamera).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The field is read once into a local, so the null check and the call use
                        // the same value.
                        OcrActionListener listener = IDCardOCRDialog.this.listener;
                        if (listener != null) {
                            listener.openCamera();
                        }
                        dialog.dismiss();
                    }
                });
        RxView.clicks(tvOpenpics).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        OcrActionListener listener = IDCardOCRDialog.this.listener;
                        if (listener != null) {
                            listener.openPics();
                        }
                        dialog.dismiss();
                    }
                });
        return this;
    }

    /**
     * Requires build() to have run, since the dialog is created there.
     */
    public IDCardOCRDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public void setListener(OcrActionListener listener) {
        this.listener = listener;
    }


    public interface OcrActionListener {
        void openCamera();

        void openPics();

    }

    public void show() {
        dialog.show();
    }


    /**
     * A null or empty title hides the whole title row instead of showing an empty one.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            llTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Type 0 selects tip images 01 to 04; any other value selects 05 to 08.
     */
    public void setTipImages(int type) {
        ivTip01.setBackgroundResource(type == 0 ? R.mipmap.icon_upcard_tip01 : R.mipmap.icon_upcard_tip05);
        ivTip02.setBackgroundResource(type == 0 ? R.mipmap.icon_upcard_tip02 : R.mipmap.icon_upcard_tip06);
        ivTip03.setBackgroundResource(type == 0 ? R.mipmap.icon_upcard_tip03 : R.mipmap.icon_upcard_tip07);
        ivTip04.setBackgroundResource(type == 0 ? R.mipmap.icon_upcard_tip04 : R.mipmap.icon_upcard_tip08);
    }

}
