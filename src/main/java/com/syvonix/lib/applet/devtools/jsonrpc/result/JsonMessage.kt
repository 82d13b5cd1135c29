package com.syvonix.lib.applet.devtools.jsonrpc.result

/** A DevTools protocol message that ObjectMapper writes as JSON. */
interface JsonMessage
