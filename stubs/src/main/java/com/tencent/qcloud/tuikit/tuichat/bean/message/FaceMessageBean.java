// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): a sticker message
// (face group id and face key).
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.face.CustomFace;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;

import java.nio.charset.StandardCharsets;

public class FaceMessageBean extends TUIMessageBean {
    private int groupId;
    private String faceKey;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        groupId = v2TIMMessage.getFaceElem().getIndex();
        faceKey = new String(v2TIMMessage.getFaceElem().getData(), StandardCharsets.UTF_8);
        CustomFace face = getFace();
        setExtra(face != null && face.faceName != null ? "[" + face.faceName + "]" : "[表情]");
    }

    @Override
    public String onGetDisplayString() {
        return getExtra();
    }

    public String getFaceKey() {
        return faceKey;
    }

    /** null when no registered group holds the face. */
    public CustomFace getFace() {
        return FaceManager.findFace(groupId, faceKey);
    }
}
