/*
 * Replaces the transform through setTransform with the six matrix entries; the array must hold at
 * least six values.
 */
package com.syvonix.lib.applet.canvas

internal object SetTransformOp : (Context2D, FloatArray) -> Unit {

    override fun invoke(context2D: Context2D, matrix: FloatArray) {
        context2D.setTransform(matrix[0], matrix[1], matrix[2], matrix[3], matrix[4], matrix[5])
    }

}
