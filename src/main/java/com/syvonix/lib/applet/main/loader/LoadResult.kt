package com.syvonix.lib.applet.main.loader

import com.syvonix.lib.applet.rest.model.ApiError

/** What one step of an applet's load gave: its result, or the error it ended with. */
class LoadResult<T>(val result: T?, val error: ApiError?)
