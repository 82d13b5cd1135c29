package com.bravatro.recommend.util;

import android.content.Context;

import com.google.gson.Gson;
import com.bravatro.recommend.base.entities.response.KocQARes;
import com.bravatro.recommend.base.entities.response.KocReasonRes;
import com.bravatro.recommend.base.entities.response.ListTabRes;
import com.bravatro.recommend.base.entities.response.MineViewsRes;
import com.bravatro.recommend.base.entities.response.ScreensRes;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 读取 assets 下随应用发布的 JSON 配置（筛选项、Tab、原因列表等）
 */
public class AssetJsonLoader {

    private static <T> T load(Context context, String fileName, Class<T> clazz) {
        try (InputStream in = context.getAssets().open(fileName);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, clazz);
        } catch (IOException e) {
            throw new IllegalStateException("asset " + fileName, e);
        }
    }

    /** 通告筛选项 */
    public static ScreensRes loadNoticeScreens(Context context) {
        return load(context, "notice_screens.json", ScreensRes.class);
    }

    /** 商品筛选项 */
    public static ScreensRes loadScreens(Context context) {
        return load(context, "goods_screens.json", ScreensRes.class);
    }

    /** 我的页：常用功能与服务 */
    public static MineViewsRes loadMineViews(Context context) {
        return load(context, "mine_views.json", MineViewsRes.class);
    }

    public static ListTabRes loadOrderTab(Context context) {
        return load(context, "order_tab.json", ListTabRes.class);
    }

    public static ListTabRes loadWorkTab(Context context) {
        return load(context, "work_tab.json", ListTabRes.class);
    }

    public static ListTabRes loadChatWorkTab(Context context) {
        return load(context, "chat_work_tab.json", ListTabRes.class);
    }

    /** 解约原因 */
    public static List<KocReasonRes.ReasonsBean> loadVolumeUpReasons(Context context) {
        return load(context, "volume_up_reasons.json", KocReasonRes.class).reasons;
    }

    /** 常见问题（信誉分等页面） */
    public static KocQARes loadKocQa(Context context) {
        return load(context, "koc_qa.json", KocQARes.class);
    }

    /** 注销原因 */
    public static List<KocReasonRes.ReasonsBean> getLogoffReasons(Context context) {
        return load(context, "logoff_reasons.json", KocReasonRes.class).reasons;
    }
}
