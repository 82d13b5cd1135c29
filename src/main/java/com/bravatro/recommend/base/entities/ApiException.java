/*
 * Runtime exception that carries a server response code, a message and any payload object, and
 * implements Parcelable so it can be passed through Android parcels. Only the code and message are
 * written to and read back from a parcel; respData is not, so a rebuilt instance has respData
 * null.
 */
package com.bravatro.recommend.base.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自定义异常类
 */
public class ApiException extends RuntimeException implements Parcelable {
    public String responseCode;
    public String responseMessage;
    public Object respData;

    @Override
    public String toString() {
        return "ApiException{" +
                "ResponseCodeError='" + responseCode + '\'' +
                ", ResponseMessageError='" + responseMessage + '\'' +
                ", RespData=" + respData +
                '}';
    }

    /**
     * Reads the code first and then the message, the same order writeToParcel writes them;
     * changing one order without the other swaps the two strings.
     */
    protected ApiException(Parcel in) {
        this.responseCode = in.readString();
        this.responseMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.responseCode);
        dest.writeString(this.responseMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild instances from a parcel through the protected constructor.
     */
    public static final Creator<ApiException> CREATOR = new Creator<ApiException>() {
        @Override
        public ApiException createFromParcel(Parcel source) {
            return new ApiException(source);
        }

        @Override
        public ApiException[] newArray(int size) {
            return new ApiException[size];
        }
    };
}
