/*
 * Holds per-project analytics settings that SdkManager.initialize stores in a static field.
 * setTimeout clamps its input and returns the same object so setters can be chained.
 */
package com.bravatro.recommend.analytics;

import javax.net.ssl.SSLSocketFactory;

import com.bravatro.recommend.analytics.util.ErrorLogger;

/**
 * 项目的配置项，在调用 {@link SdkManager#initialize(android.content.Context, ConfigOptions)} 之前设置。
 */
public class ConfigOptions implements Cloneable{
    public SSLSocketFactory sslSocketFactory;
    /**
     * 项目的标志
     */
    String projectId;
    /**
     * 超时时间(单位毫秒)
     */
    int timeout;
    boolean enabled;
    int sendMode;

    /**
     * Blocks construction without a project id, so every instance built outside this class carries
     * one.
     */
    private ConfigOptions() {
    }

    public ConfigOptions(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected ConfigOptions clone() {
        // Starts as this so that, if cloning throws, the original object is returned instead of
        // null.
        ConfigOptions options = this;
        try {
            options = (ConfigOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLogger.logException(e);
        }
        return options;
    }

    public int getSendMode() {
        return sendMode;
    }

    /**
     * Always true, whatever the fields hold.
     */
    public boolean shouldEncrypt() {
        return true;
    }

    /**
     *设置超时时间(单位毫秒)
     * @param timeOut 超时时间，最小 5000 毫秒
     * @return 对象自身
     */
    public ConfigOptions setTimeout(int timeOut) {
        // Applies a 5000 ms floor: setTimeout(2000) stores 5000, while setTimeout(8000) stores
        // 8000.
        timeout = Math.max(5000, timeOut);
        return this;
    }
}
