package com.bravatro.recommend.core;

import com.bravatro.recommend.analytics.PreferenceStore;

/**
 * SDK 初始化检查：本地存储须先由 SdkManager.initialize / EventTracker.init 建立
 */
public class SdkInitializer {

    public static void ensureInitialized() {
        if (PreferenceStore.getInstance() == null) {
            throw new IllegalStateException("The SDK is not initialized: call EventTracker.initSdk first");
        }
    }
}
