package com.bravatro.recommend.modules.minePage.fragment;

import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

/**
 * Refreshes the todo deadline's hour, minute and second texts on each countdown interval, through
 * MineFragment's public refresh entry.
 */
class CountdownTicker implements CountdownView.OnCountdownIntervalListener {
    final MineFragment fragment;
    final TextView tvHour, tvHourUnit, tvMinute, tvMinuteUnit, tvSecond, tvSecondUnit;
    final int diffHour;

    CountdownTicker(MineFragment fragment, TextView tvHour, TextView tvHourUnit, TextView tvMinute, TextView tvMinuteUnit,
                    TextView tvSecond, TextView tvSecondUnit, int diffHour) {
        this.fragment = fragment;
        this.tvHour = tvHour;
        this.tvHourUnit = tvHourUnit;
        this.tvMinute = tvMinute;
        this.tvMinuteUnit = tvMinuteUnit;
        this.tvSecond = tvSecond;
        this.tvSecondUnit = tvSecondUnit;
        this.diffHour = diffHour;
    }

    @Override
    public void onInterval(CountdownView cv, long remainTime) {
        fragment.updateCountdownWithDelay(tvHour, tvHourUnit, tvMinute, tvMinuteUnit, tvSecond, tvSecondUnit, diffHour, cv, 500L);
    }
}
