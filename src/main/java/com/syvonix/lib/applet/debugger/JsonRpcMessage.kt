/*
 * Holds one JSON-RPC message in nullable fields marked with JsonField, and tells a response apart
 * from other messages by whether it carries an id.
 */
package com.syvonix.lib.applet.debugger

import com.syvonix.lib.applet.devtools.jsonrpc.result.JsonMessage
import com.syvonix.lib.applet.debugger.json.annotation.JsonField
import org.json.JSONObject

class JsonRpcMessage : JsonMessage {

    @JvmField
    @JsonField
    var id: Int? = null
    @JvmField
    @JsonField
    var result: JSONObject? = null
    @JvmField
    @JsonField
    var method: String? = null
    @JvmField
    @JsonField
    var params: JSONObject? = null

    // A message carrying an id is a response to an earlier request
    private val isResponseLazy = lazy {
        id != null
    }

    /**
     * The check runs once, on the first call, and its result is kept, so id must be set before the
     * first call.
     */
    fun isResponse(): Boolean = isResponseLazy.value
}
