package com.bravatro.recommend.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具：服务端时间按东八区（GMT+8）处理
 */
public class DateUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final TimeZone GMT8 = TimeZone.getTimeZone("GMT+8");

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(GMT8);
        return sdf;
    }

    public static String formatTime(Long millis, String pattern) {
        return millis == null ? "" : format(pattern).format(new Date(millis));
    }

    public static String formatDateTime(Long millis) {
        return formatTime(millis, DATE_TIME);
    }

    /** 当前东八区时间 yyyy-MM-dd HH:mm:ss */
    public static String nowGmt8DateTime() {
        return format(DATE_TIME).format(new Date());
    }

    public static long parseDateTime(String dateTime) {
        return parseTime(dateTime, DATE_TIME);
    }

    /** 解析失败返回 0 */
    public static long parseTime(String time, String pattern) {
        try {
            return format(pattern).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** 上午返回 0，下午返回 1（东八区） */
    public static int getAmPm(long millis) {
        Calendar calendar = Calendar.getInstance(GMT8);
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.AM_PM);
    }

    public static Date now() {
        return new Date();
    }

    public static Long toMillis(Date date) {
        return date == null ? null : date.getTime();
    }

    /** 今天显示 HH:mm，昨天显示“昨天”，今年显示 MM-dd，更早显示 yyyy-MM-dd */
    public static String formatRelativeDate(Long millis) {
        if (millis == null) {
            return "";
        }
        Calendar now = Calendar.getInstance(GMT8);
        Calendar then = Calendar.getInstance(GMT8);
        then.setTimeInMillis(millis);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return formatTime(millis, "yyyy-MM-dd");
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return formatTime(millis, "HH:mm");
        } else if (days == 1) {
            return "昨天";
        }
        return formatTime(millis, "MM-dd");
    }
}
