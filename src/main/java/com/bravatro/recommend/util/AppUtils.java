package com.bravatro.recommend.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 通用工具：视图尺寸、数字与金额格式、校验、剪贴板、图片、设备与应用信息
 */
public class AppUtils {

    // ---------- 视图尺寸与位置 ----------

    public static void setLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setViewSize(View view, int width, int height) {
        setLayoutSize(view, width, height);
    }

    /** 设置宽高与外边距（父布局需为 MarginLayoutParams） */
    public static void setSizeAndMargins(View view, int width, int height, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams params = lp instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) lp : new ViewGroup.MarginLayoutParams(width, height);
        params.width = width;
        params.height = height;
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setSizeAndPosition(View view, int width, int height, int left, int top, int right, int bottom) {
        setSizeAndMargins(view, width, height, left, top, right, bottom);
    }

    public static void setLayoutParamsWithMargins(View view, int width, int height, int left, int top, int right, int bottom) {
        setSizeAndMargins(view, width, height, left, top, right, bottom);
    }

    public static void setLinearLayoutParams(View view, int width, int height, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setRelativeLayoutParams(View view, int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        view.setLayoutParams(params);
    }

    public static void setRelativeLayoutParams(View view, int width, int height, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setRelativeLayoutRule(View view, int width, int height, int rule) {
        setRelativeLayoutParams(view, width, height, rule);
    }

    /** 状态栏占位：设置背景色与高度 */
    public static void setStatusBarView(View view, int color, int height) {
        view.setBackgroundColor(color);
        setLayoutSize(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    // ---------- 数字与金额 ----------

    public static boolean isNumeric(String str) {
        return str != null && Pattern.matches("-?[0-9]+(\\.[0-9]+)?", str);
    }

    public static boolean isNumber(String str) {
        return isNumeric(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str) && !"null".equals(str);
    }

    /** 去掉小数末尾的 0：19.90 -> 19.9，20.00 -> 20 */
    public static String trimTrailingZeros(String number) {
        if (number == null || !number.contains(".")) {
            return number;
        }
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /** 保留两位小数：19.9 -> 19.90，非数字原样返回 */
    public static String formatMoney(String number) {
        if (!isNumeric(number)) {
            return number;
        }
        return new BigDecimal(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 千分位并保留两位小数：12345.6 -> 12,345.60 */
    public static String formatAmount(String number) {
        if (!isNumeric(number)) {
            return number;
        }
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(new BigDecimal(number));
    }

    /** 最多两位小数，不补 0：3.0 -> 3，3.456 -> 3.46 */
    public static String formatNumber(String number) {
        if (!isNumeric(number)) {
            return number;
        }
        return new DecimalFormat("0.##").format(new BigDecimal(number));
    }

    public static double divideDoubles(Number dividend, double divisor, int scale) {
        return divideDecimals(dividend.doubleValue(), divisor, scale);
    }

    public static double divideDecimals(double dividend, double divisor, int scale) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static Number divide(double dividend, int divisor, int scale) {
        return divideDecimals(dividend, divisor, scale);
    }

    /** 以千为单位（两位小数） */
    public static Number scaleDownThousand(Double value) {
        return divideDecimals(value, 1000, 2);
    }

    /** 数字转中文显示：7 -> 七，15 -> 十五 */
    public static String toDisplayText(String number) {
        if (!isNumeric(number) || number.contains(".") || number.startsWith("-") || number.length() > 4) {
            return number;
        }
        String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] units = {"", "十", "百", "千"};
        int value = Integer.parseInt(number);
        if (value == 0) {
            return digits[0];
        }
        StringBuilder sb = new StringBuilder();
        String s = String.valueOf(value);
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(digits[0]);
                zero = false;
            }
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(digits[d]);
            }
            sb.append(units[unit]);
        }
        return sb.toString();
    }

    public static int randomInt(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }

    /** 比较版本号的前 parts 段：第二个版本更新返回 1，相同返回 0，更旧返回 -1 */
    public static int compareVersions(String current, String other, int parts) {
        String[] a = current.split("\\.");
        String[] b = other.split("\\.");
        for (int i = 0; i < parts; i++) {
            int x = i < a.length && isNumeric(a[i]) ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && isNumeric(b[i]) ? Integer.parseInt(b[i]) : 0;
            if (y != x) {
                return y > x ? 1 : -1;
            }
        }
        return 0;
    }

    // ---------- 校验与脱敏 ----------

    /** 中国大陆（86 或空）为 1 开头 11 位，其他地区 5 到 15 位数字 */
    public static boolean isValidPhone(String mobile, String countryCode) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        String code = countryCode == null ? "" : countryCode.replace("+", "");
        if (TextUtils.isEmpty(code) || "86".equals(code)) {
            return Pattern.matches("1[0-9]{10}", mobile);
        }
        return Pattern.matches("[0-9]{5,15}", mobile);
    }

    /** 8 到 20 位，同时包含字母与数字 */
    public static boolean isValidPassword(String password) {
        return password != null && Pattern.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z\\p{Punct}]{8,20}", password);
    }

    public static boolean isIdCard(String idNumber) {
        return idNumber != null && Pattern.matches("[0-9]{15}|[0-9]{17}[0-9Xx]", idNumber);
    }

    /** 138****8000 */
    public static String maskPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** 保留首尾各一位 */
    public static String maskIdCard(String idNumber) {
        if (idNumber == null || idNumber.length() < 3) {
            return idNumber;
        }
        StringBuilder sb = new StringBuilder(idNumber.substring(0, 1));
        for (int i = 2; i < idNumber.length(); i++) {
            sb.append('*');
        }
        return sb.append(idNumber.charAt(idNumber.length() - 1)).toString();
    }

    public static String maskAllButLastFour(String text) {
        if (text == null || text.length() <= 4) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - 4)).toString();
    }

    /** 保留前六位与后四位 */
    public static String formatIdNumber(String idNumber) {
        if (idNumber == null || idNumber.length() <= 10) {
            return idNumber;
        }
        StringBuilder sb = new StringBuilder(idNumber.substring(0, 6));
        for (int i = 10; i < idNumber.length(); i++) {
            sb.append('*');
        }
        return sb.append(idNumber.substring(idNumber.length() - 4)).toString();
    }

    public static String removeWhitespace(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    // ---------- 字符串、链接与文件名 ----------

    public static String substringAfterLast(String text, String separator) {
        if (text == null) {
            return null;
        }
        int index = text.lastIndexOf(separator);
        return index < 0 ? text : text.substring(index + separator.length());
    }

    public static String getQueryParam(String url, String key) {
        try {
            String value = Uri.parse(url).getQueryParameter(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /** 扩展名（不含点），无扩展名返回空串 */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = substringAfterLast(path.split("\\?")[0], "/");
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** 后缀（含点） */
    public static String getFileSuffix(String path) {
        String ext = getFileExtension(path);
        return TextUtils.isEmpty(ext) ? "" : "." + ext;
    }

    public static boolean isGifFile(String path) {
        return "gif".equalsIgnoreCase(getFileExtension(path));
    }

    public static boolean isGifUrl(String url) {
        return isGifFile(url);
    }

    public static boolean isImageFile(String path) {
        String ext = getFileExtension(path).toLowerCase();
        return ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("gif")
                || ext.equals("webp") || ext.equals("bmp");
    }

    /** JSON 缩进格式化，非 JSON 原样返回 */
    public static String formatJson(String json) {
        try {
            String trimmed = json.trim();
            return trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2);
        } catch (JSONException | NullPointerException e) {
            return json;
        }
    }

    // ---------- 剪贴板 ----------

    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void clearClipboard(Context context) {
        copyToClipboard(context, "");
    }

    // ---------- 图片 ----------

    public static Bitmap viewToBitmap(View view) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return getBitmap(context, resId);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap decodeBase64ToBitmap(String base64) {
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String getDownloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * 保存图片并返回文件路径（失败返回 null）
     *
     * @param toGallery true 存入相册目录并通知媒体库，false 存入缓存目录（如用于分享）
     * @param showToast 是否提示保存结果
     */
    public static String saveBitmap(Context context, Bitmap bitmap, boolean toGallery, boolean showToast) {
        File dir = toGallery ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : context.getExternalCacheDir();
        if (dir == null) {
            dir = toGallery ? context.getFilesDir() : context.getCacheDir();
        }
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            if (showToast) {
                ToastUtils.showIconToast(null, "保存失败");
            }
            return null;
        }
        if (toGallery) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        if (showToast) {
            ToastUtils.showIconToast(null, "已保存到相册");
        }
        return file.getAbsolutePath();
    }

    public static void saveImage(Context context, Bitmap bitmap, boolean toGallery, boolean showToast) {
        saveBitmap(context, bitmap, toGallery, showToast);
    }

    // ---------- 通知 ----------

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isNotificationEnabled(Context context) {
        return areNotificationsEnabled(context);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---------- 应用与设备信息 ----------

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 版本号前三段：1.2.3.4 -> 1.2.3 */
    public static String getShortVersionName(Context context) {
        String[] parts = getVersionName(context).split("\\.");
        if (parts.length <= 3) {
            return getVersionName(context);
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }

    /** 渠道名：清单 meta-data "CHANNEL"，未配置为空串 */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 屏幕宽高（像素）：[宽, 高] */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getPlatform() {
        return "android";
    }

    /** 应用标识：包名 */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 鸿蒙系统版本，非鸿蒙返回空串 */
    public static String getHarmonyOsVersion() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            if ("harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(buildEx)))) {
                Class<?> props = Class.forName("android.os.SystemProperties");
                return String.valueOf(props.getMethod("get", String.class).invoke(props, "hw_sc.build.platform.version"));
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
