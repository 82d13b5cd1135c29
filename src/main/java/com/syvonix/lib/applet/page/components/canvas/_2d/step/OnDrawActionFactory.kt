package com.syvonix.lib.applet.page.components.canvas._2d.step

import org.json.JSONArray

/**
 * Turns one command (its method name and argument array) into a step.
 */
interface OnDrawActionFactory {

    fun create(method: String, data: JSONArray): DrawStep
}
