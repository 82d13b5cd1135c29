package com.bravatro.recommend.base.app;

public interface ViewInitializer {
    /**
     * init views definitions, like: findViewById etc
     */
    void initView();

    /**
     * init the data we want to show in views
     */
    void initData();

    /**
     * view click listener
     */
    void onClick();
}
