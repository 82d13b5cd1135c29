// Stand-in for TUIKit's TUIChat (com.tencent.qcloud.tuikit.tuichat, not served by any registry): which holder draws
// which message bean. Beans without a holder of their own are drawn as text.
package com.tencent.qcloud.tuikit.tuichat.classicui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FaceMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.FaceMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.TextMessageHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassicUIService {
    private static final ClassicUIService INSTANCE = new ClassicUIService();

    private final List<Class<? extends TUIMessageBean>> beanClasses = new ArrayList<>();
    private final List<Class<? extends RecyclerView.ViewHolder>> holderClasses = new ArrayList<>();
    private final List<Boolean> emptyViewGroups = new ArrayList<>();

    private ClassicUIService() {
        addMessageType(TextMessageBean.class, TextMessageHolder.class);
        addMessageType(FaceMessageBean.class, FaceMessageHolder.class);
    }

    public static ClassicUIService getInstance() {
        return INSTANCE;
    }

    public void addMessageType(Class<? extends TUIMessageBean> beanClass, Class<? extends RecyclerView.ViewHolder> holderClass) {
        addMessageType(beanClass, holderClass, false);
    }

    /** isNeedEmptyViewGroup: the item has no avatar, name or bubble, only the holder's own layout (tips). */
    public void addMessageType(Class<? extends TUIMessageBean> beanClass, Class<? extends RecyclerView.ViewHolder> holderClass,
                               boolean isNeedEmptyViewGroup) {
        int index = beanClasses.indexOf(beanClass);
        if (index >= 0) {
            holderClasses.set(index, holderClass);
            emptyViewGroups.set(index, isNeedEmptyViewGroup);
        } else {
            beanClasses.add(beanClass);
            holderClasses.add(holderClass);
            emptyViewGroups.add(isNeedEmptyViewGroup);
        }
    }

    public int getViewType(Class<? extends TUIMessageBean> beanClass) {
        int index = beanClasses.indexOf(beanClass);
        return index >= 0 ? index : beanClasses.indexOf(TextMessageBean.class);
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        int itemLayout = emptyViewGroups.get(viewType) ? R.layout.message_adapter_item_empty : R.layout.message_adapter_item_content;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        try {
            return holderClasses.get(viewType).getConstructor(View.class).newInstance(itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClasses.get(viewType), e);
        }
    }
}
