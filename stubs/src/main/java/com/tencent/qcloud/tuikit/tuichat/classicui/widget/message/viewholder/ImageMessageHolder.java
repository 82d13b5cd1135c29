// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): draws an image
// message from its local path (nothing is downloaded).
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;

import java.io.File;

public class ImageMessageHolder extends MessageContentHolder {
    private final ImageView contentImage;

    public ImageMessageHolder(View itemView) {
        super(itemView);
        contentImage = itemView.findViewById(R.id.content_image_iv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_image;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        String path = ((ImageMessageBean) msg).getPath();
        if (path != null && new File(path).exists()) {
            contentImage.setImageURI(Uri.fromFile(new File(path)));
        } else {
            contentImage.setImageResource(R.drawable.chat_image_placeholder);
        }
    }
}
