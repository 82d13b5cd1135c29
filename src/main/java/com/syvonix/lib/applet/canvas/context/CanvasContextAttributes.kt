package com.syvonix.lib.applet.canvas.context

/**
 * What getContextAttributes() answers for a canvas context: the defaults, nothing is configurable.
 */
class CanvasContextAttributes
