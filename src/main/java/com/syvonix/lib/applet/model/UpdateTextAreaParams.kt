package com.syvonix.lib.applet.model

/** The text area an update is for; the update itself is the call's whole JSON. */
data class UpdateTextAreaParams(val inputId: Long = -1)
