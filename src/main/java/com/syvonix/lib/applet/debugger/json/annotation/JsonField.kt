package com.syvonix.lib.applet.debugger.json.annotation

/** Marks a field that ObjectMapper writes into a message's JSON, under the field's name. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonField
