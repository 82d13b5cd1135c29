/*
 * Extends the wheel data source with turning items into display text and mapping a value back to
 * an index. getItemText either wraps the index around the data or returns an empty string when it
 * is out of range, then formatItem takes the first non-null result of the formatter, the label
 * function, toString, and finally an empty string. resolveIndex tries the resolver object, then
 * the resolver function, then a linear search comparing either raw items or their text.
 */
package com.syvonix.lib.applet.externallib.wheel.adapter

import com.syvonix.lib.applet.externallib.wheel.formatter.WheelFormatter

internal open class WheelAdapter<T>(dataList: List<T>?) :
    WheelDataSource<T>(dataList) {

    interface OnChangeListener {
        fun onChanged()
    }

    private var formatter: WheelFormatter? = null
    private var labelFormatter: ((Any?) -> String?)? = null
    private var selectionListener: OnChangeListener? = null
    private var currentIndex: Int = 0
    private var indexResolver: IndexResolver? = null
    private var indexResolverFn: ((WheelAdapter<out Any?>?, Any?) -> Int?)? = null

    fun setFormatter(formatter: WheelFormatter?) {
        this.formatter = formatter
    }

    fun setLabelFormatter(labelFormatter: ((Any?) -> String?)?) {
        this.labelFormatter = labelFormatter
    }

    fun setSelectionListener(listener: OnChangeListener?) {
        this.selectionListener = listener
    }

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    fun setIndexResolver(indexResolver: IndexResolver?) {
        this.indexResolver = indexResolver
    }

    fun <T> getItem(index: Int) = getItemAt(index) as? T

    fun setIndexResolverFn(indexResolverFn: ((WheelAdapter<out Any?>?, Any?) -> Int?)?) {
        this.indexResolverFn = indexResolverFn
    }

    open fun getItemText(index: Int): String {
        val itemCount = getItemCount()
        if (itemCount == 0) {
            return ""
        }
        // With the range disabled the index wraps around the data.
        return if (isRangeDisabled()) {
            // Example with 5 items and index -7: -7 % 5 is -2, plus 5 gives 3.
            var actualIndex = index % itemCount
            if (actualIndex < 0) actualIndex += itemCount
            formatItem(getItemAt(actualIndex))
        } else {
            // With 5 items, index 5 or -1 yields an empty string instead of wrapping.
            if (index < 0 || itemCount <= index) {
                ""
            } else formatItem(getItemAt(index))
        }
    }

    open fun formatItem(item: Any?): String {
        // A formatter that returns null falls through to the label function rather than ending the
        // chain.
        return formatter?.format(item)
            ?: labelFormatter?.invoke(item)
            ?: item?.toString()
            ?: ""
    }

    fun <V> getCurrentItem(): V? {
        // The listener is notified on every read of the current item, not only when the index
        // changes.
        selectionListener?.onChanged()
        return getItem(currentIndex)
    }

    fun resolveIndex(value: Any?, useText: Boolean): Int {
        // Whatever the resolver object returns is final, including -1; the function and the search
        // are not tried.
        indexResolver?.let { return it.resolve(this, value) }
        // A null from the function falls back to the search.
        indexResolverFn?.invoke(this, value)?.let { return it }
        return indexOf(value, useText)
    }

    /**
     * Searches the visible list, so with an active range the result is an index within that range;
     * returns the first match or -1.
     */
    private fun indexOf(value: Any?, useText: Boolean): Int {
        val dataList = getDataList()
        val size = dataList.size
        for (i in 0 until size) {
            val matched = if (useText) {
                // Text mode compares a String to the value, so it only matches when the value is a
                // String.
                getItemText(i) == value
            } else {
                dataList[i] == value
            }
            if (matched) {
                return i
            }
        }
        return -1
    }

}
