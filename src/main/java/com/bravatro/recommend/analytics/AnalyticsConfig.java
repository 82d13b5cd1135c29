/*
 * Declares an empty type; SdkManager only null-checks a field of it.
 */
package com.bravatro.recommend.analytics;

public class AnalyticsConfig {
}
