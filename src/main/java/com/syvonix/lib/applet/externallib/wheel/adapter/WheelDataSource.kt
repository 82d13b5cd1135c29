/*
 * Holds a private copy of the data and, optionally, a contiguous sub-range copied out of it. Reads
 * go through the sub-range only while one has been selected and ranges are not disabled; otherwise
 * they see the full list. selectRange rebuilds the sub-range from the current data, and an invalid
 * request drops the range so reads fall back to the full list.
 */
package com.syvonix.lib.applet.externallib.wheel.adapter

internal abstract class WheelDataSource<T>(dataList: List<T>? = null) {

    /**
     * Items are copied in, so later changes to the caller's list are not seen.
     */
    private val dataList: MutableList<T> = ArrayList()
    private val rangeDataList: MutableList<T> by lazy(ArrayListFactory())
    private var rangeDisabled: Boolean = false
    private var rangeActive: Boolean = false

    init {
        dataList?.let {
            setData(it)
        }
    }

    fun setRangeDisabled(disabled: Boolean) {
        rangeDisabled = disabled
    }

    fun getItemCount(): Int {
        return getDataList().size
    }

    fun getDataCount(): Int {
        return dataList.size
    }

    fun isRangeDisabled(): Boolean {
        return rangeDisabled
    }

    fun getItemAt(index: Int): T? {
        // Out-of-bounds indexes return null instead of throwing.
        if (rangeDisabled || !rangeActive) {
            if (isValidIndex(index, dataList)) {
                return dataList[index]
            }
        } else if (isValidIndex(index, rangeDataList)) {
            return rangeDataList[index]
        }
        return null
    }

    protected fun isValidIndex(index: Int, dataList: List<T>): Boolean {
        if (dataList.isEmpty()) {
            return false
        }
        return index in 0 until dataList.size
    }

    /**
     * The range copy still holds the earlier items until selectRange runs again.
     */
    fun setData(data: List<T>) {
        dataList.clear()
        dataList.addAll(data)
    }

    fun selectRange(start: Int, end: Int) {
        // Both ends must be inside the data and in order; an empty data list also fails here.
        if (start < 0 || end < 0 || start > end || !isValidIndex(start, dataList) || !isValidIndex(
                end,
                dataList
            )
        ) {
            rangeActive = false
            rangeDataList.clear()
            return
        }
        rangeActive = true
        rangeDataList.clear()
        var index = start
        // Both ends are inclusive: start 2 and end 4 on a 6-item list copy items 2, 3 and 4.
        while (index <= end) {
            rangeDataList.add(dataList[index])
            index++
        }
    }

    fun getDataList(): List<T> {
        // Disabling the range hides the selection without clearing it, so enabling it again
        // restores the same sub-range.
        return if (rangeDisabled || !rangeActive) {
            dataList
        } else {
            rangeDataList
        }
    }

    private class ArrayListFactory<E> : () -> MutableList<E> {
        override fun invoke(): MutableList<E> {
            return ArrayList()
        }
    }
}
