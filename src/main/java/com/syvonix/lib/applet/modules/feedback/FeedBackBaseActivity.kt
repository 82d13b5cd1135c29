/*
 * Keeps one shared list of the live feedback screens so the whole flow can be closed at once. Each
 * screen adds itself in onCreate and removes itself in onDestroy.
 */
package com.syvonix.lib.applet.modules.feedback

import android.os.Bundle
import com.syvonix.lib.applet.modules.base.BaseAppCompatActivity

open class FeedBackBaseActivity : BaseAppCompatActivity() {

    companion object {
        val activities: MutableList<FeedBackBaseActivity> = mutableListOf()

        /**
         * finish only schedules destruction, so the removal in onDestroy happens after this loop
         * ends.
         */
        fun finishAll() {
            activities.forEach {
                if (!it.isFinishing) {
                    it.finish()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activities.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        activities.remove(this)
    }


}
