/*
 * Decides when a location should be uploaded and passes it to MPLBSReportService. The two
 * uploadLocation() overloads queue work on the framework's NORMAL thread pool, and both end in the
 * synchronized uploadLocationEvent(). That method either only records the current time, or uploads
 * when the configured interval since the last recorded time has passed. That timestamp lives in
 * the "lbs_upload_action_sp" preferences. uploadLocationStartUp() uses its own throttle, kept
 * through LBSUtil under a separate key.
 */
package com.alipay.mobilelbs.biz.mpaas;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;
import com.alipay.mobilelbs.biz.util.LBSUtil;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 上传位置
 *
 */
public class MPLBSUploadAction {
    private static final String TAG = "LBSUploadAction";

    /**
     * Key for the startup throttle timestamp, separate from the "lbs_upload_action_time" value
     * used by doUpload().
     */
    private static final String START_UP_UPLOAD_ACTION_SP_TIME = "lbs_start_up_upload_action_sp_time";

    private static String userId() {
        return LoggerFactory.getLogContext().getUserId();
    }

    /**
     * 上传自己业务产生的位置数据
     */
    public static void uploadLocation(final LBSLocation location, final String userId) {
        // For locations the caller's own business produced: the event never takes the
        // timestamp-only path and is sent with isReportLBS false, so the manifest flag does not
        // apply.
        if (location == null) {
            LoggerFactory.getTraceLogger().info(TAG, "uploadLocation, location=null");
            return;
        }

        TaskScheduleService sheduler = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(
                        TaskScheduleService.class.getName());
        ThreadPoolExecutor pool = sheduler
                .acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        // If no executor is available, the location is dropped without a log line.
        if (pool == null) {
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                uploadLocationEvent(location, false, userId, false);
            }

        });
    }

    /**
     * 上传定位组件产生的位置数据
     */
    public static void uploadLocation(final LBSLocation location, final boolean hasReportLocation) {
        // For locations from the location component: when hasReportLocation is true, the event
        // only refreshes the stored time; otherwise it uploads with isReportLBS true.
        if (location == null) {
            LoggerFactory.getTraceLogger().info(TAG, "uploadLocation, location=null");
            return;
        }

        TaskScheduleService sheduler = (TaskScheduleService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(
                        TaskScheduleService.class.getName());
        ThreadPoolExecutor pool = sheduler
                .acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        if (pool == null) {
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                uploadLocationEvent(location, hasReportLocation, userId(), true);
            }

        });
    }

    /**
     * Synchronized so that the read, compare and write of the shared timestamp in doUpload() and
     * updateTime() cannot interleave across pool threads.
     */
    private static synchronized void uploadLocationEvent(LBSLocation location, boolean hasReportLocationBizType, String userId, boolean isReportLBS) {
        LoggerFactory.getTraceLogger().info(TAG,
                "uploadLocation, hasReportLocationBizType=" + hasReportLocationBizType +
                        ",isCompensation=" + location.isWifiCompensation());
        if (hasReportLocationBizType) {
            // Recording the time here pushes back the next allowed doUpload() by a full interval,
            // even though nothing is sent.
            updateTime();
        } else {
            doUpload(location, userId, isReportLBS);
        }
    }

    private static void updateTime() {
        LoggerFactory.getTraceLogger().info(TAG, "updateTime");
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("lbs_upload_action_sp",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("lbs_upload_action_time", System.currentTimeMillis());
        editor.commit();
    }

    private static void doUpload(LBSLocation lbsLocation, String userId, boolean isReportLBS) {
        try {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            // When this config check returns true, the upload is skipped before the throttle is
            // read.
            if (LBSSwitchConfig.isCONFIG_KEY_UPLOAD_LOCATION_SWITCH()) {
                LoggerFactory.getTraceLogger().info(TAG, "doUpload switch is close");
                return;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "lbs_upload_action_sp", Context.MODE_PRIVATE);
            long lastRequestTime = sharedPreferences.getLong("lbs_upload_action_time", 0);
            // For example, with an interval of 1,800,000 ms and a last time 1,200,000 ms ago, the
            // upload is skipped. A stored 0 means the first call always passes unless the interval
            // exceeds the current epoch time.
            if (System.currentTimeMillis() - lastRequestTime < LBSSwitchConfig.getConfigUploadLocationTime()) {
                LoggerFactory.getTraceLogger().info(TAG, "doUpload interval time less");
                return;
            }
            // The boolean result is ignored, so the timestamp below is written whether or not the
            // report succeeded.
            MPLBSReportService.report(lbsLocation, userId, "android-strategy-report", isReportLBS);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("lbs_upload_action_time", System.currentTimeMillis());
            editor.commit();
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "doUpload," + e.getMessage());
        }
    }

    public static void uploadLocationStartUp() {
        try {
            if(!MPLBSReportService.needAutoUploadLocation()){
                LoggerFactory.getTraceLogger().info(TAG, "checkIn startup disabled");
                return;
            }
            long currTime = LBSUtil.getLongWithSp(START_UP_UPLOAD_ACTION_SP_TIME, 0);
            // Same throttle pattern as doUpload(), using the startup-specific key and interval.
            if (System.currentTimeMillis() - currTime < LBSSwitchConfig.getConfigStartUpUploadTime()) {
                LoggerFactory.getTraceLogger().info(TAG, "uploadLocationStartUp interval time less");
                return;
            }

            LoggerFactory.getTraceLogger().info(TAG, "uploadLocationStartUp start");


            // Only starts an asynchronous location request; the report happens later in the
            // callback.
            MPLBSReportService.reportLocation(MPLBSReportService.REPORT_NAME_START_UP);

            // The time is stored once locating has started, so a failed fix or report still blocks
            // the next startup upload until the interval passes.
            LBSUtil.putLongWithSp(START_UP_UPLOAD_ACTION_SP_TIME, System.currentTimeMillis());

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


}
