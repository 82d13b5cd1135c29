/*
 * Passes six matrix entries to the context's transform; the array must hold at least six values.
 */
package com.syvonix.lib.applet.canvas

internal object TransformOp : (Context2D, FloatArray) -> Unit {

    override fun invoke(context2D: Context2D, matrix: FloatArray) {
        context2D.transform(matrix[0], matrix[1], matrix[2], matrix[3], matrix[4], matrix[5])
    }
}
