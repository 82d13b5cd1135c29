/*
 * Exact, case-sensitive check for the file type "png"; "PNG" gives false.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

internal class IsPngFormat(
    val fileType: String
) : () -> Boolean {
    override fun invoke(): Boolean {
        return fileType == "png"
    }
}
