package com.syvonix.lib.applet.pagecontainer.widget.timepicker.model

/**
 * A three-level tree for linked picker columns (province, city and district for the region
 * picker): each level lists the next one.
 */
class PickerNode(val text: String, val code: String, val children: List<PickerBranch>) {

    class PickerBranch(val text: String, val code: String, val children: List<PickerLeaf>) {

        class PickerLeaf(val text: String, val code: String)
    }
}
