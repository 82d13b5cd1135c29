/*
 * Holds one shared settings object, created when the class loads, whose public flag any caller can
 * read or set.
 */
package com.bravatro.recommend.base.app;

/**
 * 说明：用于区分正式环境、测试环境
 * <p>
 */

public class AppConfig {

    private static AppConfig instance = new AppConfig();

    /**
     * Private, so the static field above holds the only instance.
     */
    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isTestEnv = false; //是否为测试环境（true：测试环境 false：正式环境）
}
