/*
 * Wheel adapter for lists of mixed item types: PickerNode, PickerBranch and PickerLeaf items show
 * their text, and any other item shows an empty string.
 */
package com.syvonix.lib.applet.timepicker.adapter

import com.syvonix.lib.applet.externallib.wheel.adapter.ListWheelAdapter
import com.syvonix.lib.applet.pagecontainer.widget.timepicker.model.PickerNode

class MixedPickerAdapter : ListWheelAdapter<Any>() {
    override fun getItemText(item: Any): Any {
        return when(item) {
            is PickerNode -> item.text
            is PickerNode.PickerBranch -> item.text
            is PickerNode.PickerBranch.PickerLeaf -> item.text
            else -> ""
        }
    }
}
