package com.bravatro.recommend.util;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * 再按一次返回键退出：两次返回间隔 2 秒内才退出
 */
public class DoubleBackExitHelper {
    private static final long INTERVAL = 2000;
    private final Activity activity;
    private long lastBackTime;

    public DoubleBackExitHelper(Activity activity) {
        this.activity = activity;
    }

    /** 返回 true 表示已处理该按键 */
    public boolean onKeyBack(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - lastBackTime > INTERVAL) {
            lastBackTime = now;
            ToastUtils.showIconToast(null, "再按一次退出程序");
        } else {
            activity.finish();
        }
        return true;
    }
}
