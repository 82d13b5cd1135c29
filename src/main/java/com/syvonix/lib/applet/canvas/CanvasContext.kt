/*
 * Turns a JSON list of canvas actions into calls on a Context2D. draw reads the "actions" array
 * and looks up each action's "method" in PARSERS. It asks the matching factory for a fresh Parser,
 * parses the action's "data" array into a typed value and, when that value is not null, hands it
 * back to the same parser's putImageData, which forwards it to a command object or op that calls
 * the Context2D. Factories come from CommandAdapter (a parse function paired with a setter),
 * ParserFactoryAdapter (a wrapped factory function) or ofParsedValue. Processing stops at the
 * first bad action and returns a message, and onDrawn runs once drawActions returns.
 */
package com.syvonix.lib.applet.canvas

import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Base64
import com.syvonix.lib.applet.canvas.paint.style.CanvasTypes.DrawBitmapParams
import com.syvonix.lib.applet.canvas.paint.style.CanvasTypes.LineDashParams
import com.syvonix.lib.applet.canvas.paint.style.ContextStyle
import com.syvonix.lib.applet.canvas.bitmap.BitmapBuffer
import com.syvonix.lib.applet.modules.ext.nullToEmpty
import com.syvonix.lib.applet.modules.ext.orIfNaN
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.FileSaver
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.nio.ByteBuffer

/**
 * Applies the legacy drawCanvas action lists ({"method": ..., "data": [...]}) to a Context2D. Each
 * method name picks a parser factory; the parsed value is handed to the same parser's apply step.
 */
abstract class CanvasContext(private val context2D: Context2D) {

    /** The region in logical pixels, as a standalone buffer. */
    abstract fun getImageData(x: Int, y: Int, width: Int, height: Int): BitmapBuffer

    /**
     * Draws every action of params in order. Without "reserve": true, the canvas is reset first.
     * Returns the reason of the first action that can't be drawn, or null when all were drawn.
     */
    fun draw(params: JSONObject): String? = drawActions(params).also { onDrawn() }

    /** After each draw: a context that shows its drawing elsewhere posts it. */
    protected open fun onDrawn() {
    }

    /**
     * Nothing is rolled back, so actions before a failing one stay drawn. Example:
     * [{"method":"fillRect","data":[0,0,10,5]},{"method":"foo"}] fills the rectangle, then returns
     * "unsupported method: foo".
     */
    private fun drawActions(params: JSONObject): String? {
        // This check runs before the reset, so a request with no actions array leaves the canvas
        // as it was.
        val actions = params.optJSONArray("actions") ?: return "actions is null"
        // The reset happens before any action is checked, so a list whose first action fails still
        // leaves a cleared canvas.
        if (!params.optBoolean("reserve", false)) {
            context2D.reset()
        }
        for (i in 0 until actions.length()) {
            val action = actions.optJSONObject(i) ?: return "action $i is not an object"
            val method = action.optString("method")
            val factory = PARSERS[method] ?: return "unsupported method: $method"
            try {
                // create() returns Parser<*>, so the cast is unchecked; it holds because the value
                // passed to putImageData is always the one this same parser produced.
                @Suppress("UNCHECKED_CAST")
                val parser = factory.create() as Parser<Any?>
                // A missing "data" becomes an empty array, so no-argument methods such as
                // beginPath need no data field, and index-reading parsers fall back to their
                // defaults.
                val result = parser.parse(action.optJSONArray("data") ?: JSONArray())
                // A null value, e.g. from PointParser given fewer than two numbers, skips the
                // action silently; it is not reported as a failure and drawing continues.
                if (result.value != null) {
                    parser.putImageData(context2D, result.value)
                }
            } catch (e: Exception) {
                // Exceptions from both parsing and applying end up here, such as the JSONException
                // putImageData throws when "imgData" is absent.
                FLog.e("CanvasContext", "draw $method failed", e)
                return "$method - ${e.message}"
            }
        }
        return null
    }

    fun measureText(text: String): android.util.SizeF = context2D.measureText(text)

    /**
     * Holder returned by the parsers that ofParsedValue wraps. Unlike Result it cannot mark
     * "nothing to apply", because ofParsedValue unwraps it straight into Result.success.
     */
    class ParsedValue<out T>(val value: T) {
        companion object {
            fun <T> of(value: T): ParsedValue<T> = ParsedValue(value)
        }
    }

    class Arc(val x: Float, val y: Float, val radius: Float, val startAngle: Float, val endAngle: Float, val anticlockwise: Boolean)

    class ArcTo(val x1: Float, val y1: Float, val x2: Float, val y2: Float, val radius: Float)

    class BezierCurveTo(val cp1x: Float, val cp1y: Float, val cp2x: Float, val cp2y: Float, val x: Float, val y: Float)

    class QuadraticCurveTo(val cpx: Float, val cpy: Float, val x: Float, val y: Float)

    /**
     * color is a packed ARGB int built by the setShadow entry of PARSERS.
     */
    class Shadow(val offsetX: Float, val offsetY: Float, val blur: Float, val color: Int)

    companion object {

        /**
         * Adapts a parser that returns ParsedValue to the Result-returning shape that
         * CommandAdapter expects. Because T is non-null, the apply step runs for every action
         * handled this way.
         */
        private fun <T : Any> ofParsedValue(parser: (JSONArray) -> ParsedValue<T>, op: (Context2D, T) -> Unit): ParserFactory =
            CommandAdapter({ Result.success(parser(it).value) }, op)

        /**
         * Keys are action method names. create() is called once per action, so parser objects are
         * never shared between actions or draws.
         */
        private val PARSERS: Map<String, ParserFactory> = mapOf(
            "fillRect" to CommandAdapter(RectParser, Commands.FillRectCommand),
            "strokeRect" to CommandAdapter(RectParser, Commands.StrokeRectCommand),
            "clearRect" to CommandAdapter(RectParser, Commands.ClearRectCommand),
            "rect" to CommandAdapter(RectParser, RectFOp),
            "beginPath" to ParserFactoryAdapter(CommandFactory(BeginPathOp)),
            "closePath" to ParserFactoryAdapter(CommandFactory(ClosePathOp)),
            "stroke" to ParserFactoryAdapter(CommandFactory(StrokeOp)),
            "clip" to ParserFactoryAdapter(CommandFactory(ClipOp)),
            "reset" to ParserFactoryAdapter(CommandFactory(ResetOp)),
            "moveTo" to CommandAdapter(PointParser, MoveToOp),
            "lineTo" to CommandAdapter(PointParser, LineToOp),
            "translate" to CommandAdapter(PointParser, TranslateOp),
            "scale" to CommandAdapter(PointParser, ScaleOp),
            "rotate" to CommandAdapter(FloatParser, RotateOp),
            "arc" to ofParsedValue(ArcParser, ArcOp),
            "arcTo" to ofParsedValue(ArcToParser, ArcToOp),
            "bezierCurveTo" to ofParsedValue(BezierCurveToParser, BezierCurveToOp),
            "quadraticCurveTo" to ofParsedValue(QuadraticCurveToParser, QuadraticCurveToOp),
            "transform" to ofParsedValue(FloatArrayParser, TransformOp),
            "setTransform" to ofParsedValue(DefaultMatrixParser, SetTransformOp),
            "setFillStyle" to ofParsedValue(StringParser, StyleCommands.SetFillStyleCommand),
            "setStrokeStyle" to ofParsedValue(StringParser, StyleCommands.SetStrokeStyleCommand),
            "setTextAlign" to ofParsedValue(StringParser, StyleCommands.SetTextAlignCommand),
            "setTextBaseline" to ofParsedValue(StringParser, StyleCommands.SetTextBaselineCommand),
            "setFont" to ofParsedValue(StringParser, StyleCommands.SetFontCommand),
            "setLineWidth" to CommandAdapter(FloatParser, StyleCommands.SetLineWidthCommand),
            "setMiterLimit" to CommandAdapter(FloatParser, StyleCommands.SetMiterLimitCommand),
            "setGlobalAlpha" to ParserFactoryAdapter(StyleCommands.AlphaParserFactory),
            "setShadow" to CommandAdapter({ data: JSONArray ->
                val rgba = data.optJSONArray(3)
                // data is [offsetX, offsetY, blur, [r, g, b, a]], with index 3 of the color array
                // used as alpha. Example: [2, 3, 4, [255, 0, 0, 128]] gives Shadow(2, 3, 4,
                // argb(128, 255, 0, 0)). With no color array the color is 0, and missing
                // components default to 0 through optInt.
                Result.success(Shadow(
                    data.optDouble(0, 0.0).toFloat(), data.optDouble(1, 0.0).toFloat(), data.optDouble(2, 0.0).toFloat(),
                    if (rgba == null) 0 else android.graphics.Color.argb(rgba.optInt(3), rgba.optInt(0), rgba.optInt(1), rgba.optInt(2))
                ))
            }, ShadowSetter),
            "setLineDash" to CommandAdapter({ data: JSONArray ->
                val segments = data.optJSONArray(0) ?: JSONArray()
                // data is [[segments...], offset]. Example: [[4, 2], 1] gives segments [4f, 2f]
                // and offset 1f. Non-numeric segments become 0, and a missing first entry gives an
                // empty segment array.
                Result.success(LineDashParams(FloatArray(segments.length()) { segments.optDouble(it, 0.0).toFloat() }, data.optDouble(1, 0.0).toFloat()))
            }, StyleCommands.SetLineDashCommand),
            "fillText" to CommandAdapter(TextParser, Commands.FillTextCommand),
            "strokeText" to CommandAdapter(TextParser, Commands.StrokeTextCommand),
            "putImageData" to ParserFactoryAdapter(Commands.PutImageDataParserFactory)
        )
    }

    /**
     * A null value means there is nothing to apply, and drawActions then skips the action. success
     * and empty differ only in whether a value is present.
     */
    class Result<out T : Any?>(val value: T?) {

        companion object {

            fun <T : Any> success(value: T): Result<T> {
                return Result(value)
            }

            fun <T : Any> empty(): Result<T> {
                return Result(null)
            }
        }
    }

    /**
     * Holds source rectangle sx, sy, sw, sh and destination rectangle dx, dy, dw, dh. When image
     * is null, DrawImageCommand draws nothing.
     */
    class DrawImageParams(
        val image: BitmapBuffer?,
        val sx: Float,
        val sy: Float,
        val sw: Float,
        val sh: Float,
        val dx: Float,
        val dy: Float,
        val dw: Float,
        val dh: Float
    )

    /**
     * The dirty fields are passed on to Context2D.putImageData unchanged; the x and y floats are
     * truncated to ints when applied.
     */
    class ImageDataParams(
        val buffer: BitmapBuffer,
        val x: Float,
        val y: Float,
        val dirtyX: Int,
        val dirtyY: Int,
        val dirtyWidth: Int,
        val dirtyHeight: Int
    )

    /**
     * drawActions relies on the parser from create() accepting in putImageData the same type its
     * parse returns.
     */
    interface ParserFactory {

        fun create(): Parser<*>
    }

    /**
     * parse turns an action's data array into a value, and putImageData applies that value to the
     * context for every command, not only image data.
     */
    interface Parser<T> {

        fun parse(data: JSONArray): Result<T>

        fun putImageData(context2D: Context2D, value: T)
    }

    /**
     * Reads [x, y]. Example: [5] yields an empty Result, so the action is skipped; [5, "a"] yields
     * Point(5, 0) because non-numeric entries default to 0.
     */
    object PointParser : Function1<JSONArray, Result<Point>> {

        override fun invoke(data: JSONArray): Result<Point> {
            return if (data.length() < 2) {
                Result.empty()
            } else {
                Result.success(
                    Point(
                        data.optDouble(0, 0.0).toFloat(), data.optDouble(1, 0.0).toFloat()
                    )
                )
            }
        }
    }

    class Point(var x: Float, var y: Float)

    /**
     * Reads [x, y, width, height] and stores the edges. Example: [10, 20, 30, 40] becomes
     * RectF(10, 20, 40, 60), and [] becomes an empty rect at the origin. The rect commands turn
     * the edges back into width() and height().
     */
    object RectParser : Function1<JSONArray, Result<RectF>> {

        override operator fun invoke(data: JSONArray): Result<RectF> {
            return Result.success(
                data.run {
                    val x = this.optDouble(0, 0.0).toFloat()
                    val y = this.optDouble(1, 0.0).toFloat()
                    val width = this.optDouble(2, 0.0).toFloat()
                    val height = this.optDouble(3, 0.0).toFloat()
                    RectF(x, y, x + width, y + height)
                }
            )
        }
    }

    object FloatParser : Function1<JSONArray, Result<Float>> {

        override operator fun invoke(data: JSONArray): Result<Float> {
            // Takes the first entry, or 0 when it is missing or not numeric.
            return Result.success(data.optDouble(0, 0.0).toFloat())
        }
    }

    /**
     * Stateless objects that each forward one parsed value to a single Context2D setter.
     */
    class StyleCommands {

        object AlphaParserFactory : Function0<Parser<Float>> {

            override operator fun invoke(): Parser<Float> {
                // A new parser is built per call, matching the per-action create() in
                // ParserFactoryAdapter.
                return AlphaParser()
            }

            class AlphaParser : Parser<Float> {

                override fun parse(data: JSONArray): Result<Float> {
                    return Result.success(
                        data.run {
                            // optDouble without a default yields NaN for a missing or non-numeric
                            // entry. Example: 128 becomes about 0.502 and 255 becomes 1.0.
                            this.optDouble(0).toFloat() / 255.toFloat() // [0,255] -> [0, 1.0]
                        }
                    )
                }

                override fun putImageData(context2D: Context2D, value: Float) {
                    // The scaled value goes through setAlpha, whereas SetGlobalAlphaCommand passes
                    // its value to setGlobalAlpha unscaled.
                    context2D.setAlpha(value)
                }
            }
        }

        object SetMiterLimitCommand : Function2<@ParameterName(name = "context2D") Context2D, @ParameterName(name = "value") Float, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                value: Float
            ) {
                // The limit goes through the context's converter first, while SetLineWidthCommand
                // passes its value unchanged.
                context2D.setMiterLimit(
                    context2D.converter().convert(value)
                )
            }
        }

        object DrawBitmapCommand : Function2<Context2D, DrawBitmapParams, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                params: DrawBitmapParams
            ) {
                context2D.drawBitmap(params)
            }
        }

        object SetLineDashCommand : Function2<Context2D, LineDashParams, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                params: LineDashParams
            ) {
                context2D.setLineDash(params)
            }
        }

        object SetGlobalStyleCommand : Function2<Context2D, ContextStyle, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                style: ContextStyle
            ) {
                context2D.setGlobalStyle(style)
            }
        }

        object SetTextAlignCommand : Function2<Context2D, String, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                value: String
            ) {
                context2D.setTextAlign(value)
            }
        }

        object SetFillStyleCommand : Function2<Context2D, String, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                value: String
            ) {
                context2D.setFillStyle(value)
            }
        }

        object SetTextBaselineCommand : Function2<Context2D, String, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                value: String
            ) {
                context2D.setTextBaseline(value)
            }
        }

        object SetStrokeStyleCommand : Function2<Context2D, String, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                value: String
            ) {
                context2D.setStrokeStyle(value)
            }
        }

        object SetLineWidthCommand : Function2<Context2D, Float, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                value: Float
            ) {
                context2D.setLineWidth(value)
            }
        }

        object SetGlobalAlphaCommand : Function2<Context2D, Float, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                value: Float
            ) {
                context2D.setGlobalAlpha(value)
            }
        }

        object SetFontCommand : Function2<Context2D, String, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                value: String
            ) {
                context2D.setFont(value)
            }
        }

        object SetShadowStyleCommand : Function2<Context2D, ContextStyle, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                style: ContextStyle
            ) {
                context2D.setShadow(style)
            }
        }
    }

    // Writes the captured content into a file at the given output location.
    class OutputFileMapper(private val path: String) : Function1<File, File> {
        override fun invoke(output: File): File {
            // Passes the stored path plus output's parent directory and file name to
            // FileSaver.save, and returns the File it gives back. For a bare name with no
            // directory, output.parent is null.
            return FileSaver().save(path, output.parent, output.name)
        }
    }

    class Commands {

        object PutImageDataParserFactory : () -> Parser<ImageDataParams> {

            override fun invoke(): Parser<ImageDataParams> = PutImageDataParser()

            class PutImageDataParser : Parser<ImageDataParams> {

                // Expects data[0] to be {"x", "y", "imgData": {"width", "height", "data"}} with
                // optional dirty fields. Missing required keys throw a JSONException, and a
                // non-object data[0] makes json null so the first access throws; drawActions
                // catches and reports both.
                override fun parse(data: JSONArray): Result<ImageDataParams> {
                    return data.run {
                        val json = data.optJSONObject(0)
                        val imgData = json.getJSONObject("imgData")
                        val width = imgData.getInt("width")
                        val height = imgData.getInt("height")
                        val encodedData = imgData.getString("data")
                        val x = json.getDouble("x").orIfNaN(0.0).toFloat()
                        val y = json.getDouble("y").orIfNaN(0.0).toFloat()
                        val dirtyX = json.optInt("dirtyX", 0)
                        val dirtyY = json.optInt("dirtyY", 0)
                        // The dirty area defaults to the whole image. Example: a 4×2 image with no
                        // dirty fields gives dirty (0, 0, 4, 2).
                        val dirtyWidth = json.optInt("dirtyWidth", width)
                        val dirtyHeight = json.optInt("dirtyHeight", height)

                        // Raw ARGB pixels, Base64 encoded
                        val bitmapBuffer = Base64.decode(encodedData, Base64.NO_WRAP)
                            .let {
                                // copyPixelsFromBuffer copies the bytes as-is into the ARGB_8888
                                // bitmap and needs at least width × height × 4 of them. Example:
                                // 4×2 needs 32 bytes, and fewer makes it throw.
                                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                    .apply {
                                        copyPixelsFromBuffer(ByteBuffer.wrap(it))
                                    }
                            }
                            .let {
                                BitmapBuffer(it)
                            }

                        Result.success(
                            ImageDataParams(
                                buffer = bitmapBuffer,
                                x = x,
                                y = y,
                                dirtyX = dirtyX,
                                dirtyY = dirtyY,
                                dirtyWidth = dirtyWidth,
                                dirtyHeight = dirtyHeight
                            )
                        )
                    }
                }

                // toInt truncates toward zero. Example: x 3.7 becomes 3 and −1.5 becomes −1.
                override fun putImageData(context2D: Context2D, params: ImageDataParams) {
                    params.run {
                        context2D.putImageData(
                            this.buffer,
                            this.x.toInt(),
                            this.y.toInt(),
                            this.dirtyX,
                            this.dirtyY,
                            this.dirtyWidth,
                            this.dirtyHeight
                        )
                    }
                }
            }
        }

        object FillRectCommand : Function2<@ParameterName(name = "context2D") Context2D, @ParameterName(name = "rectF") RectF, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                rectF: RectF
            ) {
                // Passing left, top, width() and height() undoes RectParser's edge form, so the
                // original four numbers reach Context2D.
                context2D.fillRect(
                    x = rectF.left,
                    y = rectF.top,
                    width = rectF.width(),
                    height = rectF.height()
                )
            }
        }

        object BeginPathCommand : Function2<Context2D, Unit, Unit> {

            override operator fun invoke(context2D: Context2D, unit: Unit) {
                context2D.beginPath()
            }
        }

        object DrawImageCommand : Function2<Context2D, DrawImageParams, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                params: DrawImageParams
            ) {
                // A null image is skipped without an error.
                if (params.image != null) {
                    context2D.drawImage(
                        image = params.image,
                        sx = params.sx,
                        sy = params.sy,
                        sWidth = params.sw,
                        sHeight = params.sh,
                        dx = params.dx,
                        dy = params.dy,
                        dWidth = params.dw,
                        dHeight = params.dh
                    )
                }
            }
        }

        object StrokeTextCommand : Function2<@ParameterName(name = "context2D") Context2D, @ParameterName(name = "text") TextInfo, Unit> {

            override operator fun invoke(context2D: Context2D, text: TextInfo) {
                // The text is drawn at the x and y read by TextParser, in the stroke style.
                context2D.strokeText(text.text, text.x, text.y)
            }
        }

        object FillTextCommand : Function2<@ParameterName(name = "context2D") Context2D, @ParameterName(name = "text") TextInfo, Unit> {

            override operator fun invoke(context2D: Context2D, text: TextInfo) {
                // Same as StrokeTextCommand but filled with the fill style.
                context2D.fillText(text.text, text.x, text.y)
            }
        }

        object ClosePathCommand : Function2<Context2D, Unit, Unit> {

            override fun invoke(context2D: Context2D, unit: Unit) {
                context2D.closePath()
            }
        }

        object StrokeRectCommand : Function2<@ParameterName(name = "context2D") Context2D, @ParameterName(name = "rectF") RectF, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                rectF: RectF
            ) {
                // Same edge-to-size conversion as FillRectCommand.
                context2D.strokeRect(
                    x = rectF.left,
                    y = rectF.top,
                    width = rectF.width(),
                    height = rectF.height()
                )
            }
        }

        object ClearRectCommand : Function2<@ParameterName(name = "context2D") Context2D, @ParameterName(name = "rectF") RectF, Unit> {

            override operator fun invoke(
                context2D: Context2D,
                rectF: RectF
            ) {
                // Same edge-to-size conversion as FillRectCommand.
                context2D.clearRect(
                    x = rectF.left,
                    y = rectF.top,
                    width = rectF.width(),
                    height = rectF.height()
                )
            }
        }
    }

    // Builds a parser for commands that take no arguments.
    class CommandFactory(val command: (Context2D, Unit) -> Unit) : Function0<Parser<Unit>> {

        /**
         * Each call builds a parser that ignores data and always yields Unit, so the command runs
         * for every such action whatever its data holds.
         */
        override operator fun invoke(): Parser<Unit> {
            return object : Parser<Unit> {
                override fun parse(data: JSONArray): Result<Unit> {
                    return Result.success(
                        value = Unit
                    )
                }

                override fun putImageData(context2D: Context2D, value: Unit) {
                    command.invoke(context2D, value)
                }
            }
        }
    }

    /**
     * Wraps a factory function so it fits PARSERS; each create() calls the function again.
     */
    class ParserFactoryAdapter(private val factory: () -> Parser<*>) : ParserFactory {

        override fun create(): Parser<*> = factory()
    }

    /**
     * Pairs a parse function with a setter, and each create() returns a new stateless Parser over
     * them.
     */
    class CommandAdapter<T>(private val parser: (JSONArray) -> Result<T>,
                            private val setter: (Context2D, T) -> Unit) : ParserFactory {

        override fun create(): Parser<*> {
            return object : Parser<T> {
                override fun parse(data: JSONArray): Result<T> = parser(data)

                override fun putImageData(context2D: Context2D, value: T) = setter(context2D, value)
            }
        }
    }

    object TextParser : Function1<JSONArray, Result<TextInfo>> {

        override operator fun invoke(data: JSONArray): Result<TextInfo> {
            // Reads [text, x, y]. Example: ["Hi", 10, 20] gives TextInfo("Hi", 10f, 20f).
            // optDouble without a default gives NaN for a missing coordinate before orZero is
            // applied.
            return Result.success(
                data.run {
                    TextInfo(
                        text = this.optString(0).nullToEmpty(),
                        x = this.optDouble(1).toFloat().orZero(),
                        y = this.optDouble(2).toFloat().orZero()
                    )
                }
            )
        }
    }

    class TextInfo(val text: String, val x: Float, val y: Float)
}
