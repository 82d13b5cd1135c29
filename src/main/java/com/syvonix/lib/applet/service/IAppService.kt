/*
 * Contract for running JavaScript in the service layer: evaluation with an optional result
 * callback, plus subscribeHandler overloads that add a callback id and a result callback.
 */
package com.syvonix.lib.applet.service

import android.webkit.ValueCallback
import androidx.annotation.Keep

@Keep
interface IAppService {
    fun evaluateJavascript(js: String, callback: ValueCallback<String>?);
    fun subscribeHandler(event: String?, params: String?);
    fun subscribeHandler(event: String?, params: String?, callbackId: Int?);
    fun subscribeHandler(event: String?, params: String?, callbackId: Int?, callback: ValueCallback<String>?);

}
