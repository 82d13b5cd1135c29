package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep

internal object StepRecycler : (MutableList<out DrawStep>) -> Unit {
    override fun invoke(list: MutableList<out DrawStep>) {
        // Empty the list before recycling the steps it held
        val copy = ArrayList<DrawStep>(list)
        list.clear()
        // Iterating the copy keeps onRecycle from running over a list that is being cleared or
        // changed.
        copy.forEach { it.onRecycle() }
    }
}
