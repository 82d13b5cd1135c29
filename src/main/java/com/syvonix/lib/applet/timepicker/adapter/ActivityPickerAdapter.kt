/*
 * Wheel adapter that shows each TimePickerItem value through DateUtils.localizeDateText, using the
 * held Activity to look up month names for non-Chinese locales.
 */
package com.syvonix.lib.applet.timepicker.adapter

import android.app.Activity
import com.syvonix.lib.applet.externallib.wheel.adapter.ListWheelAdapter
import com.syvonix.lib.applet.pagecontainer.widget.timepicker.model.TimePickerItem
import com.syvonix.lib.applet.timepicker.util.DateUtils

class ActivityPickerAdapter(private val activity: Activity) :
    ListWheelAdapter<TimePickerItem>() {

    override fun getItemText(item: TimePickerItem): Any {
        return DateUtils.localizeDateText(activity, item.value)
    }
}
