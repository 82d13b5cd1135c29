package com.syvonix.lib.applet.page.view

import com.syvonix.lib.applet.R

/** What an applet is using that its capsule tells the user of, with the words it shows. */
enum class CapsuleUsageType(val textRes: Int) {
    LOCATION(R.string.fin_applet_capsule_using_location),
    RECORD(R.string.fin_applet_capsule_using_record)
}
