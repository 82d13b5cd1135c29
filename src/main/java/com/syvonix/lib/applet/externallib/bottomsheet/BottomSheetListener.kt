package com.syvonix.lib.applet.externallib.bottomsheet

import android.view.MenuItem

/**
 * What a bottom sheet tells: shown, an item chosen, dismissed (with how, see BottomSheet).
 */
interface BottomSheetListener {
    fun onSheetShown(bottomSheet: BottomSheet, `object`: Any?)

    fun onSheetItemSelected(bottomSheet: BottomSheet, menuItem: MenuItem, `object`: Any?)

    fun onSheetDismissed(bottomSheet: BottomSheet, `object`: Any?, dismissEvent: Int)
}
