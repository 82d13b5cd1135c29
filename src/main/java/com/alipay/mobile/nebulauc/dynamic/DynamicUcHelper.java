/*
 * Decides whether the UC core can be initialized and downloads a core package. A preset core
 * bundled in the lib dir is checked once and cached. A downloaded core counts only once its local
 * path and version are recorded in the "h5_ucsdkLocalUpdatePath" shared preferences, which the
 * callback wrapper writes on a successful download. A static isDownloading flag is set when a
 * download is queued and cleared on cancel, success or failure. canInit refuses while that flag is
 * set.
 */
package com.alipay.mobile.nebulauc.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DownloadService;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulauc.impl.UcServiceSetup;

import java.io.File;

class DynamicUcHelper {
    private static final String TAG = "DynamicUcHelper";
    /**
     * Volatile because canInit reads it without a lock, while download callbacks clear it.
     */
    private static volatile boolean isDownloading = false;
    private static String sUnzipLocalUpdatePath = "";
    private static String sUnzipLocalUpdateVersion = "";
    /**
     * Guards the one-time preset lookup; sHasPresetUcCore holds its cached result.
     */
    private static boolean sHasInitPresetUcCore = false;
    private static boolean sHasPresetUcCore = false;

    /**
     * Wraps the caller's callback to maintain isDownloading and to record a finished download
     * before forwarding each event; the caller's callback may be null.
     */
    private static class TransportCallbackWrapper implements TransportCallback {
        TransportCallback mCallback;
        String fileName;
        String coreVersion;
        private TransportCallbackWrapper(String fileName, String coreVersion, TransportCallback callback) {
            this.mCallback = callback;
            this.fileName = fileName;
            this.coreVersion = coreVersion;
        }

        @Override
        public void onCancelled(Request request) {
            H5Log.d(TAG, "download cancel.");
            isDownloading = false;
            if (mCallback != null) {
                mCallback.onCancelled(request);
            }
        }

        @Override
        public void onPreExecute(Request request) {
            H5Log.d(TAG, "start download.");
            if (mCallback != null) {
                mCallback.onPreExecute(request);
            }
        }

        @Override
        public void onPostExecute(Request request, Response response) {
            // Persists the full local file path and the version on success; commit runs before the
            // flag is cleared, so canInit never sees a finished download without its record.
            APSharedPreferences sp = SharedPreferencesManager.getInstance(H5Utils.getContext(), "h5_ucsdkLocalUpdatePath");
            sp.putString("path", this.fileName);
            sp.putString("version", this.coreVersion);
            sp.commit();

            H5Log.d(TAG, "download finish.");
            isDownloading = false;
            if (mCallback != null) {
                mCallback.onPostExecute(request, response);
            }
        }

        @Override
        public void onProgressUpdate(Request request, double progress) {
            H5Log.d(TAG, "downloading: " + progress);
            if (mCallback != null) {
                mCallback.onProgressUpdate(request, progress);
            }
        }

        @Override
        public void onFailed(Request request, int errorCode, String errorMessage) {
            // Failure clears the flag but writes nothing, so any previously recorded core path and
            // version stay in effect.
            isDownloading = false;
            H5Log.e(TAG, "download error: " + errorMessage);
            if (mCallback != null) {
                mCallback.onFailed(request, errorCode, errorMessage);
            }
        }
    }

    /**
     * Checks in order: preset core, then in-progress download, then recorded download. For
     * example, with no preset and a download running, it returns false even if an older download
     * is recorded.
     */
    public static boolean canInit() {
        // preset uc
        if (hasPresetUcCore()) {
            return true;
        } else {
            H5Log.d(TAG, "do not use default uc so.");
            if (isDownloading) {
                H5Log.e(TAG, "uc so is downloading, can not init.");
                return false;
            }

            if (hasDownloadUcCore()) {
                return true;
            }
        }

        H5Log.e(TAG, "can not use uc, plz download uc so.");

        return false;
    }

    public static synchronized boolean hasPresetUcCore() {
        // The lookup runs once per process; the finally block marks it done even when it throws,
        // so an exception leaves the cached answer false for good.
        if (!sHasInitPresetUcCore) {
            try {
                String ucPathFromLibDir = UcServiceSetup.getZipPathFromLibDir(LoggerFactory.getLogContext().getApplicationContext());
                if (!TextUtils.isEmpty(ucPathFromLibDir)) {
                    H5Log.d(TAG, "has preset uc so.");
                    sHasPresetUcCore = true;
                }
            } catch (Exception e) {
                H5Log.e(TAG, "hasPresetUcCore error. ", e);
            } finally {
                sHasInitPresetUcCore = true;
            }
        }
        return sHasPresetUcCore;
    }

    public static boolean hasDownloadUcCore() {
        // do not use default uc
        APSharedPreferences sp = SharedPreferencesManager.getInstance(LoggerFactory.getLogContext().getApplicationContext(), "h5_ucsdkLocalUpdatePath");
        // Re-read from preferences on every call, so a download recorded after startup is picked
        // up without a restart.
        sUnzipLocalUpdatePath = sp.getString("path", null);
        sUnzipLocalUpdateVersion = sp.getString("version", null);

        // 判断是否有动态配置的尾包
        if (!TextUtils.isEmpty(sUnzipLocalUpdatePath) && !TextUtils.isEmpty(sUnzipLocalUpdateVersion)) {
            H5Log.d(TAG, "use dynamic uc so.\npath = " + sUnzipLocalUpdatePath + "\nversion = " + sUnzipLocalUpdateVersion);

            return true;
        }
        return false;
    }

    public static synchronized void downloadUcCore(Bundle param, TransportCallback callback) {
        // A repeated request while downloading returns silently and the new callback is never
        // invoked.
        if (isDownloading) {
            H5Log.e(TAG, "uc so is downloading,plz do not download repeatedly.");
            return;
        }

        String version = H5Utils.getString(param, "coreVersion", "");
        String fileName = H5Utils.getString(param, "classifier", "");
        String url = H5Utils.getString(param, "url", "");

        // Missing parameters also return without invoking the callback and without setting the
        // download flag.
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            H5Log.e(TAG, "download uc error, param is empty.");
            return;
        }

        // Set before the request is queued so that a concurrent canInit or downloadUcCore already
        // sees the download as running.
        isDownloading = true;
        File pluginsDownPath = LauncherApplicationAgent.getInstance().getApplicationContext().getDir("plugins_lib", Context.MODE_PRIVATE);
        // The file lands in the app's private plugins_lib directory under the classifier name,
        // e.g. classifier "core.zip" gives <plugins_lib dir>/core.zip.
        String localPath = pluginsDownPath + File.separator + fileName;

        DownloadService rpcService = (DownloadService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(DownloadService.class.getName());

        DownloadRequest downloadRequest = new DownloadRequest(url);
        downloadRequest.setPath(localPath);
        // The wrapper gets the full local path, which it stores as "path" once the download
        // succeeds.
        downloadRequest.setTransportCallback(new TransportCallbackWrapper(localPath, version, callback));
        rpcService.addDownload(downloadRequest);
    }
}
