package com.syvonix.lib.applet.model

/** The input an update is for; the update itself is the call's whole JSON. */
data class UpdateInputParams(val inputId: Long = -1)
