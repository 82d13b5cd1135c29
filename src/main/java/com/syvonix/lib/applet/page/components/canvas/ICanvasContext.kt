package com.syvonix.lib.applet.page.components.canvas

import com.eclipsesource.v8.V8
import com.syvonix.lib.applet.canvas.context.CanvasContextAttributes

/**
 * The drawing context of an ICanvas, as getContext hands it out.
 */
interface ICanvasContext {

    enum class Type {
        TWO_D
    }

    val iCanvas: ICanvas

    val contextAttributes: CanvasContextAttributes

    val canvasType: Type

    /** Binds the context to the JS engine that calls it. */
    fun initV8Runtime(v8: V8)

    fun isV8RuntimeInitialized(): Boolean = false

    fun isContextLost(): Boolean
}
