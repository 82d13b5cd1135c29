// Stand-in for the Kwai OpenSDK's InternalResponse (not served): a granted sign-in's code.
package com.kwai.auth.common;

public class InternalResponse {
    private final String code;

    public InternalResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
