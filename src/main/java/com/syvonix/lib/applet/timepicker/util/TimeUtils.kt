/*
 * Compares, checks and pads H:mm time strings, and builds an hour and minute tree of
 * TimePickerItem labels for an inclusive range. buildHourItems fills each hour's children
 * directly, while localizeTimeText strips the hour and minute suffixes outside Chinese locales.
 */
package com.syvonix.lib.applet.timepicker.util

import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.pagecontainer.widget.timepicker.model.TimePickerItem
import java.util.Locale

object TimeUtils {

    /**
     * Non-numeric parts count as 0, and valueB is returned when valueA is not later, so ties give
     * valueB; minutes are read by index only when the hours are equal, so both values need a colon
     * then.
     */
    fun laterTime(valueA: String, valueB: String): String {
        val a = valueA.split(":").map { it.toIntOrNull() ?: 0 }
        val b = valueB.split(":").map { it.toIntOrNull() ?: 0 }
        if (a[0] <= b[0] && (a[0] < b[0] || a[1] <= b[1])) {
            return valueB
        }
        return valueA
    }

    /**
     * Returns valueB when valueA is not earlier, so ties give valueB; earlierTime('10:05', '9:50')
     * compares hours 10 and 9 and returns '9:50'.
     */
    fun earlierTime(valueA: String, valueB: String): String {
        val a = valueA.split(":").map { it.toIntOrNull() ?: 0 }
        val b = valueB.split(":").map { it.toIntOrNull() ?: 0 }
        if (a[0] >= b[0] && (a[0] > b[0] || a[1] >= b[1])) {
            return valueB
        }
        return valueA
    }

    fun validateTime(value: String, defValue: String): String {
        // Accepts hours 0 to 23 and minutes 0 to 59 with optional leading zeros, so '7:5' and
        // '07:05' pass, while '24:00' and '7:60' fall back to defValue.
        if (!value.matches(Regex("^(([0-1]?[0-9])|([2][0-3])):([0-5]?[0-9])$"))) {
            return defValue
        }
        return value
    }

    fun buildHourItems(
        context: Context,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int
    ): List<TimePickerItem> {
        val hourItems = mutableListOf<TimePickerItem>()

        // The start hour begins at startMinute and ends at endMinute when it is also the end hour,
        // the end hour stops at endMinute, and other hours get 0 to 59; startHour above endHour
        // gives an empty list.
        for (hourIndex in startHour..endHour) {
            val hourItem = TimePickerItem("$hourIndex${context.getString(R.string.fin_time_picker_hour)}")
            when {
                hourIndex == startHour -> {
                    for (minuteIndex in startMinute..(if (hourIndex == endHour) endMinute else 59)) {
                        val minuteItem = TimePickerItem("$minuteIndex${context.getString(R.string.fin_time_picker_minute)}")
                        hourItem.children.add(minuteItem)
                    }
                }
                hourIndex == endHour -> {
                    for (minuteIndex in 0..endMinute) {
                        val minuteItem = TimePickerItem("$minuteIndex${context.getString(R.string.fin_time_picker_minute)}")
                        hourItem.children.add(minuteItem)
                    }
                }
                else -> {
                    for (minuteIndex in 0..59) {
                        val minuteItem = TimePickerItem("$minuteIndex${context.getString(R.string.fin_time_picker_minute)}")
                        hourItem.children.add(minuteItem)
                    }
                }
            }
            hourItems.add(hourItem)
        }
        return hourItems
    }

    fun localizeTimeText(value: String): String {
        val locale = FinAppEnv.finAppConfig.locale ?: Locale.CHINESE
        if (locale == Locale.CHINESE || locale == Locale.CHINA) {
            return value
        }
        // value 格式为 (\d+)时|（\d+)分
        return value.removeSuffix("时").removeSuffix("分")
    }

    fun padZero(value: String): String {
        return if (value.length == 1) {
            "0$value"
        } else {
            value
        }
    }
}
