package com.syvonix.lib.applet.rest.model

class Domain(val domains: List<String>? = null)
