/*
 * Builds a loading dialog. Builder collects the message, the cancel options and whether to show
 * the message. create inflates the layout, shows either the message section or the message-free
 * section, and applies the cancel flags. Each create call builds a new dialog from the builder's
 * current values.
 */
package com.bravatro.recommend.views.dialog.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.recommend.R;

public class CustomDialog extends Dialog {
    /**
     * Static, so a single value is shared by every instance; setShowMessage overwrites it.
     */
    public static boolean cancelOnTouchOutside;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;

        private boolean showMessage = true;

        private boolean cancelable = false;

        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Besides the builder field, this also writes the static flag, so the last builder to call
         * it decides the value for all dialogs.
         */
        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            CustomDialog.cancelOnTouchOutside = showMessage;
            return this;
        }

        public CustomDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_custom_loading, null);
            LinearLayout layoutMessaage = layout.findViewById(R.id.loading_layout);
            LinearLayout layoutNoMessage = layout.findViewById(R.id.no_message_layout);

            CustomDialog dialog = new CustomDialog(context,
                    R.style.style_014c);

            TextView messageText = layout
                    .findViewById(R.id.tv_loading_msg);
            // With showMessage true, the message row is shown and its text set, and a null message
            // gives empty text. Otherwise only the message-free layout is visible and the message
            // is ignored.
            if (showMessage) {
                layoutMessaage.setVisibility(View.VISIBLE);
                layoutNoMessage.setVisibility(View.GONE);
                messageText.setText(message);
            } else {
                layoutMessaage.setVisibility(View.GONE);
                layoutNoMessage.setVisibility(View.VISIBLE);
            }

            dialog.setContentView(layout);

            // Both flags default to false, so unless set, back and outside touches leave the
            // dialog open. The platform Dialog makes itself cancelable when
            // setCanceledOnTouchOutside(true) is applied, so that flag also enables back dismissal
            // even when cancelable is false.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            return dialog;
        }


    }
}
