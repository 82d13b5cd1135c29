package com.syvonix.lib.applet.modules.feedback.image

import java.io.File

/** A file the chooser copied for the caller; isOversized past the feedback's 10 MB limit. */
class ChosenFile(val file: File, val isOversized: Boolean)
