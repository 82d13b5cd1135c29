/*
 * Bridges canvas calls from applet JavaScript to native drawing. The synchronous invoke answers
 * drawCanvasSync sub-methods (getImageData, putImageData, toDataURL, measureText), canvasMethod
 * and the drawing half of drawCanvas; the callback invoke answers invokeCanvasApi
 * (createOffscreenCanvas, canvasToTempFilePath) and the reply half of drawCanvas. Most requests
 * look up an offscreen CanvasEntry by canvasId in CanvasSupport first and fall back to a
 * Canvas2DView on the current page found by that tag. drawCanvas spans both overloads: the
 * synchronous call draws and queues a DrawResult, and the later callback call polls the oldest
 * one, so the two calls must arrive in matching order. canvasMethod forwards the request to the
 * page's JS bridge and blocks until the page answers or three seconds pass.
 */
package com.syvonix.lib.applet.api.canvas

import android.graphics.Bitmap
import android.graphics.Paint
import android.text.TextUtils
import android.util.Base64
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.canvas.CanvasSupport
import com.syvonix.lib.applet.canvas.offscreen.CanvasEntry
import com.syvonix.lib.applet.canvas.offscreen.font.CanvasFont
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.host.Host
import com.syvonix.lib.applet.modules.ext.hasNonNullValueKeys
import com.syvonix.lib.applet.modules.ext.ifEmpty
import com.syvonix.lib.applet.modules.ext.isNotEmpty
import com.syvonix.lib.applet.modules.ext.isNullOrEmpty
import com.syvonix.lib.applet.modules.ext.isOneOf
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.ext.orIfNaN
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas.ICanvas
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DView
import com.syvonix.lib.applet.utils.MainHandler
import java.io.File
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state besides the three lazily created fields below, each built from the host on first
 * use.
 */
class CanvasModule(private val host: Host) : SyncApi(host.activity) {

    companion object {
        private const val TAG = "CanvasModule"
    }

    /**
     * Comes from CanvasSupport.getInstance with the host activity. Its getCanvas is the first
     * lookup for a canvasId in withCanvas, drawCanvas and canvasToTempFilePath, before any page
     * view is searched.
     */
    private val finCanvasManager: CanvasSupport by lazy {
        CanvasSupport.getInstance(host.activity)
    }

    /**
     * Built from the host app config. Only the offscreen branch of canvasToTempFilePath writes
     * files here; the page-view branch asks it for its write directory.
     */
    private val tempDirProvider: AppletTempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(context, host.appConfig)
    }

    /**
     * FIFO of drawCanvas outcomes. Each synchronous drawCanvas call offers exactly one entry, and
     * each callback drawCanvas call with non-null params polls one. If polling finds the queue
     * empty, the callback gets a plain apiFail with no message.
     */
    private val drawResults: Queue<DrawResult> by lazy {
        LinkedList<DrawResult>()
    }

    /**
     * drawCanvasSync, canvasMethod and the first half of drawCanvas are answered by the
     * synchronous invoke. invokeCanvasApi and the second half of drawCanvas are answered by the
     * callback invoke.
     */
    override fun apis(): Array<String> {
        return arrayOf("drawCanvas", "drawCanvasSync", "invokeCanvasApi", "canvasMethod")
    }

    /**
     * Returns the JSON reply as a string. Returns null for an unknown event, for drawCanvasSync
     * with null params or an unknown method, and always for drawCanvas, whose outcome goes into
     * drawResults instead.
     */
    override fun invoke(event: String?, params: JSONObject?): String? {
        FLog.d(TAG, "invoke event=$event param=$params")
        return when (event) {
            "drawCanvasSync" -> {
                params?.let {
                    val canvasId = it.optString("canvasId") ?: return null
                    val method = it.optString("method").nullToEmpty()
                    when (method) {
                        "getImageData" -> {
                            FLog.d(TAG, "getImageData param=$params data=${it.opt("data")}")
                            it.optJSONObject("data")?.let { data ->
                                withCanvas(canvasId, {
                                    try {
                                        val x = data.optInt("x", 0)
                                        val y = data.optInt("y", 0)
                                        val width = data.optInt("width", 0)
                                        val height = data.optInt("height", 0)
                                        val imageData = it.canvasContext.getImageData(x, y, width, height)
                                        val buffer = imageData.data
                                        // get(bytes) needs limit bytes remaining. If the buffer's
                                        // position had moved, for example to 16, copying without
                                        // the rewind would throw BufferUnderflowException.
                                        buffer.rewind()
                                        val bytes = ByteArray(buffer.limit())
                                        buffer.get(bytes)
                                        val encodedStr = Base64.encodeToString(bytes, Base64.NO_WRAP)
                                        apiOk(event)
                                            .put("data", JSONObject()
                                                .put("data", encodedStr)
                                                .put("width", imageData.getWidth())
                                                .put("height", imageData.getHeight()))
                                            .toString()
                                    } catch (e: Throwable) {
                                        // Any Throwable from the read or the encoding is turned
                                        // into a fail string of the form "getImageData -
                                        // <message>".
                                        e.printStackTrace()
                                        apiFailString(event, "$method - ${e.message}")
                                    }
                                }, {
                                    // Page-view path: x and y default to 0, but width and height
                                    // must both be present with non-null values, as checked by
                                    // hasNonNullValueKeys. Otherwise the reply is "No width or
                                    // height".
                                    val x = data.optInt("x", 0)
                                    val y = data.optInt("y", 0)
                                    if (data.hasNonNullValueKeys("width", "height")) {
                                        val width = data.optInt("width")
                                        val height = data.optInt("height")
                                        // The page view has to be read on the main thread.
                                        val task = FutureTask(Callable {
                                            withCanvasContext<Canvas2DContext, Canvas2DContext.ImageData>(
                                                canvasId
                                            ) { context ->
                                                context.getImageData(x, y, width, height)
                                            }
                                        })
                                        // get() blocks this thread until the posted task has run
                                        // on the main handler. A null result means no Canvas2DView
                                        // with this tag exists on the current page, and the reply
                                        // is "canvas not found".
                                        MainHandler.getHandler().post(task)
                                        val imgData = task.get()
                                            ?: return@withCanvas apiFailString(event, "$method - canvas not found")
                                        // Encoded with NO_WRAP so the Base64 text has no line
                                        // breaks inside the JSON string.
                                        val encodedStr =
                                            Base64.encodeToString(imgData.bytes, Base64.NO_WRAP)
                                        apiOk(event)
                                            .put("data", JSONObject()
                                                .put("data", encodedStr)
                                                .put("width", imgData.width)
                                                .put("height", imgData.height))
                                            .toString()
                                    } else {
                                        apiFailString(event, "$method - No width or height")
                                    }
                                })
                            } ?: apiFail(event).toString()
                        }
                        "putImageData" -> {
                            // Needs data.imgData with width, height and Base64 pixel data. If
                            // either object is missing, the reply is a plain apiFail.
                            it.optJSONObject("data")?.let { data ->
                                data.optJSONObject("imgData")?.let { imgData ->
                                    val imgDataWidth = imgData.optInt("width")
                                    val imgDataHeight = imgData.optInt("height")
                                    // Decoded before the lookup, but only the page-view path uses
                                    // these bytes. The offscreen path forwards the original data
                                    // object as it is.
                                    val imgDataBytes = Base64.decode(imgData.optString("data"), Base64.NO_WRAP)
                                    withCanvas(canvasId, {
                                        // Offscreen path: the request is wrapped as a single
                                        // putImageData action in a draw request with reserve set
                                        // to true. It then goes through the same action path that
                                        // drawCanvas uses.
                                        it.canvasContext.draw(
                                            JSONObject()
                                                .put("actions", JSONArray()
                                                    .put(JSONObject()
                                                        .put("method", "putImageData")
                                                        .put("data", JSONArray().put(data))
                                                    ))
                                                .put("reserve", true)
                                        )
                                        apiOk(event).toString()
                                    }, {
                                        // The dirty rectangle defaults to the part of the image
                                        // after the dirty offset. For a 100x50 image with dirtyX
                                        // 20 and dirtyY 0, dirtyWidth is 80 and dirtyHeight is 50.
                                        // A missing x or y reads as NaN and becomes 0.
                                        val dx = data.optInt("dirtyX", 0)
                                        val dy = data.optInt("dirtyY", 0)
                                        val dirtyWidth = data.optInt("dirtyWidth", imgDataWidth - dx)
                                        val dirtyHeight = data.optInt("dirtyHeight", imgDataHeight - dy)
                                        val x = data.optDouble("x").orIfNaN(0.0).toFloat()
                                        val y = data.optDouble("y").orIfNaN(0.0).toFloat()
                                        // Posted to the main thread without waiting, so apiOk is
                                        // returned before the pixels are written.
                                        MainHandler.getHandler().post {
                                            withCanvasContext<Canvas2DContext, Unit>(canvasId) {
                                                it.putImageData(
                                                    imgDataBytes, imgDataWidth, imgDataHeight,
                                                    x, y, dx, dy, dirtyWidth, dirtyHeight
                                                )
                                            }
                                        }
                                        apiOk(event).toString()
                                    })
                                } ?: apiFail(event).toString()
                            } ?: apiFail(event).toString()
                        }
                        "toDataURL" -> {
                            // Expects a data array of [type, quality]. If the array is missing,
                            // the reply is an apiFail that carries the method name.
                            it.optJSONArray("data")?.let { data ->
                                val type = data.optString(0, "image/png")
                                // The Triple holds the compress quality from 0 to 100, the Bitmap
                                // format, and the MIME type written into the data URL. jpg, jpeg
                                // and webp read their quality from index 1: for example 0.5
                                // becomes 50, while 1.3 is out of range, is reset to 0.92 and
                                // becomes 92. Any other type, including unknown ones, becomes PNG
                                // at 100 with image/png.
                                val encoding: Triple<Int, Bitmap.CompressFormat, String> =
                                    if (type.isOneOf(arrayOf("image/jpg", "image/jpeg", "image/webp"))) {
                                        val quality = data.optDouble(1, 0.92).toFloat().let {
                                            if (it < 0 || it > 1) {
                                                0.92f
                                            } else {
                                                it
                                            }
                                        }
                                        val intQuality = (quality * 100).toInt()
                                        Triple(
                                            first = intQuality,
                                            second = if (type == "image/jpg" || type == "image/jpeg") {
                                                Bitmap.CompressFormat.JPEG
                                            } else {
                                                Bitmap.CompressFormat.WEBP
                                            },
                                            third = type
                                        )
                                    } else {
                                        Triple(
                                            first = 100,
                                            second = Bitmap.CompressFormat.PNG,
                                            third = "image/png"
                                        )
                                    }
                                // Offscreen only; a page-view canvas gets an apiFail. The whole
                                // logical area from the origin is compressed into a temp file,
                                // read back, Base64-encoded and deleted. The reply is
                                // "data:<mime>;base64,<payload>".
                                withCanvas(canvasId, {
                                    val imageData = it.canvasContext.getImageData(
                                        0, 0,
                                        it.logicSize.width.toInt(),
                                        it.logicSize.height.toInt()
                                    )
                                    // File.createTempFile uses the JVM default temp directory, not
                                    // tempDirProvider.
                                    val file = File.createTempFile("temp", "")
                                    val bitmap = imageData.bitmap
                                    bitmap.compress(encoding.second, encoding.first, file.outputStream())
                                    val fileBytes = file.readBytes()
                                    val fileStr =
                                        Base64.encodeToString(fileBytes, Base64.NO_WRAP)
                                    file.delete()
                                    apiOk(event)
                                        .put("method", method)
                                        .put("data", "data:${encoding.third};base64,${fileStr}")
                                        .toString()
                                }, {
                                    apiFail(event).put("method", method).toString()
                                })
                            } ?: apiFail(event).put("method", method).toString()
                        }
                        "measureText" -> {
                            // Reads a data object with font and text. If it is missing, the reply
                            // is a plain apiFail.
                            it.optJSONObject("data")?.let {
                                val font = it.optString("font")
                                val text = it.optString("text")

                                // With a font string, the text is measured on a new Paint set up
                                // from the parsed font resolved against the context, and no canvas
                                // is needed. Without one, the canvas context's own measureText is
                                // used, offscreen first, then the page view. If neither exists the
                                // width is null, and JSONObject.put with a null value leaves the
                                // key out.
                                val measuredWidth = if (font.isNotEmpty()) {
                                    val paint: Paint = Paint()
                                    val canvasFont = CanvasFont.parse(font).resolve(context)
                                    paint.typeface = canvasFont.typeface
                                    paint.textSize = canvasFont.textSize
                                    paint.measureText(text)
                                } else {
                                    withCanvas(canvasId, {
                                        val measureStringResult = it.canvasContext.measureText(text)
                                        measureStringResult.width
                                    }, {
                                        withCanvasContext<Canvas2DContext, Float>(canvasId) {
                                            it.measureText(text)
                                        }
                                    })
                                }
                                apiOk(event)
                                    .put("data", JSONObject()
                                        .put("method", method)
                                        .put("width", measuredWidth)
                                    )
                                    .toString()
                            } ?: apiFail(event).toString()
                        }
                        else -> null
                    }
                }
            }
            "canvasMethod" -> notifyPageCanvasMethod(params)
            "drawCanvas" -> {
                // The synchronous half only records an outcome and returns null. The callback call
                // with the same event reports that outcome.
                if (params == null) {
                    drawResults.offer(DrawResult.failResult("param is null"))
                    null
                } else {
                    val canvasId = params.optString("canvasId")
                    if (params.isNullOrEmpty()) {
                        drawResults.offer(DrawResult.failResult("canvasId is null"))
                    } else {
                        // Offscreen entry: draw returns a failure reason, and a null or empty
                        // reason counts as success. Page view: an actions array is required, and
                        // ok is queued once it is present, because drawActions returns no result.
                        finCanvasManager.getCanvas(canvasId)?.let {
                            val failReason = it.canvasContext.draw(params)
                            if (failReason.isNullOrEmpty()) {
                                drawResults.offer(DrawResult.okResult())
                            } else {
                                drawResults.offer(DrawResult.failResult(failReason))
                            }
                        } ?: run {
                            val actions = params.optJSONArray("actions")
                            if (actions == null) {
                                drawResults.offer(DrawResult.failResult("actions is null"))
                            } else {
                                drawActions(canvasId, actions, params.optBoolean("reserve", false))
                                drawResults.offer(DrawResult.okResult())
                            }
                        }
                    }
                    null
                }
            }
            else -> null
        }
    }

    /**
     * Replies only through the callback. When params is null, or when method or event is not
     * handled, the callback is never called.
     */
    override fun invoke(event: String?, params: JSONObject?, callback: ICallback?) {
        FLog.d(TAG, "invoke(async) event=$event params=$params")
        when (event) {
            "invokeCanvasApi" -> {
                if (params == null) {
                    return
                }
                when (params.optString("method")) {
                    "createOffscreenCanvas" -> {
                        // optInt gives 0 for a missing key, and any size of 0 or less is raised to
                        // 1. For example, width -5 and no height gives a 1x1 canvas. An empty
                        // canvasId fails before anything is created.
                        var width = params.optInt("width")
                        var height = params.optInt("height")
                        if (width <= 0) {
                            width = 1
                        }
                        if (height <= 0) {
                            height = 1
                        }
                        val canvasId = params.optString("canvasId")
                        if (TextUtils.isEmpty(canvasId)) {
                            callback?.onFail(apiFail(event, "canvasId is null or empty"))
                            return
                        } else {
                            finCanvasManager.createOffscreenCanvas(canvasId, width, height)
                        }
                        callback?.onSuccess(apiOk(event))
                    }
                    "canvasToTempFilePath" -> {
                        // Tries the offscreen entry first. The else branch asks the page's
                        // Canvas2DView to write the file instead.
                        val canvasId = params.optString("canvasId")
                        val canvas = finCanvasManager.getCanvas(canvasId)
                        if (canvas != null) {
                            // A missing or NaN offset becomes 0. A missing, NaN or zero size
                            // becomes the logical size left after the offset. For example, with a
                            // logical width of 300, x 50 and width 0, the width becomes 0 + 250 =
                            // 250.
                            val x = params
                                .optDouble("x", 0.0)
                                .orIfNaN(0.0)
                                .toFloat()
                            val y = params
                                .optDouble("y", 0.0)
                                .orIfNaN(0.0)
                                .toFloat()
                            val width = params
                                .optDouble("width", (canvas.logicSize.width - x).toDouble())
                                .orIfNaN((canvas.logicSize.width - x).toDouble())
                                .toFloat().let {
                                    if (it == 0f) {
                                        it + (canvas.logicSize.width - x)
                                    } else {
                                        it
                                    }
                                }
                            val height = params
                                .optDouble("height", (canvas.logicSize.height - y).toDouble())
                                .orIfNaN((canvas.logicSize.height - y).toDouble())
                                .toFloat().let {
                                    if (it == 0f) {
                                        it + (canvas.logicSize.height - y)
                                    } else {
                                        it
                                    }
                                }
                            // Region size in device pixels. A width of 250 with densityX 2.0 gives
                            // dWidth 500, and a missing, NaN or zero destWidth falls back to 500
                            // after rounding.
                            val dWidth = width * canvas.densityX
                            val dHeight = height * canvas.densityY
                            val destWidth = params
                                .optDouble("destWidth", dWidth.toDouble())
                                .orIfNaN(dWidth)
                                .roundToInt().let {
                                    if (it == 0) {
                                        dWidth.roundToInt()
                                    } else {
                                        it
                                    }
                                }
                            val destHeight = params
                                .optDouble("destHeight", dHeight.toDouble())
                                .orIfNaN(dHeight)
                                .roundToInt().let {
                                    if (it == 0) {
                                        dHeight.roundToInt()
                                    } else {
                                        it
                                    }
                                }
                            // jpg and jpeg give JPEG with a .jpg name; any other fileType gives
                            // PNG. Quality is multiplied by 100, so 0.8 becomes 80.
                            // Bitmap.compress ignores quality for PNG.
                            val fileType = params.optString("fileType", "png")
                            val quality = params.optDouble("quality", 1.0).toFloat()

                            // The region is read at logical coordinates truncated to Int, then
                            // scaled with filtering to destWidth by destHeight before compressing.
                            val imageData = canvas.canvasContext.getImageData(
                                x.toInt(), y.toInt(), width.toInt(), height.toInt()
                            )
                            val (compressFormat, tempFile) = if (fileType == "jpg" || fileType == "jpeg") {
                                Pair(
                                    Bitmap.CompressFormat.JPEG,
                                    tempDirProvider.getFileCompat("tmp_${System.currentTimeMillis()}.jpg")
                                )
                            } else {
                                Pair(
                                    Bitmap.CompressFormat.PNG,
                                    tempDirProvider.getFileCompat("tmp_${System.currentTimeMillis()}.png")
                                )
                            }
                            Bitmap.createScaledBitmap(
                                imageData.bitmap,
                                destWidth, destHeight, true
                            )
                                .compress(compressFormat, (quality * 100).toInt(), tempFile.outputStream())

                            FLog.d(TAG, "canvasToTempFilePath tempFile=${tempFile.absolutePath}")
                            callback?.onSuccess(
                                apiOk(event)
                                    .put("tempFilePath", "finfile://${tempFile.name}")
                            )
                        } else {
                            // Runs on the calling thread. withCanvasContext returns null when no
                            // view has this tag, and that becomes "canvas not found". Size
                            // defaults come from the view's widthDp and heightDp minus the offset,
                            // and a missing destWidth or destHeight is passed as -1.
                            withCanvasContext<Canvas2DContext, Unit>(canvasId) {
                                val tempFileDir = tempDirProvider.getDirForWrite()
                                val x = params.optDouble("x").orIfNaN(0.0).toFloat()
                                val y = params.optDouble("y").orIfNaN(0.0).toFloat()
                                val width = params.optDouble("width")
                                    .orIfNaN(it.iCanvas.widthDp - x).toFloat()
                                val height = params.optDouble("height")
                                    .orIfNaN(it.iCanvas.heightDp - y).toFloat()
                                val destWidth = params.optDouble("destWidth").orIfNaN(-1).roundToInt()
                                val destHeight = params.optDouble("destHeight").orIfNaN(-1).roundToInt()
                                val fileType = params.optString("fileType", "png")
                                val quality = params.optDouble("quality", 1.0).toFloat()

                                // The view reports through the two lambdas. An error with an empty
                                // message is reported as "Unknown error(<exception class name>)".
                                it.canvasToTempFilePath(
                                    tempFileDir, x, y, width, height, destWidth, destHeight, fileType, quality,
                                    { tempFile ->
                                        callback?.onSuccess(
                                            apiOk(event).put("tempFilePath", "finfile://${tempFile.name}")
                                        )
                                    },
                                    { error ->
                                        callback?.onFail(
                                            apiFail(
                                                event, error.message.ifEmpty { "Unknown error(${error.javaClass.name})" }
                                            )
                                        )
                                    }
                                )
                            } ?: callback?.onFail(apiFail(event, "canvas not found"))
                        }
                    }
                }
            }
            "drawCanvas" -> {
                // Takes the oldest queued outcome. A success gives apiOk, a queued failure gives
                // its errMsg, and an empty queue gives a plain apiFail.
                if (params == null) {
                    return
                }
                val drawResult = drawResults.poll()
                if (drawResult?.success == true) {
                    callback?.onSuccess(apiOk(event))
                } else {
                    callback?.onFail(if (drawResult == null) {
                            apiFail(event)
                        } else {
                        apiFail(event, drawResult.errMsg)
                        })
                }
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Looks in the current page's pageCore for a Canvas2DView tagged with canvasId. Returns null
     * without running block if there is no page, no pageCore or no such view; otherwise block runs
     * on the caller's thread.
     */
    private fun <T> withCanvasView(canvasId: String, block: (ICanvas) -> T): T? {
        var view: ICanvas? = null
        host.currentPage()?.pageCore?.run {
            view = findViewWithTag<Canvas2DView>(canvasId)
        }
        return view?.let(block)
    }

    /**
     * The cast to C is unchecked, so a context of another type fails only where block uses it as
     * C.
     */
    private fun <C : ICanvasContext, T> withCanvasContext(canvasId: String, block: (C) -> T): T? {
        return withCanvasView(canvasId) {
            val canvasContext = it.canvasContext
            @Suppress("UNCHECKED_CAST")
            block(canvasContext as C)
        }
    }

    /**
     * Gives the offscreen entry to block when CanvasSupport knows canvasId, otherwise runs
     * otherwise. Returns whichever result was produced.
     */
    private fun <T> withCanvas(canvasId: String, block: (CanvasEntry) -> T?, otherwise: () -> T?): T? {
        val canvas = finCanvasManager.getCanvas(canvasId)
        return if (canvas != null) block(canvas) else otherwise()
    }

    /**
     * Passes the action list and reserve flag to newDrawEvent of the page view's context. Does
     * nothing when no view matches.
     */
    private fun drawActions(canvasId: String, actions: JSONArray, reserve: Boolean) {
        withCanvasContext<Canvas2DContext, Unit>(canvasId) {
            it.newDrawEvent(actions, reserve)
        }
    }

    /**
     * Sends params as JSON text to the page under custom_event_canvasMethod and blocks the calling
     * thread on the latch until the page's callback counts it down. Null params are sent as the
     * text "null".
     */
    private fun notifyPageCanvasMethod(params: JSONObject?): String? {
        FLog.d(TAG, "notifyPageCanvasMethod start-" + Thread.currentThread().name)
        var result: String? = null
        host.currentPage()?.pageCore?.apply {
            val latch = CountDownLatch(1)
            sendToPageJSBridge(
                "custom_event_canvasMethod",
                params.toString()
            ) {
                val log = "notifyPageCanvasMethod(${params?.optString("method")}) " +
                        "ValueCallback-${Thread.currentThread().name} " +
                        "value.size=${it?.length} value=$it"
                FLog.d(TAG, log)
                // Replies that are not a JSON object stay as the raw string in data. For example,
                // a reply of 42 or of a JSON array fails JSONObject parsing and is passed on as
                // text.
                val jsonObject: Any? = try {
                    JSONObject(it.nullToEmpty())
                } catch (e: Exception) {
                    FLog.d(TAG, "notifyPageCanvasMethod ValueCallback value is not json object. $e")
                    it
                }
                result = apiOk("canvasMethod").put("data", jsonObject).toString()
                latch.countDown()
            }
            // Waits at most 3 seconds for the page to answer.
            latch.await(3000, TimeUnit.MILLISECONDS)
            FLog.d(TAG, "notifyPageCanvasMethod result: $result")
        }
        // result is still null when there is no page or pageCore, or when no reply came within
        // three seconds. That gives apiFail. A reply arriving after the wait ends no longer
        // changes the returned value.
        return result ?: apiFail("canvasMethod").toString()
    }

    /**
     * Outcome of one synchronous drawCanvas call. errMsg stays empty on success; failResult
     * carries the reason that the callback call later reports.
     */
    private data class DrawResult(val success: Boolean, val errMsg: String = "") {
        companion object {
            fun okResult(): DrawResult {
                return DrawResult(true)
            }

            fun failResult(errMsg: String): DrawResult {
                return DrawResult(false, errMsg)
            }
        }
    }
}
