// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served by any registry): callback that reports the result either way.
package com.tencent.imsdk.v2;

public interface V2TIMCompleteCallback<T> {
    void onComplete(int code, String desc, T t);
}
