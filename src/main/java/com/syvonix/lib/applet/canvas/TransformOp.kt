package com.syvonix.lib.applet.canvas

/**
 * Combines with the current transform instead of replacing it as SetTransformOp does.
 */
internal object TransformOp : (Context2D, FloatArray) -> Unit {

    override fun invoke(context2D: Context2D, t: FloatArray) {
        context2D.transform(t[0], t[1], t[2], t[3], t[4], t[5])
    }
}
