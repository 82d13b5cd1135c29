// Stand-in for Kenny Campagna's BottomSheet library (com.kennyc:bottomsheet), which no registry
// here serves: the listener of a sheet's life, as the runtime's callers implement it.
package com.kennyc.bottomsheet;

import android.view.MenuItem;

public interface BottomSheetListener {
    /** The sheet was closed from code or by a tap outside it. */
    int DISMISS_EVENT_MANUAL = 0;
    /** The sheet closed because an item was chosen. */
    int DISMISS_EVENT_ITEM_SELECTED = 1;

    void onSheetShown(BottomSheet bottomSheet, Object object);

    void onSheetItemSelected(BottomSheet bottomSheet, MenuItem menuItem, Object object);

    void onSheetDismissed(BottomSheet bottomSheet, Object object, int dismissEvent);
}
