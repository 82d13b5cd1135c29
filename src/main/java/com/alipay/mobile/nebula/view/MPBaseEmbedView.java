/*
 * Native view embedded in an H5 page, with empty default lifecycle callbacks and null-returning
 * view and snapshot getters that subclasses override. The final onCreate runs the parent's
 * onCreate and then the onEmbedViewCreate hook. The view can send custom events to the mini
 * program through the page bridge. Sending works only after initElementId has stored a non-empty
 * element id.
 */
package com.alipay.mobile.nebula.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;

import java.util.Map;

/**
 * H5嵌入Android原生组件基类 maniplugin封装 支持小程序组件绑定
 */
public class MPBaseEmbedView extends H5BaseEmbedView {
    /** 小程序id */
    protected String elementId;

    /**
     * Final so a subclass cannot skip the parent's onCreate; subclass setup belongs in
     * onEmbedViewCreate, which runs afterwards.
     */
    @Override
    final public void onCreate(Context context, H5Page h5Page){
        super.onCreate(context, h5Page);
        onEmbedViewCreate(context, h5Page);
    }
    /**
     * 构造同层渲染View
     */
    @Override
    public View getView(int l, int t, String viewId, String mType, Map<String, String> params) {
        // Default supplies no view; a subclass must override this to actually render anything in
        // the page.
        return null;
    }

    /**
     * 该函数在一个Native View 被WebView插入时回调
     * 对应 H5EmbedView.onAttachedToWebView 返回值为true
     */
    @Override
    public void onEmbedViewAttachedToWebView(int l, int t, String viewId, String mType,
        Map<String, String> params) {

    }

    /**
     * 该函数在一个Native View 被WebView移除页面时回调
     */
    @Override
    public void onEmbedViewDetachedFromWebView(int l, int t, String viewId, String mType,
        Map<String, String> params) {

    }

    /**
     * JS 调用 $destroy 或 WebView 被销毁时回调
     * 当H5业务部销毁时回调
     */
    @Override
    public void onEmbedViewDestory(int l, int t, String viewId, String mType,
        Map<String, String> params) {

    }

    /**
     * js 中参数发生变化时回调
     */
    @Override
    public void onEmbedViewParamChanged(int l, int t, String viewId, String mType,
        Map<String, String> params, String[] changedKeys, String[] changedValues) {

    }

    /**
     * 该函数在一个Native View 从JavaScript到达可见区域或离开可见区域时回调
     */
    @Override
    public void onEmbedViewVisibilityChanged(int l, int t, String viewId, String mType,
        Map<String, String> params, int visibility) {

    }

    /**
     * webView resume
     * 对应 H5EmbedView.onWebViewResume 返回值为true
     */
    @Override
    public void onWebViewResume() {

    }

    /**
     * webview pause
     * 对应 H5EmbedView.onWebViewPause 返回值为true
     */
    @Override
    public void onWebViewPause() {

    }

    /**
     * webview 销毁
     * 对应 H5EmbedView.onWebViewDestory 返回值为true
     */
    @Override
    public void onWebViewDestory() {

    }

    /**
     * 当Javascript 中使用postMessageToNative 接口时,会触发这个回调
     * 对应 H5EmbedView.onReceivedMessage 返回值为true
     */
    @Override
    public void onReceivedMessage(String action, JSONObject params, H5BridgeContext bridgeContext) {

    }

    /**
     * 接收渲染数据时回调
     */
    @Override
    public void onReceivedRender(JSONObject params, H5BridgeContext bridgeContext) {
    }

    /**
     * 获取特殊恢复时UI
     * 该View内容自定义
     * @return 需要提供自定义View时返回View，否则返回null
     */
    @Override
    public View getSpecialRestoreView(int l, int t, String viewId, String mType,
        Map<String, String> params) {
        // Null here means no custom restore view is provided, as the javadoc's return contract
        // describes.
        return null;
    }

    /**
     * 特殊恢复时，截取UI或自定义UI
     * @return 截取的当前View
     */
    @Override
    public Bitmap getSnapshot(int l, int t, String viewId, String mType,
        Map<String, String> params) {
        // Null means no snapshot is taken by default.
        return null;
    }

    /**
     * 预先触发 特殊恢复时截取UI或自定义UI
     */
    @Override
    public void triggerPreSnapshot() {    }


    // ******** 内嵌view与小程序通信 start ***********

    /**
     * 初始化元素id
     */
    synchronized public void initElementId(String elementId) {
        // Only the first non-empty id is kept; later calls are ignored, and a null or empty
        // argument leaves the field unset so a later call can still set it. Synchronized so two
        // concurrent first calls cannot both see an empty field and overwrite each other.
        if (TextUtils.isEmpty(this.elementId)) {
            this.elementId = elementId;
        }
    }

    /**
     * Returns false and sends nothing if the page is gone, initElementId has not stored an id, the
     * name is empty or data is null; true only means the message was handed to the bridge.
     */
    public boolean sendEventToTiny(String name, JSONObject data) {
        H5Page page = getPage();
        if (page == null || TextUtils.isEmpty(elementId) || TextUtils.isEmpty(name) || data == null) {
            return false;
        }
        // Payload is nested twice: for element "e1" and name "tap" the web side receives
        // {"data":{"element":"e1","eventName":"tap","data":{...}}}.
        JSONObject params = new JSONObject();
        params.put("element", elementId);
        params.put("eventName", name);
        params.put("data", data);
        JSONObject obj = new JSONObject();
        obj.put("data", params);
        // A null callback is passed to sendToWeb, so no reply from the web side is handled here.
        page.getBridge().sendToWeb("nbcomponent.mpaasComponent.customEvent", obj, null);
        return true;
    }

    // ******** 内嵌view与小程序通信 end ***********

    /**
     * maniplugin封装方法
     */
    public void onEmbedViewCreate(Context context, H5Page h5Page) {
        // nothing
    }

    /**
     * 获取当前页面上下文
     */
    public Context getContext() {
        // Reads the context reference kept by the parent class; it is not cached here.
        return mContext.get();
    }

    /**
     * 获取当前h5page
     */
    public H5Page getPage() {
        // sendEventToTiny relies on this returning null once the page reference is empty.
        return mH5Page.get();
    }
}
