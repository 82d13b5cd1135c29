package com.syvonix.lib.applet.page.input

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

/** The runtime's edit text, under the page's native editors (EmbeddedEditText). */
internal open class BaseEditText(context: Context) : AppCompatEditText(context)
