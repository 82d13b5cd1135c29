package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

/**
 * Step creators by method name, filled by the put*Step extensions; canvas2DContext is the
 * context their steps belong to.
 */
internal class PaintStepCreatorMap(val canvas2DContext: Canvas2DContext) : HashMap<String, (String, JSONArray) -> DrawStep>()
