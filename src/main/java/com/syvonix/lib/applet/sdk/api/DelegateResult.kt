package com.syvonix.lib.applet.sdk.api

/**
 * How a network call that the host app took over ended.
 */
enum class DelegateResult {
    SUCCESS,
    FAILURE
}
