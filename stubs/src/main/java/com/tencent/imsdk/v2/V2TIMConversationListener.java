// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served by any registry): listener for changes of the logged-in user's conversation list.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
