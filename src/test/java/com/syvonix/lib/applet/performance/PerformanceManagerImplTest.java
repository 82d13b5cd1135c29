package com.syvonix.lib.applet.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.sdk.model.Performance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PerformanceManagerImplTest {

    @Test
    public void aTracedRouteGetsItsDurationAndReferrerAndReachesItsListenersOnly() {
        FinAppInfo info = new FinAppInfo();
        info.setAppId("perf1");
        PerformanceManagerImpl manager = new PerformanceManagerImpl(TestApplets.host(info));
        List<Performance> heard = new ArrayList<>();
        List<Performance> scripts = new ArrayList<>();
        manager.addPerformanceListener(Collections.singletonList("navigation"), heard::addAll);
        manager.addPerformanceListener(Arrays.asList("script", "render"), scripts::addAll);

        Performance start = new Performance("navigation", "route", 1000L, null, null, null, "page1", "pages/index/index");
        manager.traceEventStart(start);
        manager.traceEventEnd(new Performance("navigation", "route", 1250L, null, null, null, null, null));

        assertEquals(1, heard.size());
        assertTrue(scripts.isEmpty());
        Performance route = manager.getPerformanceList().get(0);
        assertEquals(Long.valueOf(250), route.getDuration());
        assertEquals(Long.valueOf(1000), route.getStartTime());
        assertEquals("pages/index/index", route.getReferrerPath());
    }
}
