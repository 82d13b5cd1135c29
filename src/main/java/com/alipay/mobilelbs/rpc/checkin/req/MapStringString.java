/*
 * Holds one repeated protobuf field (tag 1) of EntryStringString messages for the Wire runtime;
 * fillTagValue stores a decoded value, the copy constructor duplicates an instance, and equals and
 * hashCode depend only on that list.
 */
package com.alipay.mobilelbs.rpc.checkin.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MapStringString extends Message {
    public static final List<EntryStringString> DEFAULT_ENTRIES = Collections.emptyList();
    public static final int TAG_ENTRIES = 1;
    @ProtoField(label = Label.REPEATED, tag = 1)
    public List<EntryStringString> entries;

    public MapStringString(MapStringString mapStringString) {
        super(mapStringString);
        if (mapStringString != null) {
            this.entries = Message.copyOf(mapStringString.entries);
        }
    }

    public MapStringString() {
    }

    /**
     * Tag 1 stores the list through Message.immutableCopyOf; any other tag is ignored, and this is
     * returned either way.
     */
    public final MapStringString fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.entries = Message.immutableCopyOf((List) value);
                break;
        }
        return this;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return !(other instanceof MapStringString) ? false : equals(this.entries, ((MapStringString) other).entries);
    }

    public final int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // A null list hashes to 1, the same as an empty list under the List contract, and the
        // value is cached in the inherited hashCode field.
        result = this.entries != null ? this.entries.hashCode() : 1;
        this.hashCode = result;
        return result;
    }
}
