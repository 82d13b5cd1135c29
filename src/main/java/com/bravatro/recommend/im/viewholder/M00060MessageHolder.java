/*
 * Draws a link card with a title, an image and a description, and opens the card's URL in a web
 * page when the card is tapped. Each field that is missing or empty is reset, so a recycled row
 * never shows content from a message it bound earlier. Only M00060MessageBean instances are drawn.
 */
package com.bravatro.recommend.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.bean.M00060Message;
import com.bravatro.recommend.im.bean.M00060MessageBean;
import com.bravatro.recommend.im.widget.KocChatView;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class M00060MessageHolder extends MessageContentHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_img)
    RoundedImageView ivImg;
    @BindView(R.id.ll_item)
    LinearLayout llItem;

    public KocChatView chatView;

    public M00060MessageHolder(View itemView) {
        super(itemView);
        // The cast needs a KocC2CChatActivity context. The chat view is stored here but not read
        // in this class.
        chatView = ((KocC2CChatActivity) itemView.getContext()).chatFragment.getChatView();
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_m00060_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // A null bean or a bean of another type returns without changing any view.
        if (msg != null) {
            if (msg instanceof M00060MessageBean) {
                M00060Message m00060Message = ((M00060MessageBean) msg).m00060Message;
                if (!TextUtils.isEmpty(m00060Message.text)) {
                    tvTitle.setText(m00060Message.text);
                } else {
                    tvTitle.setText("");
                }

                // Only URLs starting with "http" are loaded, which also admits "https". Any other
                // value clears the image.
                if (!TextUtils.isEmpty(m00060Message.picUrl) && m00060Message.picUrl.startsWith("http")) {
                    // Glide loads the image asynchronously into the rounded view, tied to the
                    // lifecycle of the item's context.
                    Glide.with(itemView.getContext())
                            .load(m00060Message.picUrl)
                            .into(ivImg);
                } else {
                    // Clearing cancels any pending load and removes the old image, so a reused row
                    // does not show the picture from an earlier card.
                    Glide.with(itemView.getContext()).clear(ivImg);
                }
                if (m00060Message.data != null) {
                    if (!TextUtils.isEmpty(m00060Message.data.doc)) {
                        tvDes.setText(m00060Message.data.doc);
                    } else {
                        tvDes.setText("");
                    }

                    // A tap opens data.url through ActivityRouter. Further taps within 500 ms of
                    // the first are dropped.
                    RxView.clicks(llItem).throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(v -> ActivityRouter.openWebPage(itemView.getContext(), null, m00060Message.data.url, true));
                } else {
                    tvDes.setText("");
                    // With no data, there is no URL, so the tap handler set by an earlier bind is
                    // removed.
                    llItem.setOnClickListener(null);
                }
            }
        }
    }
}
