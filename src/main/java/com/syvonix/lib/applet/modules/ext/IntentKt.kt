/*
 * Builds Android Intents that target a given class, carry extras given as key-value pairs, and set
 * launch flags. createIntent makes the Intent and passes any pairs to putExtrasFromPairs, which
 * checks each value's runtime type and calls the matching putExtra overload. The flag helpers add
 * flags to the same Intent and return it, so calls can be chained before startBy launches it.
 */
package com.syvonix.lib.applet.modules.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Intent相关扩展，包括Activity跳转扩展
 */
internal fun <T> createIntent(
    ctx: Context,
    clazz: Class<out T>,
    vararg params: Pair<String, Any?>
): Intent {
    // The Intent targets the given class within the caller's context.
    val intent = Intent(ctx, clazz)
    // Extras are copied only when at least one pair was given, so a call with no pairs adds no
    // extras.
    if (params.isNotEmpty()) putExtrasFromPairs(intent, params)
    return intent
}

/**
 * Reified form: the target class comes from the type argument, so createIntent<Foo>("id" to 1)
 * targets Foo::class.java.
 */
internal inline fun <reified T> Context.createIntent(vararg params: Pair<String, Any?>): Intent =
    createIntent(this, T::class.java, *params)

/**
 * The predicate runs once, at call time; when it returns false the Intent is returned with no
 * change.
 */
internal fun Intent.addFlagsIf(flag: Int, predicate: () -> Boolean): Intent {
    if (predicate()) {
        addFlags(flag)
    }
    return this
}

internal fun Intent.newDocument(): Intent {
    // From API 21 (LOLLIPOP) FLAG_ACTIVITY_NEW_DOCUMENT is set; older releases get the deprecated
    // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
    } else {
        @Suppress("DEPRECATION")
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
    }
    return this
}

internal fun Intent.newTask(): Intent {
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return this
}

/**
 * Combines FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_SINGLE_TOP and FLAG_ACTIVITY_CLEAR_TOP on one
 * Intent.
 */
internal inline fun Intent.singleTask(): Intent {
    return newTask().singleTop().clearTop()
}

internal fun Intent.singleTop(): Intent {
    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    return this
}

internal fun Intent.startBy(context: Context) {
    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
    // not an Activity, such as an Application or Service, so the flag is added only in that case.
    context.startActivity(addFlagsIf(Intent.FLAG_ACTIVITY_NEW_TASK) { context !is Activity })
}

internal fun Intent.clearTop(): Intent {
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    return this
}

/**
 * Throws IllegalArgumentException naming the key and class when a value, or an object array's
 * element type, has no matching branch.
 */
private fun putExtrasFromPairs(intent: Intent, params: Array<out Pair<String, Any?>>) {
    for (pair in params) {
        when (val value = pair.second) {
            // A bare null would match several putExtra overloads, so the cast picks the
            // Serializable one and stores a null extra under the key.
            null -> intent.putExtra(pair.first, null as Serializable?)
            is Int -> intent.putExtra(pair.first, value)
            is Long -> intent.putExtra(pair.first, value)
            is CharSequence -> intent.putExtra(pair.first, value)
            is String -> intent.putExtra(pair.first, value)
            is Float -> intent.putExtra(pair.first, value)
            is Double -> intent.putExtra(pair.first, value)
            is Char -> intent.putExtra(pair.first, value)
            is Short -> intent.putExtra(pair.first, value)
            is Boolean -> intent.putExtra(pair.first, value)
            is Serializable -> intent.putExtra(pair.first, value)
            is Bundle -> intent.putExtra(pair.first, value)
            is Parcelable -> intent.putExtra(pair.first, value)
            is Array<*> -> when {
                // Object arrays are checked by element type with isArrayOf, because the array type
                // alone does not show its elements.
                value.isArrayOf<CharSequence>() -> intent.putExtra(pair.first, value)
                value.isArrayOf<String>() -> intent.putExtra(pair.first, value)
                value.isArrayOf<Parcelable>() -> intent.putExtra(pair.first, value)
                else -> throw IllegalArgumentException("Intent extra ${pair.first} has wrong type ${value.javaClass.name}")
            }
            is IntArray -> intent.putExtra(pair.first, value)
            is LongArray -> intent.putExtra(pair.first, value)
            is FloatArray -> intent.putExtra(pair.first, value)
            is DoubleArray -> intent.putExtra(pair.first, value)
            is CharArray -> intent.putExtra(pair.first, value)
            is ShortArray -> intent.putExtra(pair.first, value)
            is BooleanArray -> intent.putExtra(pair.first, value)
            else -> throw IllegalArgumentException("Intent extra ${pair.first} has wrong type ${value.javaClass.name}")
        }
    }
}
