// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served by any registry): image element of a message (a local path or URL; nothing is uploaded).
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private final String path;

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
