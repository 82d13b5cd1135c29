/*
 * IM SDK callback that shows a toast when the session operation succeeds; the constructor keeps
 * nothing from its listener argument.
 */
package com.bravatro.recommend.modules.newsPage.fragment;

import com.bravatro.recommend.modules.newsPage.adapter.NewsAdapter;
import com.bravatro.recommend.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;

class DeleteSessionCallback implements V2TIMCallback {
    DeleteSessionCallback(NewsAdapter.ItemActionListener listener) {

    }

    @Override
    public void onSuccess() {
        // The first argument is null here, where SetTopCallback passes an icon resource.
        ToastUtils.showIconToast(null, "删除会话成功！");
    }

    @Override
    public void onError(int code, String desc) {

    }
}
