/*
 * String helpers for URL and page-path handling in the applet runtime, plus general text checks.
 * The page helpers take a path that may carry a query and strip or add ".html" and script
 * suffixes. resolveAppletName swaps the built-in applet terms for the configured applet text, read
 * from FinAppEnv in the applet process and from FinAppClient otherwise. fromJsonObject parses text
 * with the shared gSon instance.
 */
package com.syvonix.lib.applet.modules.ext

import android.text.TextUtils
import android.util.Patterns
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.google.gson.JsonSyntaxException
import java.net.URL

/**
 * Reads the part after the last dot of the last path segment: "a/b.tar.gz" gives "gz", while
 * "dir.v1/file" gives null because "file" has no dot.
 */
internal inline val String.fileExt: String?
    get() = substringAfterLast("/").substringAfterLast(".", "").let { if (it.isNotBlank()) it else null }

/**
 * Returns null when the path ends with "/", since the last segment is then empty.
 */
internal inline val String.fileName: String?
    get() = substringAfterLast("/").let { if (it.isNotBlank()) it else null }

/**
 * Matches a percent-encoded http or https scheme, ignoring case.
 */
internal fun String?.isHttpEncodedUrl(): Boolean {
    return this != null && (
            this.startsWith("https%3A%2F%2F", true) ||
                    this.startsWith("http%3A%2F%2F", true)
            )
}

/**
 * Case-sensitive, so "WS:" does not match.
 */
internal fun String?.isWebSocketUrl(): Boolean {
    return this != null && (this.startsWith("ws:") || this.startsWith("wss:"))
}

/**
 * Both checks must pass: the platform WEB_URL pattern, then java.net.URL construction, whose
 * exceptions all give false.
 */
internal fun String?.isValidUrl(): Boolean {
    this ?: return false
    if (!Patterns.WEB_URL.matcher(this).matches()) {
        return false
    }
    return try {
        URL(this)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * "pages/index.html?a=1" gives "pages/index".
 */
internal fun String?.getPageName(): String {
    return when {
        this.isNullOrBlank() -> ""
        else -> substringBefore("?").removeSuffix(".html").let { if (it.isNotBlank()) it else "" }
    }
}

internal fun String?.removeSuffixes(): String {
    return when {
        this.isNullOrBlank() -> ""
        else -> {
            // Each suffix test runs on the whole text, query included, so a suffix is stripped
            // only when the text ends with it.
            var res = if (this.endsWith(".html")) {
                substringBefore("?").removeSuffix(".html")
            } else {
                this
            }

            // A later match replaces res, so "pages/a.webview.js" gives "pages/a".
            if (endsWith(".webview.js")) {
                res = substringBefore("?").removeSuffix(".webview.js")
            }

            if (endsWith(".appservice.js")) {
                res = substringBefore("?").removeSuffix(".appservice.js")
            }
            if (res.isNotBlank()) res else ""
        }
    }
}

/**
 * The query is dropped first, so "pages/a?x=1" gives "pages/a.html".
 */
internal fun String?.addHtmlSuffix(): String {
    return when {
        this.isNullOrBlank() -> ""
        else -> {
            val res = substringBefore("?")
            when {
                res.isBlank() -> ""
                !res.endsWith(".html") -> "$res.html"
                else -> res
            }
        }
    }
}

/**
 * Only parts that split into exactly one key and one value are kept: "a=1&b=&c=2=3" gives {a=1,
 * b=""}. Values are not URL-decoded, and when a key repeats the last value wins.
 */
internal fun String.parseQuery(): Map<String, String> {
    val pairs = arrayListOf<Pair<String, String>>()
    val parts = split("&")
    for (part in parts) {
        val array = part.split("=")
        if (array.size == 2) {
            pairs.add(array[0] to array[1])
        }
    }
    return pairs.toMap()
}

/**
 * Removes every ".html" found anywhere in the text, not only a trailing one.
 */
internal fun String?.removeHtmlSuffix(): String {
    return when {
        this == null || this.isBlank() -> ""
        else -> replace(".html", "")
    }
}

internal fun String?.getPath(): String {
    return when {
        this == null || this.isBlank() -> ""
        else -> substringBefore("?")
    }
}

internal fun String?.ifEmpty(defaultValue: String = ""): String {
    return if (this.isNullOrEmpty()) defaultValue else this
}

/**
 * The provider gets the original value, which is null or "".
 */
internal fun String?.ifEmpty(defaultValueProvider: (String?) -> String): String {
    return if (this.isNullOrEmpty()) defaultValueProvider(this) else this
}

internal fun String.replaceApplet(name: String?): String {
    if (name == null) return this
    return this.replace("小程序", name).replace("mini-app", name)
}

internal fun String?.resolveAppletName(tag: String? = null): String {
    this ?: return ""
    // The applet text comes from the process's own configuration; outside the applet process the
    // client config may be null.
    val appletName = if (FinAppEnv.isAppletProcess()) {
        FinAppEnv.finAppConfig.appletText
    } else {
        FinAppClient.finAppConfig?.appletText
    }
    // The text is returned unchanged unless it has at least one term to replace and a non-blank
    // applet name is set.
    if (!contains("小程序") && !contains("mini-app") || appletName.isNullOrBlank()) {
        return nullToEmpty()
    }
    // 用占位符保护tag，避免其中的文字被替换
    val temp = if (tag.isNullOrEmpty()) this else this.replace(tag, "!@#")
    val result = temp.replace("小程序", appletName).replace("mini-app", appletName)
    // The placeholder is turned back into the tag so that the tag's text stays as it was.
    return if (tag.isNullOrEmpty()) result else result.replace("!@#", tag)
}

/**
 * Empty text gives false; Character.isDigit also accepts non-ASCII Unicode digits.
 */
internal fun CharSequence.isDigitsOnly(): Boolean {
    if (isEmpty()) return false
    for (i in 0 until length) {
        if (!Character.isDigit(this[i])) {
            return false
        }
    }
    return true
}

internal fun CharSequence?.isFinFileUrl(): Boolean {
    return this?.startsWith("finfile://") == true
}

internal fun <T> String?.fromJsonObject(classOfT: Class<T>): T? {
    if (this.isNullOrBlank()) {
        return null
    }
    return try {
        // Only text that starts with "{" and ends with "}" is passed to Gson, so arrays and bare
        // values give null without parsing.
        if (this.startsWith("{").isNullOrFalse() || this.endsWith("}").isNullOrFalse()) {
            null
        } else {
            gSon.fromJson(this, classOfT)
        }
    } catch (e: JsonSyntaxException) {
        FLog.e("JSON", "json2Object error: $e")
        null
    }
}

internal fun String?.truncate(size: Int): String? {
    // A zero or negative size leaves the text unchanged.
    if (this == null || size <= 0) {
        return this
    }
    // The end index is capped at the length: "hello".truncate(3) gives "hel" and truncate(10)
    // gives "hello".
    return substring(0, length.coerceAtMost(size))
}

internal fun String.deleteAllWhiteSpaces(): String {
    return replace("\\s".toRegex(), "")
}

internal fun CharSequence?.isNotEmpty(): Boolean {
    return this != null && !TextUtils.isEmpty(this)
}

internal fun String?.nullToEmpty(): String {
    return this ?: ""
}

/** The string is one of the given values. */
internal fun String.isOneOf(values: Array<String>): Boolean = values.contains(this)

/** The text, or "" when it is null or empty. */
internal fun String?.ifEmpty(): String = ifEmpty("")
