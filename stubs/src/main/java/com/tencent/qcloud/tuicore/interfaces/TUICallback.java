// Stand-in for TUIKit's TUICore (com.tencent.qcloud.tuicore, not served by any registry): result of a TUICore call.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
