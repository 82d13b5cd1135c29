/*
 * Holds a response's cookies array and header object for JSON results.
 */
package com.syvonix.lib.applet.api.download

import org.json.JSONArray
import org.json.JSONObject

class ResponseHeaders (val cookies: JSONArray, val header: JSONObject)
