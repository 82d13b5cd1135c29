/*
 * Represents a reverse-geocode reply as a Wire protobuf message: status, info and count at tags 1
 * to 3, a nested ReGeocodePB at tag 4, repeated POIPB, RoadPB and RoadInterPB lists at tags 5 to
 * 7, and a formatAddress string at tag 8. fillTagValue writes one decoded field per call, and the
 * copy constructor clones an instance. equals and hashCode both visit the eight fields in tag
 * order. The hash is cached in the inherited hashCode field and never cleared here, so the public
 * fields should all be set before it is first read.
 */
package com.alipay.mobilelbs.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ReGeocodeResponsePB extends Message {
    public static final String DEFAULT_FORMATADDRESS = "";
    public static final String DEFAULT_INFO = "";
    public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
    public static final Integer DEFAULT_COUNT = DEFAULT_STATUS;
    public static final List<POIPB> DEFAULT_POIS = Collections.emptyList();
    public static final List<RoadPB> DEFAULT_ROADS = Collections.emptyList();
    public static final List<RoadInterPB> DEFAULT_ROADINTERS = Collections.emptyList();
    public static final int TAG_COUNT = 3;
    public static final int TAG_FORMATADDRESS = 8;
    public static final int TAG_INFO = 2;
    public static final int TAG_POIS = 5;
    public static final int TAG_REGEOCODE = 4;
    public static final int TAG_ROADINTERS = 7;
    public static final int TAG_ROADS = 6;
    public static final int TAG_STATUS = 1;
    @ProtoField(tag = 1, type = Datatype.INT32)
    public Integer status;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public String info;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public Integer count;
    /**
     * A single nested message rather than a list, so neither Message.copyOf nor immutableCopyOf is
     * applied to it below.
     */
    @ProtoField(tag = 4)
    public ReGeocodePB regeocode;
    @ProtoField(label = Label.REPEATED, tag = 5)
    public List<POIPB> pois;
    @ProtoField(label = Label.REPEATED, tag = 6)
    public List<RoadPB> roads;
    @ProtoField(label = Label.REPEATED, tag = 7)
    public List<RoadInterPB> roadInters;
    @ProtoField(tag = 8, type = Datatype.STRING)
    public String formatAddress;

    /**
     * Only the three lists are copied; regeocode is the same object as in the source, so changes
     * to its fields show through both instances.
     */
    public ReGeocodeResponsePB(ReGeocodeResponsePB reGeocodeResponsePB) {
        super(reGeocodeResponsePB);
        if (reGeocodeResponsePB != null) {
            this.status = reGeocodeResponsePB.status;
            this.info = reGeocodeResponsePB.info;
            this.count = reGeocodeResponsePB.count;
            this.regeocode = reGeocodeResponsePB.regeocode;
            this.pois = Message.copyOf(reGeocodeResponsePB.pois);
            this.roads = Message.copyOf(reGeocodeResponsePB.roads);
            this.roadInters = Message.copyOf(reGeocodeResponsePB.roadInters);
            this.formatAddress = reGeocodeResponsePB.formatAddress;
        }
    }

    public ReGeocodeResponsePB() {
    }

    /**
     * Tags 5 to 7 store the list through Message.immutableCopyOf; tags 1 to 4 and 8 store value
     * after a cast that throws ClassCastException on a wrong type; any other tag leaves the
     * instance unchanged.
     */
    public final ReGeocodeResponsePB fillTagValue(int tag, Object value) {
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
                this.regeocode = (ReGeocodePB) value;
                break;
            case 5:
                this.pois = Message.immutableCopyOf((List) value);
                break;
            case 6:
                this.roads = Message.immutableCopyOf((List) value);
                break;
            case 7:
                this.roadInters = Message.immutableCopyOf((List) value);
                break;
            case 8:
                this.formatAddress = (String) value;
                break;
        }
        return this;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ReGeocodeResponsePB)) {
            return false;
        }
        ReGeocodeResponsePB reGeocodeResponsePB = (ReGeocodeResponsePB) other;
        // The && chain stops at the first field that differs, checking in tag order.
        return equals(this.status, reGeocodeResponsePB.status) && equals(this.info, reGeocodeResponsePB.info) && equals(this.count, reGeocodeResponsePB.count) && equals(this.regeocode, reGeocodeResponsePB.regeocode) && equals(this.pois, reGeocodeResponsePB.pois) && equals(this.roads, reGeocodeResponsePB.roads) && equals(this.roadInters, reGeocodeResponsePB.roadInters) && equals(this.formatAddress, reGeocodeResponsePB.formatAddress);
    }

    /**
     * Null scalars and a null regeocode count 0 and null lists count 1. With every field null the
     * total stays 0 through tag 4, becomes 37, 1406 and 52059 after the three lists, and 52059
     * plus 0 for formatAddress is the result.
     */
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int fieldHash;
            int regeocodeHash;
            int formatAddressHash;
            result = this.status != null ? this.status.hashCode() : 0;
            result *= 37;
            if (this.info != null) {
                fieldHash = this.info.hashCode();
            } else {
                fieldHash = 0;
            }
            result = (fieldHash + result) * 37;
            if (this.count != null) {
                fieldHash = this.count.hashCode();
            } else {
                fieldHash = 0;
            }
            // fieldHash holds the running total for this one step, and result takes it back on the
            // next.
            fieldHash = (fieldHash + result) * 37;
            if (this.regeocode != null) {
                regeocodeHash = this.regeocode.hashCode();
            } else {
                regeocodeHash = 0;
            }
            result = (regeocodeHash + fieldHash) * 37;
            if (this.pois != null) {
                fieldHash = this.pois.hashCode();
            } else {
                fieldHash = 1;
            }
            result = (fieldHash + result) * 37;
            if (this.roads != null) {
                fieldHash = this.roads.hashCode();
            } else {
                fieldHash = 1;
            }
            result = (fieldHash + result) * 37;
            if (this.roadInters != null) {
                fieldHash = this.roadInters.hashCode();
            } else {
                fieldHash = 1;
            }
            result = (fieldHash + result) * 37;
            if (this.formatAddress != null) {
                formatAddressHash = this.formatAddress.hashCode();
            } else {
                formatAddressHash = 0;
            }
            // The last field is added without a further multiply by 37, the same as in the other
            // hashCode methods.
            result = formatAddressHash + result;
            this.hashCode = result;
        }
        return result;
    }
}
