package com.syvonix.lib.applet.pagecontainer.widget.timepicker.model

/**
 * One entry of a linked picker column (a year, month, day, hour or minute label); its children
 * fill the next column while it is selected.
 */
class TimePickerItem(val value: String) {
    val children: MutableList<TimePickerItem> = mutableListOf()
}
