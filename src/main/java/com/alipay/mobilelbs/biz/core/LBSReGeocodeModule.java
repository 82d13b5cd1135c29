/*
 * Delivers a reverse-geocode result for an already located position to an OnReGeocodeListener,
 * choosing between the CacheManager cache and an RPC from bits 4–7 of mRequestRule. doReGeocode
 * always looks in the cache first; rule 16 hands the lookup back as is, any other rule uses a
 * cache hit or, on a miss, runs LBSReGeocode on a NORMAL executor from TaskScheduleService. RPC
 * results are written back into the cache, and the cache-hit and RPC paths fill the log fields in
 * the shared mResultParam before calling the listener through the request's callback handler.
 * isFromInner turns off log printing and sends RPC failures to ReGeocodeExceptionListener instead
 * of a null callback.
 */
package com.alipay.mobilelbs.biz.core;

import java.util.concurrent.Executor;

import com.alipay.mobile.bean.ReGeocodeParam;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.OnReGeocodeListener;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobilelbs.biz.cache.CacheManager;
import com.alipay.mobilelbs.biz.core.log.LBSLogManager;
import com.alipay.mobilelbs.biz.core.model.LBSOnceResultParam;
import com.alipay.mobilelbs.biz.util.LBSUtil;

/**
 * <p>
 *     重查询模块
 */
public class LBSReGeocodeModule {

    /**
     * TAG
     */
    private static final String TAG = "LBSReGeocodeModule";

    /**
     * 请求重查询的MPaas位置的回调接口
     */
    private OnReGeocodeListener mOnReGeocodeListener;

    /**
     * 定位后作为重查询入参参数使用
     */
    private LBSOnceResultParam mResultParam;

    /**
     * 发起的定位请求对象
     */
    private LBSLocationRequest mLocationRequest;

    /**
     * 缓存管理类
     */
    private CacheManager mCacheManager;

    /**
     * 是否为内部发起的请求
     */
    private boolean isFromInner = false;

    /**
     * 请求开始的时间
     */
    private long mRequestStartTime;

    /**
     * Consulted only when isFromInner is true and the background RPC throws; may stay null, in
     * which case the failure produces no callback at all.
     */
    private ReGeocodeExceptionListener mReGeocodeErrorListener;

    /**
     * Lets internal callers learn that the RPC path failed, since they get no null result through
     * mOnReGeocodeListener.
     */
    public interface ReGeocodeExceptionListener{
        void reGeocodeExceptionCallBack();
    }

    /**
     * Marks the request as external, so failures reach the listener as null and logs are printed.
     */
    public LBSReGeocodeModule(OnReGeocodeListener callBackListener, LBSLocationRequest locationRequest, LBSOnceResultParam onceResultParam, long requestStartTime){
        this(callBackListener, locationRequest, onceResultParam, requestStartTime, false);
    }

    /**
     * requestStartTime is the base for mTotalInterval, so it should be taken when the overall
     * location request began.
     */
    public LBSReGeocodeModule(OnReGeocodeListener callBackListener, LBSLocationRequest locationRequest, LBSOnceResultParam onceResultParam, long requestStartTime, boolean checkIf){
        mCacheManager = CacheManager.getInstance();
        mOnReGeocodeListener = callBackListener;
        mLocationRequest = locationRequest;
        mResultParam = onceResultParam;
        isFromInner = checkIf;
        mRequestStartTime = requestStartTime;
    }

    /**
     * 进行重查询
     */
    public void doReGeocode(){
        //不满足条件则丢弃请求
        if(mResultParam.mLBSLocation == null){
            // Without a location the request is dropped and the listener is never called.
            LoggerFactory.getTraceLogger().info(TAG, "doReGeocode, mResultParam.mLBSLocation == null");
            return;
        }

        LoggerFactory.getTraceLogger().info(TAG, "doReGeocode, bizType="+mResultParam.mBizType +",lat="+mResultParam.mLBSLocation.getLatitude()+",lon="+mResultParam.mLBSLocation.getLongitude() + ",reGeoLevel=" + mResultParam.mReGeoCodeLevel);
        //获取缓存中重查询结果
        ReGeocodeResult reGeocodeResult = mCacheManager.getReGeocodeFromCache(mResultParam.mLBSLocation.getLatitude(), mResultParam.mLBSLocation.getLongitude(), mResultParam.mReGeoCodeLevel);

        // Keeps bits 4–7 only: rule 0x13 gives 16 (cache only), 0x21 gives 32 and 0x01 gives 0,
        // and both of those take the cache-then-RPC path.
        switch(mResultParam.mRequestRule & 0xf0){
            // 16: 只使用缓存
            case 16:
                // In cache-only mode a miss is not retried over RPC; the listener receives null,
                // and no log fields are filled or printed.
                LBSUtil.printReGeocodeResultLog(reGeocodeResult);
                if(reGeocodeResult != null){
                    reGeocodeResult.setFromCache(true);
                }
                LBSUtil.onReGeocoded(mLocationRequest.getmCallBackHandler(),mOnReGeocodeListener,reGeocodeResult);
                break;
            case 32:
            default:
                // Also covers any unexpected rule value, so unknown rules behave like rule 32.
                doReGeocodeWithCacheAndRpc(reGeocodeResult);
                break;
        }

    }

    /**
     * 使用缓存中数据进行重查询
     */
    private ReGeocodeResult doReGeocodeWithCache(ReGeocodeResult reGeocodeResult){

        //打印日志
        LBSUtil.printReGeocodeResultLog(reGeocodeResult);

        //标记结果来自缓存
        if(reGeocodeResult != null){
            reGeocodeResult.setFromCache(true);
        }

        //填充日志参数并回调结果
        mResultParam.mTotalInterval = System.currentTimeMillis() - this.mRequestStartTime;
        mResultParam.isLocationSuccess = "T";
        mResultParam.mSdkFlag = "T";
        mResultParam.mLocationMode = "";
        // A null cache entry is logged as a failed reverse-geocode with an empty adcode.
        mResultParam.mReGeoCodeSuccess = reGeocodeResult == null ? "F" :"T";
        mResultParam.mServiceType = "3";
        mResultParam.mReGeoCodeMode = "regeo_cache";
        mResultParam.mReGeoCodeAdcode = reGeocodeResult == null ? "" : reGeocodeResult.getAdcode();
        LBSUtil.onReGeocoded(mLocationRequest.getmCallBackHandler(),mOnReGeocodeListener,reGeocodeResult);

        printLog();

        return reGeocodeResult;
    }

    /**
     * 缓存中没有数据时进行请求
     */
    private void doReGeocodeWithCacheAndRpc(ReGeocodeResult reGeocodeResult){
        if(reGeocodeResult != null){
            // A hit answers from the cache on the calling path, with no RPC and no cache write.
            doReGeocodeWithCache(reGeocodeResult);
        }else{
            //使用Rpc请求重查询数据
            TaskScheduleService taskScheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                    TaskScheduleService.class.getName());
            // On a miss the RPC runs on a pooled thread, so the listener is called later from that
            // task rather than from doReGeocode.
            Executor executor = taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
            executor.execute(initReGeocodeRunnable());
        }
    }

    /**
     * 回调重查询结果
     */
    private void onListenerCallBack(ReGeocodeResult reGeocodeResult){
        // Log fields are filled before the callback so printLog afterwards sees this request's
        // values.
        reGeocodeResult = fixReGeocodeResult(reGeocodeResult);
        //数据回调，调用监听
        LBSUtil.onReGeocoded(mLocationRequest.getmCallBackHandler(), this.mOnReGeocodeListener, reGeocodeResult);

        //进行日志打印
        printLog();
    }

    /**
     * 修正重查询结果
     */
    private ReGeocodeResult fixReGeocodeResult(ReGeocodeResult reGeocodeResult){
        mResultParam.mTotalInterval = System.currentTimeMillis() - this.mRequestStartTime;
        mResultParam.isLocationSuccess = "T";
        mResultParam.mSdkFlag = "T";
        mResultParam.mLocationMode = "";
        mResultParam.mReGeoCodeSuccess = reGeocodeResult == null ? "F" :"T";
        mResultParam.mServiceType = "3";
        // Distinguishes RPC answers from "regeo_cache" ones in the log.
        mResultParam.mReGeoCodeMode = "rpc";
        mResultParam.mReGeoCodeAdcode = reGeocodeResult == null ? "" : reGeocodeResult.getAdcode();
        return reGeocodeResult;
    }

    /**
     * 初始化重查询runnable
     */
    private Runnable initReGeocodeRunnable(){
        return new Runnable() {

            public void run() {
                try{

                    ReGeocodeResult reGeocodeResult = getReGeocodeResultWithRpc();

                    // A null result ends the task quietly: no callback, no log.
                    if(reGeocodeResult == null){
                        return;
                    }

                    onListenerCallBack(reGeocodeResult);

                }catch(Throwable throwable){
                    // Exceptions from LBSReGeocode.reverse, thrown unchecked, land here along with
                    // any other failure in the task.
                    LoggerFactory.getTraceLogger().error(TAG, "initReGeocodeRunnable, isFromInner=" + isFromInner + ",error=" + throwable);
                    if(!isFromInner){
                        // External callers get a null result with this error code recorded in
                        // mResultParam for the log.
                        mResultParam.mErrorCode = String.valueOf(LBSUtil.LOCATION_SUCCESS_REGEOCODE_FAIL);
                        onListenerCallBack(null);
                    }else{
                        if(mReGeocodeErrorListener != null){
                            mReGeocodeErrorListener.reGeocodeExceptionCallBack();
                        }
                    }
                }
            }
        };
    }

    /**
     * 通过Rpc进行重查询
     */
    public ReGeocodeResult getReGeocodeResultWithRpc(){
        // Builds a fresh param from the location result; the level given here is raised to at
        // least 6 when the request is built.
        ReGeocodeParam reGeocodeParam = new ReGeocodeParam();
        reGeocodeParam.mBizType = mResultParam.mBizType;
        reGeocodeParam.mAreaLevel = mResultParam.mReGeoCodeLevel;
        // Search radius fixed at 5000 for every RPC made by this module.
        reGeocodeParam.mRadius = 5000;
        reGeocodeParam.mPoint = new LatLonPoint(mResultParam.mLBSLocation.getLatitude(), mResultParam.mLBSLocation.getLongitude());

        //通过rpc去获取
        LBSReGeocode lbsReGeocode = new LBSReGeocode(reGeocodeParam);
        // May throw; initReGeocodeResult returns an empty result rather than null, so the null
        // check below only guards the call's contract.
        ReGeocodeResult reGeocodeResult = lbsReGeocode.getReGeocodeByRpc();

        if(reGeocodeResult == null){
            LoggerFactory.getTraceLogger().info(TAG, "initReGeocodeRunnable, reGeocodeResult == null");
            return null;
        }

        // Cached under the located coordinates and the requested level, before
        // chooseAdcodeByRegeoCodeLevel is applied to the same object.
        mCacheManager.addReGeocodeToCache(mResultParam.mLBSLocation.getLatitude(), mResultParam.mLBSLocation.getLongitude(), reGeocodeResult, mResultParam.mReGeoCodeLevel);
        LBSUtil.chooseAdcodeByRegeoCodeLevel(reGeocodeResult, mResultParam.mReGeoCodeLevel);

        return reGeocodeResult;
    }

    /**
     * 打印日志
     */
    private void printLog(){
        LoggerFactory.getTraceLogger().info(TAG, "printLog, isFromInner=" + isFromInner);
        // Internal requests skip the location log entirely.
        if(!isFromInner){
            LBSLogManager.printLog(mResultParam.initLocationLog());
        }
    }

    public void setmReGeocodeErrorListener(ReGeocodeExceptionListener mReGeocodeErrorListener) {
        this.mReGeocodeErrorListener = mReGeocodeErrorListener;
    }
}
