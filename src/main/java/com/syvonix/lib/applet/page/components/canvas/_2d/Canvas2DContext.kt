/*
 * Turns batches of JSON draw operations into DrawStep objects and replays them onto an Android
 * Canvas; each operation is an object with a "method" name and a "data" array. newDrawEvent parses
 * a batch through the merged factory maps. performDraw then replaces or extends the cached step
 * list, putting a size step first for a fresh drawing, prepares the new steps and requests a
 * render. onDraw runs on the main thread only: it draws the pending steps between a save and a
 * restoreToCount, then keeps them as backupSteps to replay on later redraws. Every step built here
 * shares one defaultPaint, which onPreDraw resets at the start of each pass, and pixel reads,
 * pixel writes and image export convert between canvas units and pixels with xScale and yScale.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.eclipsesource.v8.V8
import com.syvonix.lib.applet.canvas.context.CanvasContextAttributes
import com.syvonix.lib.applet.modules.ext.dp2pixels
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas.ICanvas
import com.syvonix.lib.applet.page.components.canvas.ICanvasContext
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionAdapter
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawActionFactory
import com.syvonix.lib.applet.utils.AsyncTaskChain
import com.syvonix.lib.applet.utils.MainHandler
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Stack
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray

open class Canvas2DContext(
    override val iCanvas: ICanvas
) : ICanvasContext {

    /**
     * Its fields throw unless isDrawing is true, which holds only between onPreDraw and
     * onPostDraw.
     */
    internal val onDrawStates = OnDrawStates()
    /**
     * Save count returned by canvas.save() at the start of each onDraw pass; the pass restores to
     * it at the end, and putImageData compares clipSaveCount against it.
     */
    private var initSaveCount = 0
    /**
     * While true, steps built by pathStep bind to clipPath instead of thePath; the choice is fixed
     * when the step is created, because newStep runs onCreate at once.
     */
    internal var isClipping: Boolean = false
    private var lastPaint: MyPaint? = null
    /**
     * The most recently prepared step named "setSize"; fresh drawings put it first instead of
     * building a new SizeInit step.
     */
    private var workingSizeStep: DrawStep? = null
    /**
     * Pixels per canvas unit on each axis, reset to 1 by onPreDraw and set by the size step during
     * a pass; canvasToTempFilePath and getImageData use them to convert between canvas units and
     * bitmap pixels.
     */
    internal var xScale: Float = 1.0f
    internal var yScale: Float = 1.0f

    private val thePath = CanvasPath()
    internal val clipPath = CanvasPath()
    /**
     * Starts at -1, and putImageData restores to it only when it is above initSaveCount, so the
     * initial value never triggers a restore.
     */
    internal var clipSaveCount = -1

    private val paintFactoryMap: Map<String, OnDrawActionFactory> by lazy(Canvas2DPaintFactoryMap(this))

    private val pathFactoryMap: Map<String, OnDrawActionFactory> by lazy(PathFactoryMap(this))

    private val canvasFactoryMap: Map<String, OnDrawActionFactory> by lazy(CanvasFactoryMapProvider(this))

    /**
     * Merges the three maps in order, so a method name present in several maps resolves to the
     * canvas factory first, then the path factory, then the paint factory.
     */
    private val actionFactoryMap: HashMap<String, OnDrawActionFactory> by lazy {
        val map = HashMap<String, OnDrawActionFactory>()
        map.putAll(paintFactoryMap)
        map.putAll(pathFactoryMap)
        map.putAll(canvasFactoryMap)
        map
    }

    /**
     * The one paint given to every step built here; steps change it in order during a pass and
     * onPreDraw resets it, so paint state is rebuilt from the steps on every redraw.
     */
    private val defaultPaint = MyPaint()

    /**
     * Steps waiting for the next onDraw pass; onDraw empties it after drawing them.
     */
    private val allSteps = ArrayList<DrawStep>()

    /**
     * The current drawing as a whole; append mode adds to it, an empty replace replays it, and
     * steps dropped from it are recycled.
     */
    private val cachedSteps = ArrayList<DrawStep>()

    /**
     * Steps drawn by the last pass that had pending steps, replayed when onDraw runs with nothing
     * pending.
     */
    private val backupSteps = ArrayList<DrawStep>()

    val context: Context
        get() = iCanvas.context

    /**
     * Reorders each 4-byte pixel from A,R,G,B to R,G,B,A, so bytes 80 FF 00 00 become FF 00 00 80;
     * a length that is not a multiple of 4 throws IllegalArgumentException before any copying.
     */
    private fun argb2rgba(argb: ByteArray): ByteArray {
        if (argb.size % 4 != 0) {
            throw IllegalArgumentException("Illegal argument argb, size must be times of 4")
        }
        val rgba = ByteArray(argb.size)
        for (i in 0 until argb.size step 4) {
            val alpha = argb[i]
            val red = argb[i + 1]
            val green = argb[i + 2]
            val blue = argb[i + 3]
            rgba[i] = red // R
            rgba[i + 1] = green // G
            rgba[i + 2] = blue // B
            rgba[i + 3] = alpha // A
        }
        return rgba
    }

    /**
     * Wraps a lambda as a factory so the factory maps can pair each method name with a lambda.
     */
    internal fun factory(block: (method: String, data: JSONArray) -> DrawStep): OnDrawActionFactory {
        return BlockActionFactory(block)
    }

    /**
     * Linear scan by step name; true on the first match, false for an empty list.
     */
    internal fun hasAction(steps: List<DrawStep>, name: String): Boolean {
        for (step in steps) {
            if (step.name == name) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the shared defaultPaint, so every step and measureText use the same paint object.
     */
    private fun lastPaint(): MyPaint {
        return defaultPaint
    }

    /**
     * Wraps the action with its paint and runs onCreate immediately, so whatever the action
     * creates exists as soon as the step is built, before any onPrepare or onDraw.
     */
    private fun newStep(
        lastPaint: MyPaint,
        action: OnDrawAction
    ): DrawStep {
        val step = DrawStepWrapper(action, lastPaint)
        step.onCreate()
        this.lastPaint = lastPaint
        return step
    }

    private fun onCreateOnly(onCreate: (MyPaint) -> Unit): DrawStep {
        return newStep(OnCreateOnlyAction(onCreate))
    }

    /**
     * Builds a step that acts only during drawing; onCreateOnly, onPrepareOnly and
     * onPrepareAndDraw do the same for the other lifecycle slots.
     */
    internal fun onDrawOnly(
        onDraw: (Canvas, MyPaint) -> Unit
    ): DrawStep {
        return newStep(OnDrawOnlyAction(onDraw))
    }

    /**
     * Closes the window in which OnDrawStates fields may be used.
     */
    private fun onPostDraw() {
        onDrawStates.isDrawing = false
    }

    /**
     * Each pass starts from unit scales until the size step runs, a freshly reset shared paint,
     * and OnDrawStates open for use.
     */
    private fun onPreDraw() {
        xScale = 1.0f
        yScale = 1.0f
        defaultPaint.reset()
        onDrawStates.isDrawing = true
    }

    private fun onPrepareAndDraw(
        onPrepare: (MyPaint) -> Unit,
        onDraw: (Canvas, MyPaint) -> Unit
    ): DrawStep {
        return newStep(
            OnPrepareAndDrawAction(
                onPrepare,
                onDraw
            )
        )
    }

    private fun onPrepareOnly(onPrepare: (MyPaint) -> Unit): DrawStep {
        return newStep(OnPrepareOnlyAction(onPrepare))
    }

    /**
     * Converts each object in order; a missing key or a wrong type makes the org.json getters
     * throw JSONException, which aborts the whole batch.
     */
    internal fun parse(data: JSONArray): List<DrawStep> {
        val steps = ArrayList<DrawStep>(data.length())
        for (i in 0 until data.length()) {
            val op = data.getJSONObject(i)
            val method = op.getString("method")
            val methodData = op.getJSONArray("data")

            val factory = actionFactoryMap[method]
            // Unknown methods, or factories that give no step, fall back to a logging step
            val step = factory?.create(method, methodData)
                ?: newStep(UnsupportedAction(method, methodData))
            steps.add(step)
        }
        return steps
    }

    /**
     * With append, the new steps follow the cached ones. Without append, an empty batch replays
     * the cache and a non-empty batch replaces it, led by a size step. Old cached steps missing
     * from the new list are then recycled, and the cache becomes the new list. Only the new steps
     * are prepared, since cached ones were prepared when added, and then a render is requested. If
     * the list ends up empty, for example when appending an empty batch to an empty cache, nothing
     * else happens.
     */
    private fun performDraw(steps: List<DrawStep>, append: Boolean) {
        allSteps.clear()
        if (append) {
            allSteps.addAll(cachedSteps)
            allSteps.addAll(steps)
        } else {
            if (steps.isEmpty()) {
                allSteps.addAll(cachedSteps)
            } else {
                allSteps.addAll(steps)

                // A fresh drawing starts with the size step that maps canvas units to pixels
                val sizeStep = workingSizeStep
                if (sizeStep == null) {
                    val initStep = newStep(object : SizeChangeAction() {
                        override fun onDraw(canvas: Canvas, paint: MyPaint, size: SizeF) {
                            // A 1080-pixel-wide canvas with a size width of 360 gives xScale 3, so
                            // every later step draws in canvas units.
                            xScale = canvas.width.toFloat() / size.width
                            yScale = canvas.height.toFloat() / size.height
                            canvas.scale(xScale, yScale)
                        }

                        // Divides widthDp and heightDp by the display density to get the size that
                        // onDraw maps onto the canvas pixels.
                        override fun onPrepare(paint: MyPaint, size: SizeF) {
                            val resources = iCanvas.context.resources
                            val density = resources.displayMetrics.density
                            size.setSize(
                                iCanvas.widthDp / density, iCanvas.heightDp / density
                            )
                        }
                    })
                    initStep.name = "SizeInit"
                    allSteps.add(0, initStep)
                    // Prepared here because the loop below prepares only the steps passed in, not
                    // this one.
                    initStep.onPrepare()
                } else {
                    allSteps.add(0, sizeStep)
                }
            }
        }
        if (allSteps.isNotEmpty()) {
            // Membership uses equals, so a step carried into the new list is not recycled.
            for (oldStep in cachedSteps) {
                if (oldStep !in allSteps) {
                    oldStep.onRecycle()
                }
            }
            cachedSteps.clear()
            cachedSteps.addAll(allSteps)

            // A step named "setSize" becomes the size step reused by later fresh drawings.
            for (step in steps) {
                step.onPrepare()
                if ("setSize" == step.name) {
                    workingSizeStep = step
                }
            }

            invalidate()
        }
    }

    /**
     * Inverse of argb2rgba: each R,G,B,A group becomes A,R,G,B, with the same multiple-of-4 length
     * check.
     */
    private fun rgba2argb(rgba: ByteArray): ByteArray {
        if (rgba.size % 4 != 0) {
            throw IllegalArgumentException("Illegal argument argb, size must be times of 4")
        }
        val argb = ByteArray(rgba.size)
        for (i in 0 until rgba.size step 4) {
            val red = rgba[i]
            val green = rgba[i + 1]
            val blue = rgba[i + 2]
            val alpha = rgba[i + 3]
            argb[i] = alpha // A
            argb[i + 1] = red // R
            argb[i + 2] = green // G
            argb[i + 3] = blue // B
        }
        return argb
    }

    /**
     * Binds an action to the paint it was created with and forwards each lifecycle call with that
     * paint; name starts empty and is set by callers such as performDraw.
     */
    private class DrawStepWrapper(
        private val action: OnDrawAction,
        val paint: MyPaint
    ) : DrawStep {
        override var name: String = ""

        override fun onCreate() = action.onCreate(paint)

        override fun onDraw(canvas: Canvas) = action.onDraw(canvas, paint)

        override fun onPrepare() = action.onPrepare(paint)

        override fun onRecycle() = action.onRecycle()
    }

    /**
     * Holds a SizeF, starting at 0 by 0, that onPrepare fills and onDraw reads, so onPrepare must
     * run before onDraw for the scale to be meaningful.
     */
    internal abstract class SizeChangeAction() : OnDrawAction {
        private var size = SizeF(0.0f, 0.0f)

        override fun onCreate(paint: MyPaint) {
        }

        final override fun onDraw(canvas: Canvas, paint: MyPaint) =
            onDraw(canvas, paint, size)

        abstract fun onDraw(canvas: Canvas, paint: MyPaint, size: SizeF)

        final override fun onPrepare(paint: MyPaint) = onPrepare(paint, size)

        abstract fun onPrepare(paint: MyPaint, size: SizeF)

        override fun onRecycle() {
        }
    }

    /**
     * Creates an extra object in onCreate, stores it and passes it to every later onPrepare,
     * onDraw and onRecycle; onPrepare and onDraw use t!!, so they throw if called before onCreate
     * or after onRecycle.
     */
    internal abstract class CreateExtraAction<T : Any> : OnDrawAction {
        private var t: T? = null

        class Builder<T : Any>(
            private var extraCreator: (() -> T)?
        ) {
            private var onCreate: ((MyPaint, T) -> Unit)? = null

            private var onDraw: ((Canvas, MyPaint, T) -> Unit)? = null

            private var onPrepare: ((MyPaint, T) -> Unit)? = null

            private var onRecycle: ((T) -> Unit)? = null

            private var t: T? = null

            /**
             * The onCreate and onPrepare callbacks each run once and are then dropped, while
             * onDraw runs on every pass until onRecycle drops it; extraCreator is nulled after
             * use, so the built action creates its extra only once.
             */
            fun build(): CreateExtraAction<T> {
                return object : CreateExtraAction<T>() {
                    override fun onCreate(paint: MyPaint, t: T) {
                        onCreate?.invoke(paint, t)
                        onCreate = null
                    }

                    override fun onCreateExtra(): T {
                        return extraCreator!!().also {
                            extraCreator = null
                        }
                    }

                    override fun onDraw(canvas: Canvas, paint: MyPaint, t: T) {
                        onDraw?.invoke(canvas, paint, t)
                    }

                    override fun onPrepare(paint: MyPaint, t: T) {
                        onPrepare?.invoke(paint, t)
                        onPrepare = null
                    }

                    override fun onRecycle(t: T) {
                        onDraw = null
                        onRecycle?.invoke(t)
                        onRecycle = null
                    }
                }
            }

            /**
             * newStep runs onCreate at once, so the extra object is created when this is called.
             */
            fun createStep(context: Canvas2DContext): DrawStep {
                return context.newStep(build())
            }

            fun onCreate(block: (paint: MyPaint, t: T) -> Unit): Builder<T> {
                onCreate = block
                return this
            }

            fun onDraw(block: (canvas: Canvas, paint: MyPaint, t: T) -> Unit): Builder<T> {
                onDraw = block
                return this
            }

            fun onPrepare(block: (paint: MyPaint, t: T) -> Unit): Builder<T> {
                onPrepare = block
                return this
            }

            fun onRecycle(block: (t: T) -> Unit): Builder<T> {
                onRecycle = block
                return this
            }
        }

        companion object {
            fun <T : Any> builder(extraCreator: () -> T): Builder<T> {
                return Builder(extraCreator)
            }
        }

        override fun onCreate(paint: MyPaint) {
            val t = onCreateExtra()
            this.t = t
            onCreate(paint, t)
        }

        open fun onCreate(paint: MyPaint, t: T) {
        }

        abstract fun onCreateExtra(): T

        final override fun onDraw(canvas: Canvas, paint: MyPaint) {
            onDraw(canvas, paint, this.t!!)
        }

        open fun onDraw(canvas: Canvas, paint: MyPaint, t: T) {
        }

        final override fun onPrepare(paint: MyPaint) {
            onPrepare(paint, this.t!!)
        }

        open fun onPrepare(paint: MyPaint, t: T) {
        }

        /**
         * Calls the subclass recycle only if an extra exists and then drops it, so repeated
         * recycling reaches onRecycle(t) at most once per created extra.
         */
        final override fun onRecycle() {
            t?.let { onRecycle(it) }
            t = null
        }

        open fun onRecycle(t: T) {
        }
    }

    /**
     * Used for methods with no factory: it leaves the canvas untouched and logs an error with the
     * method and data on every lifecycle call.
     */
    internal class UnsupportedAction(
        private val method: String,
        private val data: JSONArray
    ) : OnDrawActionAdapter() {
        override fun onCreate(paint: MyPaint) {
            FLog.e(TAG, "onCreate - Not supported action(method=$method, data=$data)")
        }

        override fun onDraw(canvas: Canvas, paint: MyPaint) {
            FLog.e(TAG, "onDraw - Not supported action(method=$method, data=$data)")
        }

        override fun onPrepare(paint: MyPaint) {
            FLog.e(TAG, "onPrepare - Not supported action(method=$method, data=$data)")
        }

        override fun onRecycle() {
            FLog.e(TAG, "onRecycle - Not supported action(method=$method, data=$data)")
        }
    }

    internal class SizeF(
        var width: Float,
        var height: Float
    ) {
        fun setSize(width: Float, height: Float) {
            this.width = width
            this.height = height
        }
    }

    internal data class Text(
        val text: String,
        val x: Float,
        val y: Float,
        val maxWidth: Float
    )

    internal data class Transform(
        val scaleX: Float,
        val scaleY: Float,
        val skewX: Float,
        val skewY: Float,
        val translateX: Float,
        val translateY: Float,
        val matrix: Matrix
    )

    internal data class ShadowLayer(
        val radius: Float,
        val dx: Float,
        val dy: Float,
        val shadowColor: Int
    )

    /**
     * Turns a center and radius into the bounding oval for arc drawing; x=10, y=10, radius=5 gives
     * left 5, top 5, right 15, bottom 15.
     */
    internal class Arc(
        x: Float,
        y: Float,
        radius: Float,
        val startDegrees: Float,
        val sweepDegrees: Float
    ) {
        val rect = RectF(x - radius, y - radius, x + radius, y + radius)
    }

    internal data class ArcTo(
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float,
        val radius: Float
    )

    /**
     * Turns x, y, width and height into edges; (2, 3, 4, 5) gives left 2, top 3, right 6, bottom
     * 8.
     */
    internal class Rect(
        x: Float,
        y: Float,
        width: Float,
        height: Float
    ) {
        val rect = RectF(x, y, x + width, y + height)
    }

    internal data class To(
        val x: Float,
        val y: Float
    )

    internal data class BezierCurveTo(
        val cp1x: Float,
        val cp1y: Float,
        val cp2x: Float,
        val cp2y: Float,
        val x: Float,
        val y: Float
    )

    internal data class QuadraticCurveTo(
        val cpx: Float,
        val cpy: Float,
        val x: Float,
        val y: Float
    )

    /**
     * A transform kept as its six parts; matrix and balanceMatrix are rebuilt on every read.
     */
    internal class State(
        val scaleX: Float,
        val scaleY: Float,
        val skewX: Float,
        val skewY: Float,
        val translateX: Float,
        val translateY: Float
    ) {
        /**
         * Reused by each read, so a Matrix returned earlier changes when either getter is read
         * again.
         */
        private val matrixRef = Matrix()
        private val balanceMatrixRef = Matrix()

        // Inverse of the state's transform, applied to undo it
        val balanceMatrix: Matrix
            get() {
                // Reading matrix here rebuilds matrixRef; if the transform cannot be inverted,
                // Matrix.invert leaves the target alone and this returns the identity left by
                // reset.
                val balanceMatrix = balanceMatrixRef
                balanceMatrix.reset()
                matrix.invert(balanceMatrix)
                return balanceMatrix
            }

        val matrix: Matrix
            get() {
                val matrix = matrixRef
                matrix.reset()
                // Order is scale, then skew, then translate. balanceMatrix is its inverse.
                matrix.postScale(scaleX, scaleY)
                matrix.postSkew(skewX, skewY)
                matrix.postTranslate(translateX, translateY)
                return matrix
            }
    }

    internal val savedPaints = Stack<MyPaint>()

    companion object {
        private const val TAG = "Canvas2DContext"
        // Accepted string values for line cap, line join and text alignment.
        internal val LINE_CAPS = arrayOf("butt", "round", "square")
        internal val LINE_JOINS = arrayOf("miter", "round", "bevel")
        internal val TEXT_ALIGNS = arrayOf("start", "end", "left", "center", "right")
    }

    /**
     * Binds the step to clipPath when isClipping is true at creation, otherwise to thePath; the
     * onDraw lambda receives that same path on every pass.
     */
    internal fun pathStep(onDraw: (Canvas, MyPaint, CanvasPath) -> Unit): DrawStep {
        return CreateExtraAction
            .builder {
                if (isClipping) clipPath else thePath
            }
            .onDraw(onDraw)
            .createStep(this)
    }

    internal fun newStep(action: OnDrawAction): DrawStep {
        return newStep(lastPaint(), action)
    }

    /**
     * Same path choice as above, paired with a value that onCreate computes once when the step is
     * built.
     */
    internal fun <T : Any> pathStep(
        onCreate: () -> T,
        onDraw: (Canvas, MyPaint, CanvasPath, T) -> Unit
    ): DrawStep {
        return CreateExtraAction
            .builder {
                if (isClipping) clipPath to onCreate() else thePath to onCreate()
            }
            .onDraw(CreatedParamsPathDrawer(onDraw))
            .createStep(this)
    }

    /**
     * Pairs the chosen path with a value already in hand rather than one computed at creation.
     */
    private fun <T : Any> pathStep(
        t: T,
        onDraw: (Canvas, MyPaint, CanvasPath, T) -> Unit
    ): DrawStep {
        return CreateExtraAction
            .builder<Pair<CanvasPath, T>> {
                if (isClipping) clipPath to t else thePath to t
            }
            .onDraw(GivenParamsPathDrawer(onDraw))
            .createStep(this)
    }

    override fun initV8Runtime(v8: V8) {
    }

    /**
     * Recycles every step in the backup, cached and pending lists, then empties them; a step held
     * in more than one list gets onRecycle once per list.
     */
    fun release() {
        val releaseSteps: (ArrayList<DrawStep>) -> Unit = {
            var i = 0
            while (i < it.size) {
                val step = it[i]
                step.onRecycle()
                i++
            }
            it.clear()
        }

        releaseSteps.invoke(backupSteps)
        releaseSteps.invoke(cachedSteps)
        releaseSteps.invoke(allSteps)

        savedPaints.clear()
    }

    fun onSizeChanged(w: Int, h: Int) {
    }

    /**
     * Renders the steps into a fresh bitmap, then writes the requested region to a file in tempDir
     * on a background task chain and reports through onSuccess or onFail.
     */
    open fun canvasToTempFilePath(
        tempDir: File,
        x: Float, y: Float,
        width: Float, height: Float,
        destWidth: Int, destHeight: Int,
        fileType: String,
        quality: Float,
        onSuccess: (File) -> Unit,
        onFail: (Throwable) -> Unit
    ) {
        val format = IsPngFormat(fileType)

        // The region comes in canvas units; x=10 with xScale 3 gives pixel 30.
        val sx: Int = (x * xScale).toInt()
        val sy: Int = (y * yScale).toInt()
        val sw: Int = (width * xScale).toInt()
        val sh: Int = (height * yScale).toInt()
        // A destination size of -1 keeps the source size.
        val dw: Int = if (destWidth == -1) sw else destWidth
        val dh: Int = if (destHeight == -1) sh else destHeight
        // A quality of 0.85 gives 85; out-of-range values clamp, so 1.5 gives 100 and -0.2 gives
        // 0.
        val q: Int = max(0, min((quality * 100).toInt(), 100))

        val bitmap = Bitmap.createBitmap(
            iCanvas.widthDp.dp2pixels(iCanvas.context),
            iCanvas.heightDp.dp2pixels(iCanvas.context),
            Bitmap.Config.ARGB_8888
        )
        val bitmapCanvas = Canvas(bitmap)
        bitmapCanvas.save()
        // Off the main thread onDraw returns at once and the bitmap stays transparent; otherwise
        // it draws the pending steps if any, else the backup steps.
        onDraw(bitmapCanvas)
        bitmapCanvas.restore()

        val task = TempFileWriter(
            bitmap,
            sx, sy, sw, sh,
            dw, dh,
            tempDir,
            fileType, format, q
        )
        AsyncTaskChain
            .create(task)
            .onSuccess(SuccessCallback(onSuccess))
            .onError(FailureCallback(onFail))
            .execute()
    }

    /**
     * Requests rendering through iCanvas.renderer(); performDraw calls this after each non-empty
     * update.
     */
    fun invalidate() {
        iCanvas.renderer()
    }

    /**
     * Measures with the shared paint as the most recently applied steps left it.
     */
    fun measureText(text: String): Float {
        return lastPaint().measureText(text)
    }

    /**
     * Parses the whole batch first, then replaces or appends to the current drawing.
     */
    fun newDrawEvent(actions: JSONArray, append: Boolean) {
        performDraw(parse(actions), append)
    }

    /**
     * A new default attributes object on each read.
     */
    override val contextAttributes: CanvasContextAttributes
        get() = CanvasContextAttributes()

    override val canvasType: ICanvasContext.Type =
        ICanvasContext.Type.TWO_D

    override fun isV8RuntimeInitialized(): Boolean {
        return super.isV8RuntimeInitialized()
    }

    override fun isContextLost(): Boolean {
        return false
    }

    /**
     * Pending steps are drawn once and then moved to backupSteps, so a redraw with nothing new
     * replays the last drawn list; restoreToCount(initSaveCount) unwinds every save the steps
     * made.
     */
    fun onDraw(canvas: Canvas) {
        if (!MainHandler.isMainThread()) {
            return
        }

        onPreDraw()

        initSaveCount = canvas.save()

        // TODO: 异常处理，如果异常，之前的save将不执行restoreToCount
        if (allSteps.isNotEmpty()) {
            for (i in 0 until allSteps.size) {
                val step = allSteps[i]
                step.onDraw(canvas)
            }

            backupSteps.clear()
            backupSteps.addAll(allSteps)
            allSteps.clear()
        } else {
            if (backupSteps.isNotEmpty()) {
                for (i in 0 until backupSteps.size) {
                    val step = backupSteps[i]
                    step.onDraw(canvas)
                }
            }
        }

        canvas.restoreToCount(initSaveCount)

        onPostDraw()
    }

    /**
     * Pixel bytes in R,G,B,A order, row after row, 4 bytes per pixel.
     */
    class ImageData(
        val bytes: ByteArray,
        val width: Int,
        val height: Int
    )

    /**
     * Keeps lastState and saveCountStack usable only while a pass runs; any access outside a pass
     * throws IllegalStateException.
     */
    internal class OnDrawStates {
        var isDrawing: Boolean = false

        private val saveCountStackReal = Stack<Int>()

        var lastState: State? = null
            get() {
                checkState()
                return field
            }
            set(value) {
                checkState()
                field = value
            }

        val saveCountStack: Stack<Int>
            get() {
                checkState()
                return saveCountStackReal
            }

        private fun checkState() {
            if (!isDrawing) {
                throw IllegalStateException("All fields are only accessible during drawing. Set isDrawing field before use fields.")
            }
        }
    }

    /**
     * getPixels gives one ARGB int per pixel, and a ByteBuffer is big-endian by default, so each
     * int is written as A,R,G,B before argb2rgba reorders it; 0x80FF0000 ends as FF 00 00 80, and
     * the result holds width*height*4 bytes.
     */
    fun bitmap2RgbaBytes(bitmap: Bitmap): ByteArray {
        val pixelCount = bitmap.width * bitmap.height
        val intData = IntArray(pixelCount)
        bitmap.getPixels(intData, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        val byteBuffer = java.nio.ByteBuffer.allocate(intData.size * 4)
        byteBuffer.asIntBuffer().put(intData)
        return argb2rgba(byteBuffer.array())
    }

    /**
     * Returns a region in canvas units: the canvas bitmap is scaled down by the scales before
     * cropping, so 1080 pixels at xScale 3 become 360. Size is clamped to the canvas and scaled
     * bounds; createBitmap throws IllegalArgumentException if the origin lies outside or the
     * clamped size is not positive.
     */
    fun getImageData(sx: Int, sy: Int, sw: Int, sh: Int): ImageData {
        val maxWidth = iCanvas.widthDp.dp2pixels(iCanvas.context)
        val maxHeight = iCanvas.heightDp.dp2pixels(iCanvas.context)
        val w = min(maxWidth - sx, sw)
        val h = min(maxHeight - sy, sh)

        val original = iCanvas.bitmap
        val scaled = Bitmap.createScaledBitmap(
            original,
            (original.width / xScale).toInt(),
            (original.height / yScale).toInt(),
            true
        )
        val cropped = Bitmap.createBitmap(
            scaled, sx, sy, min(w, scaled.width - sx), min(h, scaled.height - sy)
        )
        // The bytes are copied out before the bitmaps are recycled.
        val rgbaBytes = bitmap2RgbaBytes(cropped)
        original.recycle()
        scaled.recycle()
        cropped.recycle()
        return ImageData(rgbaBytes, cropped.width, cropped.height)
    }

    /**
     * Draws RGBA pixels as a new step on top of the current drawing. The dirty rectangle is
     * clipped to the image: dw=100, dirtyX=80, dirtyWidth=50 gives source right 100 and a 20-wide
     * destination starting at dx+80.
     */
    fun putImageData(
        rgbaBytes: ByteArray,
        dw: Int,
        dh: Int,
        dx: Float,
        dy: Float,
        dirtyX: Int,
        dirtyY: Int,
        dirtyWidth: Int,
        dirtyHeight: Int
    ) {
        val srcRight = min(dirtyX + dirtyWidth, dw)
        val srcBottom = min(dirtyY + dirtyHeight, dh)
        val srcRect = android.graphics.Rect(dirtyX, dirtyY, srcRight, srcBottom)
        val destRight = (srcRight - dirtyX).toFloat()
        val destBottom = (srcBottom - dirtyY).toFloat()
        val l = dx + dirtyX
        val t = dy + dirtyY
        val r = l + destRight
        val b = t + destBottom
        val destRect = RectF(l, t, r, b)
        val step = CreateExtraAction
            .builder {
                // rgba2argb plus a big-endian int view gives 0xAARRGGBB ints, the layout setPixels
                // uses for ARGB_8888; rgbaBytes needs at least dw*dh*4 bytes to fill the bitmap.
                val argb = rgba2argb(rgbaBytes)
                val intBuffer = ByteBuffer.wrap(argb).order(ByteOrder.BIG_ENDIAN).asIntBuffer()
                val intArray = IntArray(rgbaBytes.size / 4)
                intBuffer.get(intArray)
                val bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(
                    intArray,
                    0,
                    dw,
                    0,
                    0,
                    dw,
                    dh
                )
                bitmap
            }
            .onDraw { canvas, paint, bitmap ->
                if (clipSaveCount > initSaveCount) {
                    canvas.restoreToCount(clipSaveCount)
                }
                canvas.drawBitmap(bitmap, srcRect, destRect, paint.toImagePaint())
            }
            .onRecycle(BitmapRecycler)

        // Append mode keeps the current drawing and adds this single step after it.
        performDraw(listOf(step.createStep(this)), true)
    }
}
