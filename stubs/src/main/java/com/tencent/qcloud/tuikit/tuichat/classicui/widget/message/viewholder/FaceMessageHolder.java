// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): draws a sticker
// message (its picture from the app's assets, and its name).
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.face.CustomFace;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FaceMessageBean;

public class FaceMessageHolder extends MessageContentHolder {
    private final ImageView faceImage;
    private final TextView faceName;

    public FaceMessageHolder(View itemView) {
        super(itemView);
        faceImage = itemView.findViewById(R.id.face_iv);
        faceName = itemView.findViewById(R.id.face_name_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_face;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        msgArea.setBackground(null);
        CustomFace face = ((FaceMessageBean) msg).getFace();
        faceImage.setImageDrawable(face == null ? null : FaceManager.loadFace(itemView.getContext(), face));
        faceName.setText(msg.onGetDisplayString());
    }
}
