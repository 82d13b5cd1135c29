/*
 * A base for named, typed stores; constructing any subclass first calls
 * SdkInitializer.ensureInitialized.
 */
package com.bravatro.recommend.core.info;

import com.bravatro.recommend.core.SdkInitializer;

public abstract class PersistentStore<T> {

    PersistentStore(String fileName, PersistentStore.TypeToken<T> typeToken) {
        SdkInitializer.ensureInitialized();
    }

    interface TypeToken<T> {
    }

}
