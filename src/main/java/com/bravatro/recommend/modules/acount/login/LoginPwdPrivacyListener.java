/*
 * Handles the answers from the sign-privacy dialog. Confirming ticks the agreement checkbox, then
 * starts WeChat login and records a tracking event. Cancelling only records an event.
 */
package com.bravatro.recommend.modules.acount.login;

import com.bravatro.recommend.analytics.EventTracker;
import com.bravatro.recommend.views.dialog.SignPrivacyDialog;

class LoginPwdPrivacyListener implements SignPrivacyDialog.SignPrivacyListener {

    final LoginActivity activity;

    LoginPwdPrivacyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.cbLoginAgree.setChecked(true);
        activity.startWechatLogin();
        EventTracker.track("登录协议弹窗-点击同意", "登录/注册", null);
    }

    @Override
    public void onCancel() {
        EventTracker.track("登录协议弹窗-点击返回", "登录/注册", null);
    }

}
