package com.syvonix.lib.applet.sdk.api;

import com.syvonix.lib.applet.client.FinAppInfo;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The host app's own handling of mini-program network calls (named in the app's settings as
 * netWorkRequestHandlerClass): the APIs it takes over answer through the dispatch callbacks.
 * (Java, so that the runtime's callbacks may take the progress map with or without nullable values.)
 */
public interface IAppletNetWorkRequestHandler {

    boolean isAPIDelegated(NetWorkAPI api);

    void getRequestResult(FinAppInfo finAppInfo, JSONObject param, ResultDispatchCallback resultCallback, ChunkedDispatchCallback chunkedCallback);

    void getDownloadFileResult(FinAppInfo finAppInfo, JSONObject param, ResultDispatchCallback resultCallback, ProgressDispatchCallback progressCallback);

    void getUploadFileResult(FinAppInfo finAppInfo, JSONObject param, ResultDispatchCallback resultCallback, ProgressDispatchCallback progressCallback);

    interface ResultDispatchCallback {
        void dispatchResult(DelegateResult delegateResult, int statusCode, String responseText, Map<String, List<String>> responseHeaders, String error);
    }

    interface ProgressDispatchCallback {
        void dispatchProgress(Map<String, Object> progressInfo);
    }

    interface ChunkedDispatchCallback {
        void dispatchChunked(byte[] chunkData, boolean lastChunk);
    }
}
