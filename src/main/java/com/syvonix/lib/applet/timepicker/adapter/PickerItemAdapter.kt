/*
 * Wheel adapter that shows each TimePickerItem value exactly as stored, with no localization.
 */
package com.syvonix.lib.applet.timepicker.adapter

import com.syvonix.lib.applet.externallib.wheel.adapter.ListWheelAdapter
import com.syvonix.lib.applet.pagecontainer.widget.timepicker.model.TimePickerItem

class PickerItemAdapter : ListWheelAdapter<TimePickerItem>() {

    override fun getItemText(item: TimePickerItem): Any {
        return item.value
    }
}
