/*
 * Wraps a single repeated protobuf field, tag 1, of EntryStringString messages; the Wire runtime
 * decodes into it through fillTagValue, the copy constructor duplicates it, and equals and
 * hashCode depend only on that list.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MapStringString extends Message {
    public static final List<EntryStringString> DEFAULT_ENTRIES = Collections.emptyList();
    public static final int TAG_ENTRIES = 1;
    @ProtoField(label = Label.REPEATED, tag = 1)
    public List<EntryStringString> entries;

    /**
     * The list goes through Message.copyOf rather than being assigned; a null source leaves
     * entries null.
     */
    public MapStringString(MapStringString mapStringString) {
        super(mapStringString);
        if (mapStringString != null) {
            this.entries = Message.copyOf(mapStringString.entries);
        }
    }

    public MapStringString() {
    }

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
        // The instanceof check is against this package's MapStringString, so an instance of the
        // same-named class in the checkin.req package is never equal to it.
        return !(other instanceof MapStringString) ? false : equals(this.entries, ((MapStringString) other).entries);
    }

    public final int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Null entries hash to 1, otherwise the list's own hash is used; a stored value of 0 means
        // not yet computed, so a hash of exactly 0 is recomputed each call.
        result = this.entries != null ? this.entries.hashCode() : 1;
        this.hashCode = result;
        return result;
    }
}
