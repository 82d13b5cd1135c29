package com.bravatro.recommend.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravatro.recommend.base.entities.response.KocReasonRes;
import com.bravatro.recommend.base.entities.response.ListTabRes;
import com.bravatro.recommend.base.entities.response.MineViewsRes;
import com.bravatro.recommend.base.entities.response.ScreensRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.TimeZone;

/** Rules the screens rest on: server times in GMT+8, the cache-size text, the bundled option lists. */
@RunWith(RobolectricTestRunner.class)
public class FoundationUtilsTest {

    @Test
    public void timesAreReadAndWrittenInGmt8WhateverTheDeviceZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 2024-03-01 09:30:00 in GMT+8 is 01:30 UTC
            long millis = 1709256600000L;
            assertEquals("2024-03-01 09:30:00", DateUtil.formatDateTime(millis));
            assertEquals(millis, DateUtil.parseDateTime("2024-03-01 09:30:00"));
            // the now-string the adapters compare against parses back to within a second
            long now = DateUtil.parseDateTime(DateUtil.nowGmt8DateTime());
            assertTrue(Math.abs(System.currentTimeMillis() - now) < 1000);
            // morning greeting: 0 before noon, 1 after
            assertEquals(0, DateUtil.getAmPm(millis));
            assertEquals(1, DateUtil.getAmPm(millis + 5 * 3600_000L));
            // an unparsable time gives 0 instead of throwing
            assertEquals(0, DateUtil.parseTime("2024/03/01", "yyyy-MM-dd"));
            assertEquals("", DateUtil.formatTime(null, "HH:mm"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void cacheSizeIsNumberSpaceUnitAndClearingEmptiesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CacheUtils.clearCache(context);
        File dir = new File(context.getCacheDir(), "img");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[1536 * 1024]);
        }
        String[] parts = CacheUtils.getCacheSize(context).split(" ");
        assertEquals(1.5f, Float.parseFloat(parts[0]), 0.001f);
        assertEquals("MB", parts[1]);

        CacheUtils.clearCache(context);
        assertEquals("0 B", CacheUtils.getCacheSize(context));
    }

    @Test
    public void bundledOptionListsParseIntoTheScreensEntities() {
        Context context = RuntimeEnvironment.getApplication();
        ScreensRes notices = AssetJsonLoader.loadNoticeScreens(context);
        assertTrue(notices.platforms.size() > 1);
        assertTrue(notices.worktypes.size() > 1);
        assertTrue(notices.schedules.size() > 1);
        assertTrue(notices.zhlist.size() > 1);
        assertTrue(AssetJsonLoader.loadScreens(context).ggclassifies.size() > 1);

        MineViewsRes mine = AssetJsonLoader.loadMineViews(context);
        assertTrue(mine.commons.size() > 0 && mine.services.size() > 0);
        for (MineViewsRes.ParamBean item : mine.commons) {
            // MineViewsAdapter calls icon.startsWith, and MineFragment routes on type
            assertTrue(item.icon != null && item.type != null);
        }

        for (ListTabRes tabs : new ListTabRes[]{AssetJsonLoader.loadWorkTab(context),
                AssetJsonLoader.loadOrderTab(context), AssetJsonLoader.loadChatWorkTab(context)}) {
            assertTrue(tabs.result.get(0).select);
        }
        List<KocReasonRes.ReasonsBean> reasons = AssetJsonLoader.getLogoffReasons(context);
        assertTrue(reasons.size() > 1 && !reasons.get(0).select);
        assertTrue(AssetJsonLoader.loadVolumeUpReasons(context).size() > 1);
    }
}
