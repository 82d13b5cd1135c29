/*
 * Reverse-geocodes one point over RPC and turns the answer into a ReGeocodeResult.
 * getReGeocodeByRpc builds a request from the ReGeocodeParam held since construction (or takes one
 * ready-made), reverse sends it through an RpcService proxy and rejects bad responses, and
 * initReGeocodeResult converts the response and stamps it with the request's coordinates. Every
 * failure in reverse leaves as a GeocodeException thrown unchecked through sneakyThrow, so callers
 * must catch Throwable rather than rely on the signature.
 */
package com.alipay.mobilelbs.biz.core;

import c.a.b.a.b.ReGeocodeRpcService;

import com.alipay.mobile.bean.ReGeocodeParam;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.map.exception.GeocodeException;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB;
import com.alipay.mobilelbs.biz.mpaas.MPPBConverter;
import com.alipay.mobilelbs.rpc.geo.req.ReGeocodeRequestPB;

public class LBSReGeocode {

    private static final String TAG = "LBSReGeocode";

    /**
     * 重查询参数类
     */
    private ReGeocodeParam mReGeocodeParam;

    /**
     * The stored param is read by both createRequestPB and reverse, so it must be set before
     * either runs.
     */
    public LBSReGeocode(ReGeocodeParam param){
        mReGeocodeParam = param;
    }

    /**
     * 初始化重查询结果
     */
    public static ReGeocodeResult initReGeocodeResult(ReGeocodeResponsePB regeocodeResponsePB, Double latitude, Double longitude){
        // Never returns null: a failed or null conversion falls back to an empty ReGeocodeResult.
        ReGeocodeResult reGeocodeResult = null;

        // This log line sits outside the try and dereferences the response and its regeocode;
        // reverse has already thrown if either is null.
        LoggerFactory.getTraceLogger().info(TAG, "initReGeocodeResult,resp.regeocode " + regeocodeResponsePB.regeocode.toString());

        try{
            reGeocodeResult = MPPBConverter.convertReGeocodeResult(regeocodeResponsePB);
            // The coordinates come from the request, not the response, so the result reports the
            // point that was asked about.
            if(reGeocodeResult != null){
                LatLonPoint latLonPoint = new LatLonPoint();
                latLonPoint.setLatitude(latitude);
                latLonPoint.setLongitude(longitude);
                reGeocodeResult.setLatlonPoint(latLonPoint);
            }
        }catch (Throwable throwable){
            LoggerFactory.getTraceLogger().error(TAG, "initreGeocodeResult,error=" + throwable);
        }

        // Catching Throwable above means a conversion error still yields an empty result, never an
        // exception.
        if(reGeocodeResult == null){
            reGeocodeResult = new ReGeocodeResult();
        }

        return reGeocodeResult;

    }

    /**
     * 通过RPC获取重查询结果
     */
    public ReGeocodeResult getReGeocodeByRpc(){
        // Needs mReGeocodeParam.mPoint to be non-null, since createRequestPB calls its getters
        // before reverse checks it.
        ReGeocodeRequestPB reGeocodeRequestPB = createRequestPB();
        return getReGeocodeByRpc(reGeocodeRequestPB);
    }

    /**
     * 通过RPC获取重查询结果
     */
    public ReGeocodeResult getReGeocodeByRpc(ReGeocodeRequestPB reGeocodeRequestPB){
        ReGeocodeResponsePB reGeocodeResponsePB = null;
        // reverse either throws or returns a response with non-zero status and a non-null
        // regeocode.
        reGeocodeResponsePB = reverse(reGeocodeRequestPB);

        return initReGeocodeResult(reGeocodeResponsePB, reGeocodeRequestPB.latitude, reGeocodeRequestPB.longitude);
    }

    /**
     * 重查询请求方法
     */
    public ReGeocodeResponsePB reverse(ReGeocodeRequestPB reGeocodeRequestPB){
        // GeocodeException 未在签名中声明，原样抛出
        try{
            ReGeocodeResponsePB reGeocodeResponsePB;

            LoggerFactory.getTraceLogger().info(TAG, "getReGeocodeByRpc, point=" + mReGeocodeParam.mPoint);

            //进行参数正确性处理
            if(mReGeocodeParam.mPoint == null){
                // The check reads the stored param, not the request passed in, so even a
                // caller-built request needs a point in mReGeocodeParam.
                throw new GeocodeException();
            }

            //获取Rpc服务
            RpcService rpcSvc = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                    RpcService.class.getName());
            ReGeocodeRpcService reGeocodeRpcService = rpcSvc.getRpcProxy(ReGeocodeRpcService.class);

            // Any Throwable from the converter or the remote call is wrapped with its cause in a
            // GeocodeException.
            try{
                //进行请求
                reGeocodeResponsePB = reGeocodeRpcService.reGeocode(MPPBConverter.convertReGeocodeRequestPB(reGeocodeRequestPB));
            }catch (Throwable throwable){
                LoggerFactory.getTraceLogger().error(TAG, "getReGeocodeByRpc, error=" + throwable);
                throw new GeocodeException(throwable);
            }

            //进行请求结果正确性判断
            if(reGeocodeResponsePB == null || reGeocodeResponsePB.status.intValue() == 0){
                // Status 0 counts as failure; the server message is added to the log and exception
                // text when a response exists.
                Object message = reGeocodeResponsePB == null ? null : reGeocodeResponsePB.message;
                LoggerFactory.getTraceLogger().info(TAG, "getReGeocodeByRpc resp=null || resp.status=0" + message);
                throw new GeocodeException("resp is null" + message);
            }

            if(reGeocodeResponsePB.regeocode == null){
                LoggerFactory.getTraceLogger().info(TAG, "getReGeocodeByRpc resp.regeocode == null");
                throw new GeocodeException("resp.regeocode == null");
            }

            return reGeocodeResponsePB;
        }catch (Throwable undeclared){
            // Rethrows the caught Throwable itself, unwrapped, so the GeocodeExceptions above
            // reach the caller unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * 根据Model返回请求所用的PB
     */
    private ReGeocodeRequestPB createRequestPB(){
        ReGeocodeRequestPB reGeocodeRequestPB = new ReGeocodeRequestPB();
        reGeocodeRequestPB.appKey = mReGeocodeParam.mBizType;
        reGeocodeRequestPB.latitude = mReGeocodeParam.mPoint.getLatitude();
        reGeocodeRequestPB.longitude = mReGeocodeParam.mPoint.getLongitude();
        // 重查询半径
        reGeocodeRequestPB.radius = (int) mReGeocodeParam.mRadius;
        // 行政级别最小为6
        int areaLevel = mReGeocodeParam.mAreaLevel;
        // Clamps the level to at least 6: a requested level 3 is sent as 6, level 8 stays 8.
        reGeocodeRequestPB.areaLevel = areaLevel < 6 ? 6 : areaLevel;

        return reGeocodeRequestPB;
    }

    /**
     * 不声明受检异常而将其抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased at runtime,
        // so any checked throwable passes through undeclared; the RuntimeException return type
        // only lets callers write "throw sneakyThrow(...)".
        throw (T) throwable;
    }

}
