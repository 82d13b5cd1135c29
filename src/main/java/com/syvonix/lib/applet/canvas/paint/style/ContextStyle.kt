package com.syvonix.lib.applet.canvas.paint.style

/**
 * A colour with the shadow geometry that goes with it; setGlobalStyle reads the colour only.
 */
class ContextStyle(val color: String, val offsetX: Float = 0f, val offsetY: Float = 0f, val blur: Float = 0f)
