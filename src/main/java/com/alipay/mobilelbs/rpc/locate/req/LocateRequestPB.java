/*
 * Carries a locate request as a Wire protobuf message: string identifiers at tags 1 and 3 to 7, a
 * repeated string list at tag 2, and repeated WifiInfoPB, GSMInfoPB and CDMAInfoPB lists at tags 8
 * to 10. The public fields are filled either directly or one tag at a time through fillTagValue,
 * and the copy constructor clones an instance. equals and hashCode both walk the ten fields in tag
 * order. Because the hash is cached in the inherited hashCode field after the first call, every
 * field should be set before the message is hashed or put into a hash-based collection.
 */
package com.alipay.mobilelbs.rpc.locate.req;

import com.alipay.mobilelbs.common.service.facade.vo.CDMAInfoPB;
import com.alipay.mobilelbs.common.service.facade.vo.GSMInfoPB;
import com.alipay.mobilelbs.common.service.facade.vo.WifiInfoPB;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class LocateRequestPB extends Message {
    public static final List<CDMAInfoPB> DEFAULT_CDMAINFOS = Collections.emptyList();
    public static final String DEFAULT_APDID = "";
    public static final String DEFAULT_APPKEY = "";
    public static final List<String> DEFAULT_BSSIDS = Collections.emptyList();
    public static final List<GSMInfoPB> DEFAULT_GSMINFOS = Collections.emptyList();
    public static final String DEFAULT_IMEI = "";
    public static final String DEFAULT_IMSI = "";
    public static final String DEFAULT_MSPTID = "";
    public static final String DEFAULT_UTDID = "";
    public static final List<WifiInfoPB> DEFAULT_WIFIINFOS = Collections.emptyList();
    public static final int TAG_APDID = 5;
    public static final int TAG_APPKEY = 1;
    public static final int TAG_BSSIDS = 2;
    public static final int TAG_CDMAINFOS = 10;
    public static final int TAG_GSMINFOS = 9;
    public static final int TAG_IMEI = 6;
    public static final int TAG_IMSI = 7;
    public static final int TAG_MSPTID = 4;
    public static final int TAG_UTDID = 3;
    public static final int TAG_WIFIINFOS = 8;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public String appKey;
    /**
     * A repeated field of plain strings rather than messages, which is why it declares
     * Datatype.STRING.
     */
    @ProtoField(label = Label.REPEATED, tag = 2, type = Datatype.STRING)
    public List<String> bssids;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public String utdid;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public String mspTid;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public String apdid;
    @ProtoField(tag = 6, type = Datatype.STRING)
    public String imei;
    @ProtoField(tag = 7, type = Datatype.STRING)
    public String imsi;
    @ProtoField(label = Label.REPEATED, tag = 8)
    public List<WifiInfoPB> wifiInfos;
    @ProtoField(label = Label.REPEATED, tag = 9)
    public List<GSMInfoPB> gsmInfos;
    @ProtoField(label = Label.REPEATED, tag = 10)
    public List<CDMAInfoPB> cdmaInfos;

    /**
     * String fields are assigned directly, and the four lists go through Message.copyOf; a null
     * source leaves all ten fields null.
     */
    public LocateRequestPB(LocateRequestPB locateRequestPB) {
        super(locateRequestPB);
        if (locateRequestPB != null) {
            this.appKey = locateRequestPB.appKey;
            this.bssids = Message.copyOf(locateRequestPB.bssids);
            this.utdid = locateRequestPB.utdid;
            this.mspTid = locateRequestPB.mspTid;
            this.apdid = locateRequestPB.apdid;
            this.imei = locateRequestPB.imei;
            this.imsi = locateRequestPB.imsi;
            this.wifiInfos = Message.copyOf(locateRequestPB.wifiInfos);
            this.gsmInfos = Message.copyOf(locateRequestPB.gsmInfos);
            this.cdmaInfos = Message.copyOf(locateRequestPB.cdmaInfos);
        }
    }

    public LocateRequestPB() {
    }

    /**
     * Tags 2 and 8 to 10 store the list through Message.immutableCopyOf rather than assigning it;
     * the other known tags cast to String and throw ClassCastException on any other type; unknown
     * tags change nothing, and this is returned for chaining.
     */
    public final LocateRequestPB fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1:
                this.appKey = (String) value;
                break;
            case 2:
                this.bssids = Message.immutableCopyOf((List) value);
                break;
            case 3:
                this.utdid = (String) value;
                break;
            case 4:
                this.mspTid = (String) value;
                break;
            case 5:
                this.apdid = (String) value;
                break;
            case 6:
                this.imei = (String) value;
                break;
            case 7:
                this.imsi = (String) value;
                break;
            case 8:
                this.wifiInfos = Message.immutableCopyOf((List) value);
                break;
            case 9:
                this.gsmInfos = Message.immutableCopyOf((List) value);
                break;
            case 10:
                this.cdmaInfos = Message.immutableCopyOf((List) value);
                break;
        }
        return this;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LocateRequestPB)) {
            return false;
        }
        LocateRequestPB locateRequestPB = (LocateRequestPB) other;
        return equals(this.appKey, locateRequestPB.appKey) && equals(this.bssids, locateRequestPB.bssids) && equals(this.utdid, locateRequestPB.utdid) && equals(this.mspTid, locateRequestPB.mspTid) && equals(this.apdid, locateRequestPB.apdid) && equals(this.imei, locateRequestPB.imei) && equals(this.imsi, locateRequestPB.imsi) && equals(this.wifiInfos, locateRequestPB.wifiInfos) && equals(this.gsmInfos, locateRequestPB.gsmInfos) && equals(this.cdmaInfos, locateRequestPB.cdmaInfos);
    }

    /**
     * Starts from the appKey hash (0 if null), then for each later field multiplies the total by
     * 37 and adds that field's hash, with null strings counting 0 and null lists 1.
     */
    public final int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int fieldHash;
            int cdmaInfosHash;
            result = this.appKey != null ? this.appKey.hashCode() : 0;
            // From here result and fieldHash trade roles: fieldHash holds the total, and result
            // briefly holds the bssids hash.
            fieldHash = result * 37;
            if (this.bssids != null) {
                result = this.bssids.hashCode();
            } else {
                result = 1;
            }
            // With every field null this gives 37, since a null bssids list counts 1; the next
            // four steps then give 1369, 50653, 1874161 and 69343957.
            result = (fieldHash + result) * 37;
            if (this.utdid != null) {
                fieldHash = this.utdid.hashCode();
            } else {
                fieldHash = 0;
            }
            result = (fieldHash + result) * 37;
            if (this.mspTid != null) {
                fieldHash = this.mspTid.hashCode();
            } else {
                fieldHash = 0;
            }
            result = (fieldHash + result) * 37;
            if (this.apdid != null) {
                fieldHash = this.apdid.hashCode();
            } else {
                fieldHash = 0;
            }
            result = (fieldHash + result) * 37;
            if (this.imei != null) {
                fieldHash = this.imei.hashCode();
            } else {
                fieldHash = 0;
            }
            result = (fieldHash + result) * 37;
            if (this.imsi != null) {
                fieldHash = this.imsi.hashCode();
            } else {
                fieldHash = 0;
            }
            // With every field null the total entering this step is 69343957, so multiplying by 37
            // exceeds Integer.MAX_VALUE and silently wraps to a negative int, which is still a
            // valid hash.
            result = (fieldHash + result) * 37;
            if (this.wifiInfos != null) {
                fieldHash = this.wifiInfos.hashCode();
            } else {
                fieldHash = 1;
            }
            result = (fieldHash + result) * 37;
            if (this.gsmInfos != null) {
                fieldHash = this.gsmInfos.hashCode();
            } else {
                fieldHash = 1;
            }
            result = (fieldHash + result) * 37;
            if (this.cdmaInfos != null) {
                cdmaInfosHash = this.cdmaInfos.hashCode();
            } else {
                cdmaInfosHash = 1;
            }
            // cdmaInfos is added without a final multiply; a computed value of 0 is not kept as
            // cached, so it is recomputed on each call.
            result += cdmaInfosHash;
            this.hashCode = result;
        }
        return result;
    }
}
