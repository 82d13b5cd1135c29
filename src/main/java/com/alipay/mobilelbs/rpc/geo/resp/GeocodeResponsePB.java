/*
 * Represents a geocode reply as a Wire protobuf message with a status code (tag 1), an info string
 * (tag 2), a count (tag 3) and a repeated GeocodePB list (tag 4). Decoding fills the fields one at
 * a time through fillTagValue, and the copy constructor clones an instance. equals and hashCode
 * both walk the four fields in tag order, and the hash is cached in the inherited hashCode field.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GeocodeResponsePB extends Message {
    public static final List<GeocodePB> DEFAULT_GEOCODES = Collections.emptyList();
    public static final String DEFAULT_INFO = "";
    public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
    /**
     * DEFAULT_COUNT is the very same Integer instance as DEFAULT_STATUS, both 0.
     */
    public static final Integer DEFAULT_COUNT = DEFAULT_STATUS;
    public static final int TAG_COUNT = 3;
    public static final int TAG_GEOCODES = 4;
    public static final int TAG_INFO = 2;
    public static final int TAG_STATUS = 1;
    @ProtoField(tag = 1, type = Datatype.INT32)
    public Integer status;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public String info;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public Integer count;
    @ProtoField(label = Label.REPEATED, tag = 4)
    public List<GeocodePB> geocodes;

    /**
     * Scalars are assigned by reference and only the geocodes list goes through Message.copyOf; a
     * null argument leaves every field null.
     */
    public GeocodeResponsePB(GeocodeResponsePB geocodeResponsePB) {
        super(geocodeResponsePB);
        if (geocodeResponsePB != null) {
            this.status = geocodeResponsePB.status;
            this.info = geocodeResponsePB.info;
            this.count = geocodeResponsePB.count;
            this.geocodes = Message.copyOf(geocodeResponsePB.geocodes);
        }
    }

    public GeocodeResponsePB() {
    }

    /**
     * Each tag casts value to its field's type, so a mismatched type throws ClassCastException;
     * tag 4 is stored through Message.immutableCopyOf, and tags outside 1 to 4 are ignored.
     */
    public final GeocodeResponsePB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.status = (Integer) value;
                break;
            case 2:
                this.info = (String) value;
                break;
            case 3:
                this.count = (Integer) value;
                break;
            case 4:
                this.geocodes = Message.immutableCopyOf((List) value);
                break;
        }
        return this;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GeocodeResponsePB)) {
            return false;
        }
        GeocodeResponsePB geocodeResponsePB = (GeocodeResponsePB) other;
        return equals(this.status, geocodeResponsePB.status) && equals(this.info, geocodeResponsePB.info) && equals(this.count, geocodeResponsePB.count) && equals(this.geocodes, geocodeResponsePB.geocodes);
    }

    /**
     * Computes ((status*37 + info)*37 + count)*37 + geocodes, where null scalars count 0 and a
     * null list counts 1; e.g. status 1 with everything else null goes 37, 1369, 50653, then
     * 50654. A result of 0 is not remembered and is recomputed on every call.
     */
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int infoHash;
            int countHash = 0;
            result = this.status != null ? this.status.hashCode() : 0;
            result *= 37;
            if (this.info != null) {
                infoHash = this.info.hashCode();
            } else {
                infoHash = 0;
            }
            result = (infoHash + result) * 37;
            if (this.count != null) {
                countHash = this.count.hashCode();
            }
            // countHash becomes the running total here, and result is then reused to hold the
            // geocodes hash before the two are added.
            countHash = (countHash + result) * 37;
            if (this.geocodes != null) {
                result = this.geocodes.hashCode();
            } else {
                result = 1;
            }
            result += countHash;
            this.hashCode = result;
        }
        return result;
    }
}
