/*
 * Sends a minimal location check-in with only latitude, longitude and user ID, on the calling
 * thread. It does not check the manifest flag or catch exceptions, so RPC errors reach the caller.
 * It returns true only for a non-null response whose success flag is set.
 */
package com.alipay.mobilelbs.biz.mpaas;

import c.a.b.a.a.a_2;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilegeocoding.rpc.checkin.resp.UserCheckInResponsePB;

public class MPLocationReport {

    /**
     * 上报经纬度签到
     * @param latitude
     * @param longitude
     * @param userId
     * @return 上报是否成功
     */
    public boolean report(double latitude, double longitude, String userId) {
        UserCheckInRequestPB req = new UserCheckInRequestPB();
        req.g = latitude;
        req.h = longitude;
        req.c = userId;
        // The RPC service is looked up again and a new proxy is requested on every call.
        UserCheckInResponsePB rsp = rpcService().getRpcProxy(a_2.class).a(req);
        if (rsp != null && rsp.a) {
            return true;
        } else {
            return false;
        }
    }

    private RpcService rpcService() {
        return (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
    }

}
