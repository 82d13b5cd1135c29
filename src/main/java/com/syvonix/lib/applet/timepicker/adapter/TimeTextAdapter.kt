/*
 * Wheel adapter that shows each TimePickerItem value through TimeUtils.localizeTimeText, which
 * strips the hour and minute suffixes outside Chinese locales.
 */
package com.syvonix.lib.applet.timepicker.adapter

import com.syvonix.lib.applet.externallib.wheel.adapter.ListWheelAdapter
import com.syvonix.lib.applet.pagecontainer.widget.timepicker.model.TimePickerItem
import com.syvonix.lib.applet.timepicker.util.TimeUtils

class TimeTextAdapter : ListWheelAdapter<TimePickerItem>() {

    override fun getItemText(item: TimePickerItem): Any {
        return TimeUtils.localizeTimeText(item.value)
    }
}
