/*
 * Carries the application context that SdkManager passes to EventSender.create.
 */
package com.bravatro.recommend.analytics;

import android.content.Context;

@SuppressWarnings("ALL")
public class SdkOptions {
    public Context context;
}
