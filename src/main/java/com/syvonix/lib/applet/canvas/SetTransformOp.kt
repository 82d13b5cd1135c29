package com.syvonix.lib.applet.canvas

/**
 * Needs at least six entries; a shorter array throws when indexed.
 */
internal object SetTransformOp : (Context2D, FloatArray) -> Unit {

    override fun invoke(context2D: Context2D, t: FloatArray) {
        context2D.setTransform(t[0], t[1], t[2], t[3], t[4], t[5])
    }

}
