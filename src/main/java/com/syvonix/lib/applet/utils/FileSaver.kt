package com.syvonix.lib.applet.utils

import java.io.File

/** Copies the file at a path into a directory under a given name. */
class FileSaver {

    fun save(path: String, dir: String?, name: String): File {
        val target = File(dir, name)
        target.parentFile?.mkdirs()
        return File(path).copyTo(target, overwrite = true)
    }
}
