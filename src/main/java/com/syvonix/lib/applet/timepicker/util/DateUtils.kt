/*
 * Compares, checks and pads date strings in the yyyy, yyyy-MM and yyyy-MM-dd forms, and builds a
 * year, month and day tree of TimePickerItem labels for an inclusive range. buildDateItems hands
 * each year to addMonthItems, which hands each month to addDayItems; every level receives the full
 * start and end bounds and picks its own limits from them. localizeDateText later strips or swaps
 * those labels for non-Chinese locales, and each parsing call creates its own SimpleDateFormat.
 */
package com.syvonix.lib.applet.timepicker.util

import android.app.Activity
import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.pagecontainer.widget.timepicker.model.TimePickerItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * Ordered coarse to fine for validateDate, so a value is accepted by the shortest pattern
     * whose formatted output reproduces it exactly.
     */
    private val yearToFullPatterns: List<String> = arrayListOf(
        "yyyy",
        "yyyy-MM",
        "yyyy-MM-dd"
    )

    /**
     * Ordered fine to coarse for laterDate and earlierDate, so both values end up compared at the
     * finest pattern that parses both.
     */
    private val fullToYearPatterns: List<String> = arrayListOf(
        "yyyy-MM-dd",
        "yyyy-MM",
        "yyyy"
    )

    /**
     * Returns valueB when both parse and valueA is not after it, so ties give valueB; if no
     * pattern parses both, valueA is returned.
     */
    fun laterDate(valueA: String, valueB: String): String {
        var a: Date? = null
        var b: Date? = null
        // Each pass reparses both values and overwrites earlier results, and parse ignores
        // trailing text, so for '2020-05-01' against '2021' the first two passes fail on b, and
        // the yyyy pass gives 2020-01-01 and 2021-01-01 and stops the loop.
        for (pattern in fullToYearPatterns) {
            val sdf = SimpleDateFormat(pattern, Locale.CHINA)
            try {
                a = sdf.parse(valueA)
            } catch (ignore: Exception) {
            }
            try {
                b = sdf.parse(valueB)
            } catch (ignore: Exception) {
            }
            if (a != null && b != null) {
                break
            }
        }
        if (a != null && b != null && a <= b) {
            return valueB
        }
        return valueA
    }

    /**
     * Mirror of laterDate: returns valueB only when both parse and valueA is strictly after it, so
     * ties and unparsable input give valueA.
     */
    fun earlierDate(valueA: String, valueB: String): String {
        var a: Date? = null
        var b: Date? = null
        for (pattern in fullToYearPatterns) {
            val sdf = SimpleDateFormat(pattern, Locale.CHINA)
            try {
                a = sdf.parse(valueA)
            } catch (ignore: Exception) {
            }
            try {
                b = sdf.parse(valueB)
            } catch (ignore: Exception) {
            }
            if (a != null && b != null) {
                break
            }
        }
        if (a != null && b != null && a > b) {
            return valueB
        }
        return valueA
    }

    /**
     * Returns value only if some pattern parses it and formats it back to the identical string,
     * otherwise defValue; '2020-05' passes, while '2020-5' and the lenient rollover of
     * '2020-13-01' fail the round trip.
     */
    fun validateDate(value: String, defValue: String): String {
        for (pattern in yearToFullPatterns) {
            val sdf = SimpleDateFormat(pattern, Locale.CHINA)
            try {
                val date = sdf.parse(value)
                if (date != null && sdf.format(date) == value) {
                    return value
                }
            } catch (ignore: Exception) {
            }
        }
        return defValue
    }

    // date 格式必须为 "yyyy-MM-dd"
    fun normalizeDate(value: String): String {
        // Pads month and day to two digits so '2020-5-1' becomes '2020-05-01'; a value without
        // exactly three dash-separated parts comes back unchanged, and the year is never padded.
        val parts = value.split("-")
        if (parts.size != 3) {
            return value
        }
        return parts[0] + "-" + parts[1].padStart(2, '0') + "-" + parts[2].padStart(2, '0')
    }

    /**
     * Prefixes a zero only to one-character strings, so '7' gives '07' while '' and '123' come
     * back unchanged.
     */
    fun padZero(value: String): String {
        return if (value.length == 1) {
            "0$value"
        } else {
            value
        }
    }

    /**
     * Each year label is the number plus the year suffix resource; startYear above endYear gives
     * an empty list. For 2020-11-15 to 2021-02-10 the result is 2020 with November days 15 to 30
     * and December 1 to 31, then 2021 with January 1 to 31 and February 1 to 10.
     */
    fun buildDateItems(
        context: Context,
        startYear: Int,
        startMonth: Int,
        startDay: Int,
        endYear: Int,
        endMonth: Int,
        endDay: Int
    ): List<TimePickerItem> {
        val dateItems = mutableListOf<TimePickerItem>()

        for (yearIndex in startYear..endYear) {
            val yearItem = TimePickerItem("$yearIndex${context.getString(R.string.fin_time_picker_year)}")
            addMonthItems(
                context,
                yearIndex,
                yearItem,
                startYear,
                startMonth,
                startDay,
                endYear,
                endMonth,
                endDay
            )
            dateItems.add(yearItem)
        }

        return dateItems
    }

    /**
     * Because the start-year check comes first, a single-year range never reaches the end-year
     * branch, and its months are cut at both startMonth and endMonth.
     */
    private fun addMonthItems(
        context: Context,
        year: Int,
        yearItem: TimePickerItem,
        startYear: Int,
        startMonth: Int,
        startDay: Int,
        endYear: Int,
        endMonth: Int,
        endDay: Int
    ) {
        when {
            year == startYear -> {
                val lastMonth = if (startYear == endYear) endMonth else 12
                for (monthIndex in startMonth..lastMonth) {
                    val monthItem =
                        TimePickerItem("$monthIndex${context.getString(R.string.fin_time_picker_month)}")
                    addDayItems(
                        context,
                        year,
                        monthIndex,
                        monthItem,
                        startYear,
                        startMonth,
                        startDay,
                        endYear,
                        endMonth,
                        endDay
                    )
                    yearItem.children.add(monthItem)
                }
            }
            year == endYear -> {
                val firstMonth = 1
                for (monthIndex in firstMonth..endMonth) {
                    val monthItem =
                        TimePickerItem("$monthIndex${context.getString(R.string.fin_time_picker_month)}")
                    addDayItems(
                        context,
                        year,
                        monthIndex,
                        monthItem,
                        startYear,
                        startMonth,
                        startDay,
                        endYear,
                        endMonth,
                        endDay
                    )
                    yearItem.children.add(monthItem)
                }
            }
            else -> {
                for (monthIndex in 1..12) {
                    val monthItem =
                        TimePickerItem("$monthIndex${context.getString(R.string.fin_time_picker_month)}")
                    addDayItems(
                        context,
                        year,
                        monthIndex,
                        monthItem,
                        startYear,
                        startMonth,
                        startDay,
                        endYear,
                        endMonth,
                        endDay
                    )
                    yearItem.children.add(monthItem)
                }
            }
        }
    }

    /**
     * Branch order matters: a month that is both start and end must take the first branch so that
     * startDay and endDay apply together. Months away from the range edges get daysInMonth days.
     */
    private fun addDayItems(
        context: Context,
        year: Int,
        month: Int,
        monthItem: TimePickerItem,
        startYear: Int,
        startMonth: Int,
        startDay: Int,
        endYear: Int,
        endMonth: Int,
        endDay: Int
    ) {
        when {
            // The start month runs to the real length of the month, or to endDay when it is also
            // the end month. The end month is cut at endDay.
            year == startYear && month == startMonth -> {
                val lastDay = if (year == endYear && month == endMonth) endDay else daysInMonth(year, month)
                for (dayIndex in startDay..lastDay) {
                    val dayItem =
                        TimePickerItem("$dayIndex${context.getString(R.string.fin_time_picker_day)}")
                    monthItem.children.add(dayItem)
                }
            }
            year == endYear && month == endMonth -> {
                for (dayIndex in 1..endDay) {
                    val dayItem =
                        TimePickerItem("$dayIndex${context.getString(R.string.fin_time_picker_day)}")
                    monthItem.children.add(dayItem)
                }
            }
            else -> {
                for (dayIndex in 1..daysInMonth(year, month)) {
                    val dayItem =
                        TimePickerItem("$dayIndex${context.getString(R.string.fin_time_picker_day)}")
                    monthItem.children.add(dayItem)
                }
            }
        }
    }

    /**
     * Uses the Gregorian leap rule, so February has 29 days in 2024 and 2000 but 28 in 1900; a
     * month outside 1 to 12 gives 0, which leaves the 1..0 day loop empty.
     */
    private fun daysInMonth(year: Int, month: Int): Int {
        return when (month) {
            1, 3, 5, 7, 8, 10, 12 -> {
                31
            }
            2 -> {
                if ((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0))) {
                    29
                } else {
                    28
                }
            }
            4, 6, 9, 11 -> {
                30
            }
            else -> 0
        }
    }

    /**
     * Returns value unchanged when the locale, Locale.CHINESE if unset, equals Locale.CHINESE or
     * Locale.CHINA; other Chinese variants such as zh_TW are not equal and get converted.
     */
    fun localizeDateText(activity: Activity, value: String): String {
        val locale = FinAppEnv.finAppConfig.locale ?: Locale.CHINESE
        if (locale == Locale.CHINESE || locale == Locale.CHINA) {
            return value
        }
        // value 格式为 (\d+)年|（\d+)月|（\d+)日
        return when {
            // The year and day suffixes are dropped, months 1 to 12 become the month name
            // resources, and anything else, such as '13月', is returned as is.
            value.contains("年") -> {
                value.removeSuffix("年")
            }
            value.contains("月") -> {
                when (value) {
                    "1月" -> {
                        activity.getString(R.string.fin_time_picker_month_1)
                    }
                    "2月" -> {
                        activity.getString(R.string.fin_time_picker_month_2)
                    }
                    "3月" -> {
                        activity.getString(R.string.fin_time_picker_month_3)
                    }
                    "4月" -> {
                        activity.getString(R.string.fin_time_picker_month_4)
                    }
                    "5月" -> {
                        activity.getString(R.string.fin_time_picker_month_5)
                    }
                    "6月" -> {
                        activity.getString(R.string.fin_time_picker_month_6)
                    }
                    "7月" -> {
                        activity.getString(R.string.fin_time_picker_month_7)
                    }
                    "8月" -> {
                        activity.getString(R.string.fin_time_picker_month_8)
                    }
                    "9月" -> {
                        activity.getString(R.string.fin_time_picker_month_9)
                    }
                    "10月" -> {
                        activity.getString(R.string.fin_time_picker_month_10)
                    }
                    "11月" -> {
                        activity.getString(R.string.fin_time_picker_month_11)

                    }
                    "12月" -> {
                        activity.getString(R.string.fin_time_picker_month_12)
                    }
                    else -> {
                        value
                    }
                }
            }
            value.contains("日") -> {
                value.removeSuffix("日")
            }
            else -> {
                value
            }
        }
    }
}
