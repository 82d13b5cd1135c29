package com.syvonix.lib.applet.modules.ext

import android.app.Activity
import java.io.File
import java.io.FileFilter

/** The first value that is not null; the last one when all before it are null. */
fun <T> firstNonNull(vararg values: T?): T = values.firstOrNull { it != null } ?: values.last()!!

fun File.acceptOrNull(filter: FileFilter): File? = if (filter.accept(this)) this else null

fun List<File>?.deleteFiles() {
    this?.forEach { it.deleteRecursively() }
}

fun Activity.isFinishingOrDestroyed(): Boolean = isFinishing || isDestroyed

fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun Boolean?.isNotTrue(): Boolean = this != true

fun String?.orDefault(defaultValue: String = ""): String = if (isNullOrEmpty()) defaultValue else this

/** This value as a T; a value of another type throws ClassCastException. */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.ensureType(): T = this as T
