package com.syvonix.lib.applet.timepicker.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.externallib.wheel.adapter.ListWheelAdapter
import com.syvonix.lib.applet.pagecontainer.PageCore
import com.syvonix.lib.applet.pagecontainer.widget.timepicker.model.PickerNode
import com.syvonix.lib.applet.pagecontainer.widget.timepicker.model.TimePickerItem
import com.syvonix.lib.applet.timepicker.adapter.ActivityPickerAdapter
import com.syvonix.lib.applet.timepicker.adapter.MixedPickerAdapter
import com.syvonix.lib.applet.timepicker.adapter.PickerItemAdapter
import com.syvonix.lib.applet.timepicker.adapter.TimeTextAdapter
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The page's picker commands: bottom sheets of wheels (the framework's NumberPicker, fed by the
 * wheel adapters) that answer the page's callback with what was chosen, or fail with "cancel".
 */
object PickerViewHelper {

    /** The multi-column picker that is open, for updateMultiPicker. */
    private var multiPicker: PickerSheet? = null

    fun showDatePicker(activity: FragmentActivity, params: String?, callbackId: String?, pageCore: PageCore) {
        showDatePicker(activity, params) { pageCore.invokeCallbackHandler(callbackId, it) }
    }

    /**
     * params: value, start and end as "yyyy[-MM[-dd]]", fields "year", "month" or "day" (the
     * default). Answers value in the form fields asks for.
     */
    internal fun showDatePicker(activity: FragmentActivity, params: String?, answer: (String) -> Unit) {
        val json = JSONObject(params ?: "{}")
        val columns = when (json.optString("fields")) {
            "year" -> 1
            "month" -> 2
            else -> 3
        }
        val start = dateParts(DateUtils.validateDate(DateUtils.normalizeDate(json.optString("start")), "1900-01-01"))
        val end = dateParts(DateUtils.validateDate(DateUtils.normalizeDate(json.optString("end")), "2100-12-31"), 12, 31)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        val value = dateParts(DateUtils.validateDate(DateUtils.normalizeDate(json.optString("value")), today))
        val items = DateUtils.buildDateItems(activity, start[0], start[1], start[2], end[0], end[1], end[2])
        val event = "showDatePickerView"
        PickerSheet(activity, List(columns) { ActivityPickerAdapter(activity) }, { answer(apiFailString(event, "cancel")) }) { sheet ->
            val chosen = sheet.selected.mapIndexed { column, index -> number(items.childrenAt(sheet.selected, column)[index].value) }
            val date = chosen.mapIndexed { i, part -> if (i == 0) part.toString() else DateUtils.padZero(part.toString()) }
            answer(apiOk(event).put("value", date.joinToString("-")).toString())
        }.linked(items, value.take(columns).map { it.toString() }) { number(it.value).toString() }.show()
    }

    /** params: value, start and end as "HH:mm". Answers value as "HH:mm". */
    fun showTimePicker(context: Context, params: String?, callbackId: String?, pageCore: PageCore) {
        val json = JSONObject(params ?: "{}")
        val start = TimeUtils.validateTime(json.optString("start"), "00:00").split(":").map { it.toInt() }
        val end = TimeUtils.validateTime(json.optString("end"), "23:59").split(":").map { it.toInt() }
        val value = TimeUtils.validateTime(json.optString("value"), "00:00").split(":")
        val items = TimeUtils.buildHourItems(context, start[0], start[1], end[0], end[1])
        val event = "showTimePickerView"
        PickerSheet(context, listOf(TimeTextAdapter(), TimeTextAdapter()), { pageCore.invokeCallbackHandler(callbackId, apiFailString(event, "cancel")) }) { sheet ->
            val chosen = sheet.selected.mapIndexed { column, index -> TimeUtils.padZero(number(items.childrenAt(sheet.selected, column)[index].value).toString()) }
            pageCore.invokeCallbackHandler(callbackId, apiOk(event).put("value", chosen.joinToString(":")).toString())
        }.linked(items, value.map { it.toInt().toString() }) { number(it.value).toString() }.show()
    }

    /** params: range (texts, or objects shown by rangeKey) and value, the index shown first. Answers index. */
    fun showPicker(context: Context, params: String?, callbackId: String?, pageCore: PageCore) {
        val json = JSONObject(params ?: "{}")
        val column = rangeItems(json.optJSONArray("range"), json.optString("rangeKey"))
        val event = "showPickerView"
        PickerSheet(context, listOf(PickerItemAdapter()), { pageCore.invokeCallbackHandler(callbackId, apiFailString(event, "cancel")) }) { sheet ->
            pageCore.invokeCallbackHandler(callbackId, apiOk(event).put("index", sheet.selected[0]).toString())
        }.columns(listOf(column), listOf(json.optInt("value"))).show()
    }

    /** params: array (one range per column), rangeKey and current (the index shown in each). Answers current. */
    fun showMultiSelectorPicker(context: Context, params: String?, callbackId: String?, pageCore: PageCore) {
        val json = JSONObject(params ?: "{}")
        val array = json.optJSONArray("array") ?: JSONArray()
        val rangeKey = json.optString("rangeKey")
        val columns = List(array.length()) { rangeItems(array.optJSONArray(it), rangeKey) }
        val current = json.optJSONArray("current")
        val event = "showMultiPickerView"
        multiPicker = PickerSheet(context, columns.map { PickerItemAdapter() }, {
            multiPicker = null
            pageCore.invokeCallbackHandler(callbackId, apiFailString(event, "cancel"))
        }) { sheet ->
            multiPicker = null
            pageCore.invokeCallbackHandler(callbackId, apiOk(event).put("current", JSONArray(sheet.selected)).toString())
        }.columns(columns, List(columns.size) { current?.optInt(it) ?: 0 }).also { it.show() }
    }

    /** params: column, and its new array and current index, for the multi-column picker that is open. */
    fun updateMultiPicker(context: Context, params: String?, callbackId: String?, pageCore: PageCore) {
        val event = "updateMultiPickerView"
        val sheet = multiPicker
        val json = JSONObject(params ?: "{}")
        val column = json.optInt("column", -1)
        if (sheet == null || column !in sheet.selected.indices) {
            pageCore.invokeCallbackHandler(callbackId, apiFailString(event))
            return
        }
        sheet.updateColumn(column, rangeItems(json.optJSONArray("array"), json.optString("rangeKey")), json.optInt("current"))
        pageCore.invokeCallbackHandler(callbackId, apiOk(event).toString())
    }

    /** Province, city and district wheels over the region data. Answers value (names) and code. */
    fun showRegionPicker(context: Context, params: String?, callbackId: String?, pageCore: PageCore) {
        val regions = loadRegions(context)
        val event = "showMultiPickerView"
        val value = JSONObject(params ?: "{}").optJSONArray("value")
        PickerSheet(context, List(3) { MixedPickerAdapter() }, { pageCore.invokeCallbackHandler(callbackId, apiFailString(event, "cancel")) }) { sheet ->
            val province = regions[sheet.selected[0]]
            val city = province.children[sheet.selected[1]]
            val district = city.children[sheet.selected[2]]
            pageCore.invokeCallbackHandler(callbackId, apiOk(event)
                .put("value", JSONArray(listOf(province.text, city.text, district.text)))
                .put("code", JSONArray(listOf(province.code, city.code, district.code))).toString())
        }.regions(regions, List(3) { value?.optString(it).orEmpty() }).show()
    }

    /**
     * The regions below params' code ("" for the provinces) as [{name, code}], with the level
     * they are ("province", "city", "district"; "" when the code is unknown).
     */
    fun getRegionData(context: Context, params: String?): Pair<JSONArray, String> {
        val code = JSONObject(params ?: "{}").optString("code")
        val provinces = loadRegions(context)
        val (names, type) = when {
            code.isEmpty() -> provinces.map { it.text to it.code } to "province"
            else -> provinces.firstOrNull { it.code == code }?.let { province -> province.children.map { it.text to it.code } to "city" }
                ?: provinces.flatMap { it.children }.firstOrNull { it.code == code }?.let { city -> city.children.map { it.text to it.code } to "district" }
                ?: (emptyList<Pair<String, String>>() to "")
        }
        return JSONArray(names.map { JSONObject().put("name", it.first).put("code", it.second) }) to type
    }

    private fun loadRegions(context: Context): List<PickerNode> {
        val json = JSONArray(context.assets.open(REGION_ASSET).bufferedReader().use { it.readText() })
        fun <T> JSONArray.mapObjects(block: (JSONObject) -> T) = List(length()) { block(getJSONObject(it)) }
        return json.mapObjects { province ->
            PickerNode(province.getString("name"), province.getString("code"), province.getJSONArray("children").mapObjects { city ->
                PickerNode.PickerBranch(city.getString("name"), city.getString("code"), city.getJSONArray("children").mapObjects { district ->
                    PickerNode.PickerBranch.PickerLeaf(district.getString("name"), district.getString("code"))
                })
            })
        }
    }

    private fun rangeItems(range: JSONArray?, rangeKey: String): List<TimePickerItem> {
        range ?: return emptyList()
        return List(range.length()) { i ->
            val item = range.opt(i)
            TimePickerItem(if (item is JSONObject) item.optString(rangeKey) else item.toString())
        }
    }

    /** [year, month, day] of "yyyy[-MM[-dd]]", missing parts given as month and day. */
    private fun dateParts(value: String, month: Int = 1, day: Int = 1): List<Int> {
        val parts = value.split("-").map { it.toInt() }
        return listOf(parts[0], parts.getOrElse(1) { month }, parts.getOrElse(2) { day })
    }

    /** The number a wheel label starts with ("2020年" is 2020). */
    private fun number(label: String): Int = label.takeWhile { it.isDigit() }.toInt()

    /** The items of column, following the chosen items of the columns before it. */
    private fun List<TimePickerItem>.childrenAt(selected: List<Int>, column: Int): List<TimePickerItem> {
        var items = this
        for (i in 0 until column) {
            items = items[selected[i]].children
        }
        return items
    }

    private const val REGION_ASSET = "fin_applet_region.json"

    /**
     * A bottom sheet of wheels with cancel and confirm. In a linked sheet each column lists the
     * children of the item chosen in the column before.
     */
    private class PickerSheet(
        context: Context,
        private val adapters: List<ListWheelAdapter<out Any>>,
        private val onCancel: () -> Unit,
        private val onConfirm: (PickerSheet) -> Unit
    ) : Dialog(context) {

        private val wheels = adapters.map { NumberPicker(context).apply { wrapSelectorWheel = false } }
        val selected: MutableList<Int> = MutableList(adapters.size) { 0 }
        private var answered = false

        init {
            val buttons = LinearLayout(context)
            buttons.addView(button(context, R.string.fin_applet_cancel) { finish(onCancel) }, LinearLayout.LayoutParams(0, -2, 1f))
            buttons.addView(button(context, R.string.fin_applet_text_area_done) { finish { onConfirm(this) } }, LinearLayout.LayoutParams(0, -2, 1f))
            val row = LinearLayout(context)
            wheels.forEach { row.addView(it, LinearLayout.LayoutParams(0, -2, 1f)) }
            val content = LinearLayout(context)
            content.orientation = LinearLayout.VERTICAL
            content.addView(buttons)
            content.addView(row)
            setContentView(content)
            setOnCancelListener { finish(onCancel) }
            window?.setGravity(Gravity.BOTTOM)
        }

        private fun button(context: Context, text: Int, onClick: () -> Unit) = TextView(context).apply {
            setText(text)
            gravity = Gravity.CENTER
            setPadding(0, 32, 0, 32)
            setOnClickListener { onClick() }
        }

        private fun finish(action: () -> Unit) {
            if (!answered) {
                answered = true
                action()
            }
            dismiss()
        }

        override fun show() {
            super.show()
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /** Shows column's items and selects index (kept within them). */
        @Suppress("UNCHECKED_CAST")
        private fun <T> setColumn(column: Int, items: List<T>, index: Int) {
            val adapter = adapters[column] as ListWheelAdapter<T>
            adapter.setData(items)
            val wheel = wheels[column]
            wheel.displayedValues = null
            wheel.minValue = 0
            wheel.maxValue = maxOf(items.size - 1, 0)
            wheel.displayedValues = adapter.getItemTexts()
            selected[column] = index.coerceIn(0, wheel.maxValue)
            wheel.value = selected[column]
        }

        fun columns(columns: List<List<TimePickerItem>>, current: List<Int>) = apply {
            columns.forEachIndexed { i, items ->
                setColumn(i, items, current[i])
                wheels[i].setOnValueChangedListener { _, _, index -> selected[i] = index }
            }
        }

        fun updateColumn(column: Int, items: List<TimePickerItem>, current: Int) = setColumn(column, items, current)

        /** Columns over the item tree, each first showing the item whose key() is in values. */
        fun linked(items: List<TimePickerItem>, values: List<String>, key: (TimePickerItem) -> String) = apply {
            fun fill(column: Int, keepValue: Boolean) {
                for (i in column until wheels.size) {
                    val list = items.childrenAt(selected, i)
                    val wanted = if (keepValue) list.indexOfFirst { key(it) == values[i] } else 0
                    setColumn(i, list, maxOf(wanted, 0))
                }
            }
            fill(0, true)
            wheels.forEachIndexed { i, wheel ->
                wheel.setOnValueChangedListener { _, _, index ->
                    selected[i] = index
                    fill(i + 1, false)
                }
            }
        }

        /** Province, city and district columns, each first showing the region named in names. */
        fun regions(provinces: List<PickerNode>, names: List<String>) = apply {
            fun fill(column: Int, keepNames: Boolean) {
                val province = provinces.getOrNull(selected[0])
                val city = province?.children?.getOrNull(selected[1])
                val lists: List<List<Any>> = listOf(provinces, province?.children.orEmpty(), city?.children.orEmpty())
                val texts: List<List<String>> = listOf(provinces.map { it.text }, province?.children.orEmpty().map { it.text }, city?.children.orEmpty().map { it.text })
                setColumn(column, lists[column], if (keepNames) maxOf(texts[column].indexOf(names[column]), 0) else 0)
                if (column < 2) fill(column + 1, keepNames)
            }
            fill(0, true)
            wheels.forEachIndexed { i, wheel ->
                wheel.setOnValueChangedListener { _, _, index ->
                    selected[i] = index
                    if (i < 2) fill(i + 1, false)
                }
            }
        }
    }
}
