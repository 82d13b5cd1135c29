/*
 * Fetches a user's resident location over RPC and turns the protobuf reply into a ResidentResult.
 * getResidentLocation checks ResidentParam, sends a ResidentRequestPB through a ResidentService
 * proxy, and times the call; initResultFromResponsePB and initInformationFromResponsePB copy
 * fields out with zero defaults for missing numbers. RPC errors are logged and swallowed, so
 * callers see null for both bad input and a failed call. When asked, printLog records the outcome
 * and duration through LBSLogManager.
 */
package com.alipay.mobilelbs.biz.core;

import android.text.TextUtils;

import com.alipay.mobile.common.lbs.resident.DistrictInfomation;
import com.alipay.mobile.common.lbs.resident.ResidentParam;
import com.alipay.mobile.common.lbs.resident.ResidentResult;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSResidentParam;
import com.alipay.mobilelbs.rpc.resident.ResidentDistrictInfoPB;
import com.alipay.mobilelbs.rpc.resident.ResidentService;
import com.alipay.mobilelbs.rpc.resident.req.ResidentRequestPB;
import com.alipay.mobilelbs.rpc.resident.resp.ResidentResponsePB;

public class LBSResidentLocation {

    private static final String TAG = "LBSResidentLocation";

    /**
     * Returns null for missing input, a failed call or a response without status; otherwise a
     * result whose fields beyond status are filled only when status is 100.
     */
    public ResidentResult getResidentLocation(ResidentParam param, boolean printLog){
        ResidentResult pResidentResult;
        long startTime;
        long endTime;
        ResidentResponsePB responsePB = null;

        if(param == null){
            LoggerFactory.getTraceLogger().info(TAG, "getResidentLocation, param==null");
            return null;
        }
        // Both bizType and userId are required; an empty or null one returns null with no log
        // line.
        if(TextUtils.isEmpty(param.bizType) || TextUtils.isEmpty(param.userId)){
            return null;
        }

        LoggerFactory.getTraceLogger().info(TAG, "biztype=" + param.bizType + ",userid=" + param.userId);

        //获取Rpc服务
        RpcService localRpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());

        ResidentService residentService = localRpcService.getRpcProxy(ResidentService.class);

        //进行入参PB封装
        ResidentRequestPB residentRequestPB = new ResidentRequestPB();
        residentRequestPB.bizcode = param.bizType;
        residentRequestPB.userid = param.userId;
        // Always asks for resident level 0.
        residentRequestPB.residentLevel = 0;

        // The timed span covers only the remote call, not the lookup of the service or proxy.
        startTime = System.currentTimeMillis();
        //调用请求逻辑进行请求
        try{
             // On any Throwable responsePB stays null, which the conversion turns into a null
             // result.
             responsePB = residentService.resident(residentRequestPB);
        }catch (Throwable throwable){
            LoggerFactory.getTraceLogger().error(TAG, "getResidentLocation, th=" + throwable);
        }
        endTime = System.currentTimeMillis();

        //请求结果PB转化为组件请求结果
        pResidentResult = initResultFromResponsePB(responsePB);

        //进行日志打印
        printLog(param, pResidentResult, endTime - startTime, printLog);

        return pResidentResult;
    }

    private ResidentResult initResultFromResponsePB(ResidentResponsePB responsePB){

        ResidentResult pResidentResult;

        // A missing status object is treated like no response at all.
        if(responsePB == null || responsePB.status == null){
            return null;
        }

        pResidentResult = new ResidentResult();

        // A missing code becomes 0, which is not the success value 100.
        pResidentResult.status = responsePB.status.code == null ? 0 : responsePB.status.code.intValue();

        // Only status 100 fills coordinates, confidence and district; any other status returns a
        // result carrying just that status.
        if(pResidentResult.status == 100){
            // Missing numbers default to 0, so a result of 0,0 can mean the server sent no
            // coordinates.
            pResidentResult.latitude = responsePB.latitude == null ? 0 : responsePB.latitude.doubleValue();
            pResidentResult.longitude = responsePB.longitude == null ? 0 : responsePB.longitude.doubleValue();
            pResidentResult.confidence = responsePB.confidence == null ? 0 : responsePB.confidence.doubleValue();
            pResidentResult.districtInfo = initInformationFromResponsePB(responsePB.residentDistrictInfo);
        }

        LoggerFactory.getTraceLogger().info(TAG, "result_status=" + pResidentResult.status);

        return pResidentResult;
    }

    private DistrictInfomation initInformationFromResponsePB(ResidentDistrictInfoPB residentDistrictInfoPB){

        // No district block in the reply leaves districtInfo null even on status 100.
        if(residentDistrictInfoPB == null){
            return null;
        }

        DistrictInfomation districtInfomation = new DistrictInfomation();

        districtInfomation.country = residentDistrictInfoPB.country;
        districtInfomation.countryCode = residentDistrictInfoPB.countryCode;
        districtInfomation.province = residentDistrictInfoPB.province;
        districtInfomation.provinceCode = residentDistrictInfoPB.provinceCode;
        districtInfomation.city = residentDistrictInfoPB.city;
        districtInfomation.cityCode = residentDistrictInfoPB.cityCode;
        districtInfomation.district = residentDistrictInfoPB.district;
        districtInfomation.districtCode = residentDistrictInfoPB.districtCode;

        return districtInfomation;
    }

    /**
     * 打印日志方法
     */
    private void printLog(ResidentParam param, ResidentResult result, long usage, boolean printLog){
        // Logging is opt-in per call; the RPC result is the same either way.
        if(!printLog){
            return;
        }

        LBSResidentParam residentParam = new LBSResidentParam();
        residentParam.mBizType = param.bizType;
        // Duration of the RPC in milliseconds, as measured by the caller.
        residentParam.mUsage = String.valueOf(usage);
        // Flag is "T" only for status 100; a null result or any other status logs "F".
        if(result != null && result.status == 100){
            residentParam.mFlag = "T";

            // The city and country adcodes are logged only when the reply had district info.
            if(result.districtInfo != null){
                residentParam.mCityAdcode = result.districtInfo.cityCode;
                residentParam.mCountryAdCode = result.districtInfo.countryCode;
            }
        }else{
            residentParam.mFlag = "F";
        }

        LBSLogManager.printLog(residentParam.initLocationLog());

    }
}
