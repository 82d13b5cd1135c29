/*
 * Registers the bridge action getMpaasInfo and answers it with a JSON object. The object holds the
 * page's tiny app id, plus the app key and workspace id from the mPaaS properties. When the page's
 * package serves channel.txt, it also holds a channel array of that file's non-empty lines.
 * onPrepare subscribes the action and handleEvent claims it. The work runs on the "IO" executor,
 * and the result is sent through the bridge context from that thread.
 */
package com.mpaas.nebula.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.util.H5IOUtils;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;

import java.io.UnsupportedEncodingException;

public class MPMPaaSInfoPlugin extends H5SimplePlugin {

	public static final String API = "getMpaasInfo";

	private static final String TAG = "MPaaSInfoPlugin";
	
	@Override
	public void onPrepare(H5EventFilter filter) {
		super.onPrepare(filter);
		filter.addAction(API);
	}
	
	@Override
	public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
		String action = event.getAction();
		// Returning true marks the event as handled; any other action returns false and is left to
		// other handlers.
		if (API.equals(action)) {
			H5Log.d(TAG, "get action: " + API);
	        getMPaaSInfo(event, context);
			return true;
		}
		return false;
	}
	
	private void getMPaaSInfo(final H5Event event, final H5BridgeContext context) {
        // The runnable captures event and context, so the result is sent after handleEvent has
        // already returned true.
        H5Utils.getExecutor("IO").execute(new Runnable() {
            @Override
            public void run() {
                // tinyAppId stays "" when there is no page or no page data.
                String tinyAppId = "";
                if (event.getH5page() != null && event.getH5page().getPageData() != null) {
                    tinyAppId = event.getH5page().getPageData().getAppId();
                }
                Context appContext = LauncherApplicationAgent.getInstance().getApplicationContext();
                String appKey = MpaasPropertiesUtil.getAppKey(appContext);
                String workspaceId = MpaasPropertiesUtil.getWorkSpaceId(appContext);
                JSONArray channelJSONArr = null;
                if (event.getH5page() != null && event.getH5page().getSession() != null) {
                    H5Session session = event.getH5page().getSession();
                    // A null response leaves channelJSONArr null, so the "channel" key is left out
                    // entirely rather than sent empty.
                    WebResourceResponse response = session.getWebProvider().getContentByPath("channel.txt");
                    if (response != null) {
                        try {
                            byte[] data = H5IOUtils.inputToByte(response.getData());
                            if (data != null) {
                                String channelString = new String(data, "utf-8");
                                if (!TextUtils.isEmpty(channelString)) {
                                    LogCatUtil.debug(TAG, "getMPaaSInfo channelString: " + channelString);
                                    // The text is split on "\n" only, so a line ending in "\r\n"
                                    // keeps its "\r". Example: "a\n\nb" splits into ["a","","b"],
                                    // the empty entry is dropped, and the array becomes ["a","b"].
                                    String[] channelArray = channelString.split("\n");
                                    if (channelArray != null && channelArray.length > 0) {
                                        channelJSONArr = new JSONArray();
                                        for (String channel : channelArray) {
                                            if (!TextUtils.isEmpty(channel)) {
                                                channelJSONArr.add(channel);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            // Only decoding errors are caught here, and the other fields are still
                            // sent.
                            H5Log.w(TAG, "channel string decode err");
                        }
                    }
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tinyAppId", tinyAppId);
                jsonObject.put("appKey", appKey);
                jsonObject.put("workspaceId", workspaceId);
                if (channelJSONArr != null) {
                    jsonObject.put("channel", channelJSONArr);
                }
                context.sendBridgeResult(jsonObject);
            }
        });
	}
}
