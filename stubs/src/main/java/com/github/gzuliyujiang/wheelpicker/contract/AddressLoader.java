// Stand-in for AndroidPicker's AddressLoader (not served): loads address data for AddressPicker,
// parsing it with the given parser and handing the result to the receiver.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface AddressLoader {
    void loadJson(AddressReceiver receiver, AddressParser parser);
}
