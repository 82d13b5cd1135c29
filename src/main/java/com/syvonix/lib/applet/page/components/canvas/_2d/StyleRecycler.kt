/*
 * Stateless singleton function that calls recycle on whatever Style it is given.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.style.Style

internal object StyleRecycler : (Style) -> Unit {
    override fun invoke(style: Style) {
        style.recycle()
    }
}
