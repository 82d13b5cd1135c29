// Stand-in for TUIKit's TIMCommon (com.tencent.qcloud.tuikit.timcommon, not served by any registry): a named set of
// stickers, keyed by face key, shown page by page in the input bar's face panel.
package com.tencent.qcloud.tuikit.timcommon.component.face;

import java.util.LinkedHashMap;

public class FaceGroup {
    private int groupId;
    private String groupName;
    private String faceGroupIconUrl;
    private int pageRowCount;
    private int pageColumnCount;
    private final LinkedHashMap<String, CustomFace> faces = new LinkedHashMap<>();

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setFaceGroupIconUrl(String faceGroupIconUrl) {
        this.faceGroupIconUrl = faceGroupIconUrl;
    }

    public void setPageRowCount(int pageRowCount) {
        this.pageRowCount = pageRowCount;
    }

    public int getPageColumnCount() {
        return pageColumnCount;
    }

    public void setPageColumnCount(int pageColumnCount) {
        this.pageColumnCount = pageColumnCount;
    }

    public void addFace(String faceKey, CustomFace face) {
        faces.put(faceKey, face);
    }

    public LinkedHashMap<String, CustomFace> getFaces() {
        return faces;
    }
}
