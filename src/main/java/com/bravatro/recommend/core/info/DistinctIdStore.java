/*
 * A String-typed PersistentStore created under the name "events_distinct_id".
 */
package com.bravatro.recommend.core.info;

import android.content.Context;

public class DistinctIdStore extends PersistentStore<String> {

    public DistinctIdStore(Context context) {
        super("events_distinct_id", new TypeToken<String>() {
        });
    }

}
