/*
 * Shows three centred short toasts with custom layouts: text with a subtitle, and two
 * image-plus-text kinds. Each kind inflates its layout on first use, keeps the Toast and its child
 * views in static fields, and reuses them on later calls, so a new call updates and re-shows the
 * same Toast rather than building another. All three inflate from KocApplication.appContext, which
 * must be set before the first call.
 */
package com.bravatro.recommend.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravatro.recommend.base.app.KocApplication;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * 自定义 Toast
 */
public class ToastUtils {
    /**
     * Each Toast stays null until its show method first runs; the view fields beside it are filled
     * in that same step and can only be used once it is non-null.
     */
    public static Toast textToast;
    public static Toast resultToast;
    public static Toast iconToast;
    public static TextView textToastText;
    public static TextView textToastSubText;
    public static ImageView resultToastImage;
    public static TextView resultToastText;
    public static ImageView iconToastImage;
    public static TextView iconToastText;

    /***
     * 仅包含 Text 与 SubText
     *
     * @param text
     */
    public static void showTextToast(String text, String subText) {
        // The Toast doubles as the "already built" marker. makeText only supplies a Toast whose
        // view is then replaced by the inflated layout, so its text argument is not what ends up
        // on screen.
        if (textToast == null) {
            View view = LayoutInflater.from(KocApplication.appContext).inflate(R.layout.toast_text, null);
            textToastText = view.findViewById(R.id.tv_toast_txt);
            textToastSubText = view.findViewById(R.id.tv_toast_subtxt);
            textToast = Toast.makeText(KocApplication.appContext, text, Toast.LENGTH_SHORT);
            textToast.setView(view);
            textToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Empty or null text leaves the view untouched, so the reused Toast keeps whatever the
        // previous call set instead of blanking it.
        if (!TextUtils.isEmpty(text)) {
            textToastText.setText(text);
        }
        if (!TextUtils.isEmpty(subText)) {
            textToastSubText.setText(subText);
        }
        textToast.show();
    }

    /***
     * 包含 Image 与 Text
     *
     * @param iconId
     * @param text
     */
    public static void showResultToast(Integer iconId, String text) {
        if (resultToast == null) {
            View view = LayoutInflater.from(KocApplication.appContext).inflate(R.layout.toast_result, null);
            resultToastImage = view.findViewById(R.id.iv_toast_icon);
            resultToastText = view.findViewById(R.id.tv_toast_txt);
            resultToast = Toast.makeText(KocApplication.appContext, text, Toast.LENGTH_SHORT);
            resultToast.setView(view);
            resultToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // A null iconId hides the image; otherwise the image is shown, and the resource is only
        // set when the id's string form passes AppUtils.isNumeric.
        resultToastImage.setVisibility(null == iconId ? View.GONE : View.VISIBLE);
        if (AppUtils.isNumeric(String.valueOf(iconId))) {
            resultToastImage.setImageResource(iconId);
        }
        if (!TextUtils.isEmpty(text)) {
            resultToastText.setText(text);
        }
        resultToast.show();
    }

    /***
     * 包含 Image 与 Text
     *
     * @param iconId
     * @param text
     */
    public static void showIconToast(Integer iconId, String text) {
        // Same flow as showResultToast, but it builds its own Toast from toast_icon, so the two
        // kinds never share views.
        if (iconToast == null) {
            View view = LayoutInflater.from(KocApplication.appContext).inflate(R.layout.toast_icon, null);
            iconToastImage = view.findViewById(R.id.iv_toast_icon);
            iconToastText = view.findViewById(R.id.tv_toast_txt);
            iconToast = Toast.makeText(KocApplication.appContext, text, Toast.LENGTH_SHORT);
            iconToast.setView(view);
            iconToast.setGravity(Gravity.CENTER, 0, 0);
        }
        iconToastImage.setVisibility(null == iconId ? View.GONE : View.VISIBLE);
        if (AppUtils.isNumeric(String.valueOf(iconId))) {
            iconToastImage.setImageResource(iconId);
        }
        if (!TextUtils.isEmpty(text)) {
            iconToastText.setText(text);
        }
        iconToast.show();
    }
}
