package com.bravatro.recommend.base.app;

/**
 * 说明：用于区分正式环境、测试环境
 * <p>
 */

public class AppConfig2 {

    private static AppConfig2 instance = new AppConfig2();

    private AppConfig2() {
    }

    public static AppConfig2 getInstance() {
        return instance;
    }

    public boolean isTestEnv = false; //是否为测试环境（true：测试环境 false：正式环境）
}
