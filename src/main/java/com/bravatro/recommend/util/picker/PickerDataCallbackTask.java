/*
 * A Runnable that carries an address receiver and the list meant for it, so the delivery can be
 * posted to a Handler and run on that Handler's thread.
 */
package com.bravatro.recommend.util.picker;

import java.util.List;

class PickerDataCallbackTask implements Runnable {
    final com.github.gzuliyujiang.wheelpicker.contract.AddressReceiver callback;
    final List items;

    PickerDataCallbackTask(AsyncWheelDataProvider asyncWheelDataProvider, com.github.gzuliyujiang.wheelpicker.contract.AddressReceiver callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        callback.onAddressReceived(items);
    }
}
