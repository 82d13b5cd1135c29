/*
 * Bridges script-side audio calls to an InnerAudioContextManager keyed by a context id. The
 * "innerAudio" event goes through dispatchMethod, which picks a handler by the request's "method"
 * field, while "setInnerAudioOption" only stores two flags on this module. Each handler checks the
 * id, and for create, play and seek also a non-empty "data" object, then normalizes the values,
 * calls the manager and reports success. A failed check reports an errMsg and leaves the manager
 * untouched. The manager is built lazily on first use and receives this module and the host.
 */
package com.syvonix.lib.applet.api.audio

import android.webkit.URLUtil
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.isEmpty
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

internal class InnerAudioModule(private val host: Host) : BaseApi(host.activity) {

    companion object {
        private const val TAG = "InnerAudioContextModule"
    }

    /**
     * Kept as a separate Lazy so onDestroy can ask isInitialized; the manager property below
     * delegates to it.
     */
    private val managerDelegate = lazy {
        InnerAudioContextManager(this, host)
    }
    private val manager by managerDelegate

    /**
     * Readable from outside but written only by setInnerAudioOption; both flags start as true
     * until that call arrives.
     */
    var speakerOn = true
        private set
    var mixWithOther = true
        private set

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke $event, $param")
        when (event) {
            "innerAudio" -> {
                dispatchMethod(param, callback)
            }
            "setInnerAudioOption" -> {
                setInnerAudioOption(param, callback)
            }
        }
    }

    override fun apis(): Array<String> {
        return arrayOf(
            "innerAudio",
            "setInnerAudioOption"
        )
    }

    /**
     * Checking isInitialized first avoids building a manager only to destroy it when no audio call
     * ever arrived.
     */
    override fun onDestroy() {
        if (managerDelegate.isInitialized()) {
            manager.destroyAll()
        }
    }

    private fun create(param: JSONObject, callback: ICallback) {
        val innerAudioContextId = param.optString("innerAudioContextId")
        // optString returns an empty string for a missing key, so an absent id fails here too, and
        // the error text then ends with an empty value.
        if (innerAudioContextId.isBlank()) {
            callback.onFail(JSONObject().put("errMsg", "innerAudioContextId is $innerAudioContextId"))
            return
        }
        val data = param.optJSONObject("data")
        if (data == null || data.isEmpty()) {
            callback.onFail(JSONObject().put("errMsg", "data is $data"))
            return
        }
        var src = data.optString("src")

        // Sources that are not network URLs are treated as app-relative paths and resolved to
        // absolute files; an empty src is passed on unchanged.
        if (src.isNotEmpty() && !URLUtil.isNetworkUrl(src)) {
            src = host.appConfig.getLocalFileAbsolutePath(context, src)
        }

        // Negative start times are raised to zero, so -3.5 becomes 0.0.
        val startTime = data.optDouble("startTime", 0.0).coerceAtLeast(0.0)
        val autoplay = data.optBoolean("autoplay")
        val loop = data.optBoolean("loop")

        val volume = data.optDouble("volume", 1.0)
        // The rate is clamped into 0.5..2.0: 3.0 becomes 2.0, 0.2 becomes 0.5, and a missing value
        // gives 1.0.
        val playbackRate = data.optDouble("playbackRate", 1.0).coerceAtLeast(0.5).coerceAtMost(2.0)


        manager.create(
            innerAudioContextId,
            src,
            startTime = startTime,
            autoplay = autoplay,
            loop = loop,
            volume = volume.toFloat(),
            playbackRate = playbackRate.toFloat()
        )
        // Success is reported as soon as the manager call returns, with no result data.
        callback.onSuccess(null)
    }

    private fun play(param: JSONObject, callback: ICallback) {
        val innerAudioContextId = param.optString("innerAudioContextId")
        if (innerAudioContextId.isBlank()) {
            callback.onFail(JSONObject().put("errMsg", "innerAudioContextId is $innerAudioContextId"))
            return
        }
        val data = param.optJSONObject("data")
        if (data == null || data.isEmpty()) {
            callback.onFail(JSONObject().put("errMsg", "data is $data"))
            return
        }
        var src = data.optString("src")
        if (src.isNotBlank()) {
            if (!URLUtil.isNetworkUrl(src)) {
                src = host.appConfig.getLocalFileAbsolutePath(context, src)
            }
        }
        val startTime = data.optDouble("startTime", 0.0)
        // A missing isPlayMethod key counts as true; when the key is present, its value is used,
        // with false as the fallback.
        val isPlayMethod = if (data.has("isPlayMethod")) {
            data.optBoolean("isPlayMethod", false)
        } else {
            true
        }
        val autoplay = data.optBoolean("autoplay")
        val loop = data.optBoolean("loop")

        val volume = data.optDouble("volume", 1.0)
        val playbackRate = data.optDouble("playbackRate", 1.0).coerceAtLeast(0.5).coerceAtMost(2.0)

        manager.play(
            innerAudioContextId,
            src,
            isPlayMethod,
            autoplay,
            startTime,
            loop,
            volume.toFloat(),
            playbackRate.toFloat()
        )
        callback.onSuccess(null)
    }

    private fun seek(param: JSONObject, callback: ICallback) {
        val innerAudioContextId = param.optString("innerAudioContextId")
        if (innerAudioContextId.isBlank()) {
            callback.onFail(JSONObject().put("errMsg", "innerAudioContextId is $innerAudioContextId"))
            return
        }
        val data = param.optJSONObject("data")
        if (data == null || data.isEmpty()) {
            callback.onFail(JSONObject().put("errMsg", "data is $data"))
            return
        }
        // A missing position seeks to 0.0.
        val position = data.optDouble("position", 0.0)
        manager.seek(innerAudioContextId, position)
        callback.onSuccess(null)
    }

    private fun setInnerAudioOption(param: JSONObject, callback: ICallback) {
        speakerOn = param.optBoolean("speakerOn", true)
        mixWithOther = param.optBoolean("mixWithOther", true)
        // Turning the speaker off forces mixWithOther off, so {speakerOn:false, mixWithOther:true}
        // stores false for both; missing keys count as true.
        if (!speakerOn) {
            mixWithOther = false
        }

        callback.onSuccess(null)
    }

    /**
     * Stop, pause and destroy need only the id; unlike create, play and seek, they do not require
     * a data object.
     */
    private fun stop(param: JSONObject, callback: ICallback) {
        val innerAudioContextId = param.optString("innerAudioContextId")
        if (innerAudioContextId.isBlank()) {
            callback.onFail(JSONObject().put("errMsg", "innerAudioContextId is $innerAudioContextId"))
            return
        }
        manager.stop(innerAudioContextId)
        callback.onSuccess(null)
    }

    private fun pause(param: JSONObject, callback: ICallback) {
        val innerAudioContextId = param.optString("innerAudioContextId")
        if (innerAudioContextId.isBlank()) {
            callback.onFail(JSONObject().put("errMsg", "innerAudioContextId is $innerAudioContextId"))
            return
        }
        manager.pause(innerAudioContextId)
        callback.onSuccess(null)
    }

    private fun destroy(param: JSONObject, callback: ICallback) {
        val innerAudioContextId = param.optString("innerAudioContextId")
        if (innerAudioContextId.isBlank()) {
            callback.onFail(JSONObject().put("errMsg", "innerAudioContextId is $innerAudioContextId"))
            return
        }
        manager.destroy(innerAudioContextId)
        callback.onSuccess(null)
    }

    private fun dispatchMethod(param: JSONObject, callback: ICallback) {
        // An empty request and an unknown method both fail with no error message.
        if (param.isEmpty()) {
            callback.onFail()
            return
        }
        val method = param.optString("method")
        when (method) {
            "create" -> create(param, callback)
            "play" -> play(param, callback)
            "seek" -> seek(param, callback)
            "stop" -> stop(param, callback)
            "pause" -> pause(param, callback)
            "destroy" -> destroy(param, callback)
            else -> callback.onFail()
        }
    }

}
