/*
 * Turns a date chosen in the wheel picker into a birthday update: the parsed date, as a string, is
 * compared with the stored birthday and sent through UserInfoActivity.updateUserInfo only when it
 * differs.
 */
package com.bravatro.recommend.modules.minePage.activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.bravatro.recommend.base.entities.request.UpKocInfoReq;
import com.bravatro.recommend.util.DateUtil;

/**
 * 选择生日后提交修改
 */
class BirthdayPickListener implements OnDatePickedListener {

    final UserInfoActivity activity;

    BirthdayPickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(int year, int month, int day) {
        // A fresh request replaces the shared updateReq, so no field from an earlier edit is sent
        // again.
        activity.updateReq = new UpKocInfoReq();
        activity.updateReq.birthday = String.valueOf(DateUtil.parseTime(year + "-" + month + "-" + day, "yyyy-MM-dd"));
        if (!activity.updateReq.birthday.equals(activity.userInfo.birthday)) {
            activity.updateUserInfo(activity.updateReq);
        }
    }
}
