// Stand-in for TUIKit's TIMCommon (com.tencent.qcloud.tuikit.timcommon, not served by any registry): the registered
// sticker groups, by group id, and loading a sticker's picture from the app's assets.
package com.tencent.qcloud.tuikit.timcommon.component.face;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FaceManager {
    private static final TreeMap<Integer, FaceGroup> GROUPS = new TreeMap<>();

    /** A group added again under the same id replaces the earlier one. */
    public static void addFaceGroup(int faceGroupId, FaceGroup faceGroup) {
        faceGroup.setGroupId(faceGroupId);
        GROUPS.put(faceGroupId, faceGroup);
    }

    public static List<FaceGroup> getFaceGroupList() {
        return new ArrayList<>(GROUPS.values());
    }

    public static CustomFace findFace(int faceGroupId, String faceKey) {
        FaceGroup group = GROUPS.get(faceGroupId);
        return group == null ? null : group.getFaces().get(faceKey);
    }

    /** null when the asset is missing or unreadable. */
    public static Drawable loadFace(Context context, CustomFace face) {
        try (InputStream in = context.getAssets().open(face.getAssetPath())) {
            Drawable drawable = Drawable.createFromStream(in, face.getFaceKey());
            if (drawable != null) drawable.setBounds(0, 0, face.getWidth(), face.getHeight());
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }
}
