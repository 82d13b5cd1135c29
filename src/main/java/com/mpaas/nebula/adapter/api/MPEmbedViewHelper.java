package com.mpaas.nebula.adapter.api;

import com.alipay.mobile.nebula.config.H5EmbedViewConfig;
import com.alipay.mobile.nebula.view.MPEmbedViewUcConfig;
import com.alipay.mobile.nebulaconfig.util.H5EmbedViewConfigList;

/**
 * Static-only registry helper. Each call appends to static lists, and nothing here checks whether
 * the same viewId was registered before.
 */
public final class MPEmbedViewHelper {

    private MPEmbedViewHelper(){
        //no construct
    }

    /**
     * 注册EmbedView
     * @param bundleName 委托给lazy的加载bundle-name
     * @param className 生成EmbedView的ViewFactory类名称
     * @param viewId Native组件id
     */
    @Deprecated
    public static final void registerEmbedView(String bundleName, String className, String viewId) {
        // Both hold mode and hybrid are always enabled through this overload.
        registerEmbedView(bundleName, className, viewId, true, true);
    }

    /**
     * 注册EmbedView for h5
     * @param className 生成EmbedView的ViewFactory类名称
     * @param viewId Native组件id
     */
    public static final void registerEmbedView(String className, String viewId) {
        // An empty bundle name is passed when no bundle is given. Hold mode and hybrid are both
        // enabled, as in the deprecated overload.
        registerEmbedView("", className, viewId, true, true);
    }

    /**
     * 注册EmbedView
     * @param bundleName 委托给lazy的加载bundle-name
     * @param className 生成EmbedView的ViewFactory类名称
     * @param viewId Native组件id
     * @param isHoldMode 是否支持holdMode
     * @param isHybrid 是否支持HyBrid
     *
     */
    private static final void registerEmbedView(String bundleName, String className, String viewId, boolean isHoldMode, boolean isHybrid) {
        // The config entry is added first, then the viewId is added to each mode list whose flag
        // is set.
        H5EmbedViewConfigList.embedViewList.add(new H5EmbedViewConfig(bundleName, className, viewId));
        if (isHoldMode) {
            MPEmbedViewUcConfig.holdModeEmbedViewConfig.add(viewId);
        }
        if (isHybrid) {
            MPEmbedViewUcConfig.hybridEmbedViewConfig.add(viewId);
        }
    }
}
