package com.bravatro.recommend.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bravatro.recommend.R;
import com.bravatro.recommend.im.bean.M00010MessageBean;
import com.bravatro.recommend.im.bean.M00080MessageBean;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a custom chat message shows in lists: its text in brackets, else the app's fallback line. */
@RunWith(RobolectricTestRunner.class)
public class KocMessageBeanTest {

    private static <T extends TUIMessageBean> T parse(T bean, String json) {
        bean.setCommonAttribute(ChatMessageBuilder.buildCustomMessage(json, "", new byte[0]).getV2TIMMessage());
        return bean;
    }

    @Test
    public void displayStringIsTheBracketedTextOrTheFallback() {
        ServiceInitializer.init(RuntimeEnvironment.getApplication());
        String fallback = RuntimeEnvironment.getApplication().getString(R.string.sync_other_end_msg);

        M00010MessageBean faq = parse(new M00010MessageBean(), "{\"businessID\":\"KOCM00010\",\"text\":\"常见问题\",\"data\":{\"index\":0}}");
        assertEquals("[常见问题]", faq.onGetDisplayString());
        assertEquals(Integer.valueOf(0), faq.m00010Message.data.index);

        M00080MessageBean card = parse(new M00080MessageBean(), "{\"businessID\":\"KOCM00080\",\"text\":\"\",\"data\":{\"workId\":7}}");
        assertEquals(fallback, card.onGetDisplayString());
        assertEquals(Integer.valueOf(7), card.m00080Message.data.workId);

        M00080MessageBean broken = parse(new M00080MessageBean(), "{\"businessID\":");
        assertNull(broken.m00080Message);
        assertEquals(fallback, broken.onGetDisplayString());
    }
}
