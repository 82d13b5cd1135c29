package com.syvonix.lib.applet.externallib.wheel.adapter

/**
 * The items of one wheel column, with the label each one shows.
 */
abstract class ListWheelAdapter<T> {

    private val items: MutableList<T> = ArrayList()

    abstract fun getItemText(item: T): Any

    /**
     * The items are copied, so later edits to the caller's list are not seen.
     */
    fun setData(data: List<T>) {
        items.clear()
        items.addAll(data)
    }

    fun getItemCount(): Int = items.size

    fun getItem(index: Int): T? = items.getOrNull(index)

    /**
     * The labels in item order; an empty column gives a single empty label, as a wheel always
     * shows one row.
     */
    fun getItemTexts(): Array<String> {
        if (items.isEmpty()) {
            return arrayOf("")
        }
        return items.map { getItemText(it).toString() }.toTypedArray()
    }
}
