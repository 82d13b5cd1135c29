package com.bravatro.recommend.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.im.activity.KocC2CChatActivity;
import com.bravatro.recommend.im.bean.M00080MessageBean;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.im.widget.KocChatView;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FaceMessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Supplier;

import stubserver.StubServer;
import stubserver.StubServerAccess;

/** The chat: opened from the mine tab's 客服 entry (the robot account), text, a work-order card and a sticker sent, each through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class KocChatTest {
    private static final String MOBILE = "13800000021";
    private static final String ROBOT = "kf001robot";
    private StubServer server;
    private String me;

    @Before
    public void start() throws Exception {
        server = new StubServer();
        System.setProperty(StubServer.BASE_URL_PROPERTY, server.start());
        server.add("imAccounts", "{\"role\":\"robot\",\"accountNo\":\"" + ROBOT + "\"}");
        JsonObject login = StubServerAccess.login(server, MOBILE);
        UserSession.getInstance().saveTokens(login.get("token").getAsString(), login.get("refreshToken").getAsString(), login.get("tokenExpire").getAsLong());
        me = "koc" + MOBILE + System.nanoTime();
        TUILogin.login(RuntimeEnvironment.getApplication(), 0, me, "sig", null);
    }

    private ActivityController<MainActivity> mainScreen;

    @After
    public void stop() {
        if (mainScreen != null) Screens.close(mainScreen);
        server.stop();
    }

    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 5000;
        T v;
        while ((v = value.get()) == null || Boolean.FALSE.equals(v)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return v;
    }

    private KocC2CChatActivity openChat(Intent intent) {
        KocC2CChatActivity chat = Robolectric.buildActivity(KocC2CChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private KocC2CChatActivity openChat(String peer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KocC2CChatActivity.class);
        intent.putExtra("chatId", peer).putExtra("chatName", "项目执行").putExtra("chatType", 1);
        return openChat(intent);
    }

    private static TUIMessageBean lastMessage(KocChatView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2400);
        com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter adapter =
                (com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter) view.getMessageLayout().getAdapter();
        return adapter.getItemCount() == 0 ? null : adapter.getItem(adapter.getItemCount() - 1);
    }

    /** The first shown view under root with the given text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void customerServiceOpensTheRobotChatAndAsksForItsFaq() {
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup()).get();
        main.findViewById(com.bravatro.recommend.R.id.rl_mine).performClick();
        ((View) await(() -> withText(main.getWindow().getDecorView(), "客服")).getParent()).performClick(); // the entry's row takes the click
        Intent started = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(ROBOT, started.getStringExtra("chatId"));

        KocC2CChatActivity chat = openChat(started);
        assertNotNull(chat.chatFragment.getChatView());
        JsonObject faq = await(() -> StubServerAccess.last(server, MOBILE, "imMessages"));
        assertEquals("faq", faq.get("kind").getAsString());
        assertEquals(ROBOT, faq.get("toAccountNo").getAsString());
    }

    @Test
    public void twoTextsSentByTouchAreListedInTheChatAndInThePeersConversations() {
        KocC2CChatActivity chat = openChat("kf005task");
        KocChatView view = chat.chatFragment.getChatView();
        for (String text : new String[] {"你好", "请问档期怎么填"}) {
            ((EditText) chat.findViewById(R.id.chat_message_input)).setText(text);
            Screens.tap(Screens.decor(chat).findViewById(R.id.send_btn));
        }
        assertEquals("请问档期怎么填", lastMessage(view).onGetDisplayString());
        assertNotNull(withText(view.getMessageLayout(), "你好"));
        assertNotNull(withText(view.getMessageLayout(), "请问档期怎么填"));

        V2TIMManager.getInstance().login("kf005task", "", null);
        V2TIMConversation[] peer = new V2TIMConversation[1];
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                peer[0] = result.getConversationList().get(0);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertEquals(me, peer[0].getUserID());
        assertEquals(2, peer[0].getUnreadCount());
        assertEquals("请问档期怎么填", peer[0].getLastMessage().getTextElem().getText());
    }

    @Test
    public void pickedWorkOrderIsSentAsACardAndConfirmed() {
        JsonObject work = server.addFor(MOBILE, "works", "{\"taskTitle\":\"春季新品试用\",\"confirmCooperativeTypeName\":\"图文\",\"costPrice\":12050,\"platformType\":1,\"workStatusName\":\"待确认\"}");
        KocC2CChatActivity chat = openChat("kf005task");
        Screens.tap(Screens.decor(chat).findViewById(R.id.more_btn));
        Screens.tap(withText(Screens.decor(chat).findViewById(R.id.more_panel), "合作"));
        View list = chat.kocChatWorksDialog.getView();
        await(() -> withText(list, "春季新品试用"));
        Screens.tap(withText(list, "发送"));
        TUIMessageBean card = lastMessage(chat.chatFragment.getChatView());
        assertTrue(card instanceof M00080MessageBean);
        assertEquals(work.get("id").getAsInt(), (int) ((M00080MessageBean) card).m00080Message.data.workId);
        await(() -> StubServerAccess.find(server, MOBILE, "works", work.get("id").getAsString()).has("confirmStatus"));
    }

    @Test
    public void linkedWorkShowsInTheChatAndIsConfirmedFromTheAllTab() {
        JsonObject work = server.addFor(MOBILE, "works", "{\"taskTitle\":\"夏季防晒测评\",\"imAccount\":\"kf005task\",\"platformType\":1,\"queryType\":\"TO_CONFIRM\",\"workStatusName\":\"待确认\"}");
        KocC2CChatActivity chat = openChat("kf005task");
        View notice = chat.chatFragment.getChatView().getCustomView();
        await(() -> withText(notice, "夏季防晒测评"));
        chat.findViewById(R.id.more_btn).performClick();
        withText(chat.findViewById(R.id.more_panel), "合作").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View list = chat.kocChatWorksDialog.getView(); // its first tab is 全部
        await(() -> withText(list, "夏季防晒测评"));
        withText(list, "发送").performClick();
        await(() -> StubServerAccess.find(server, MOBILE, "works", work.get("id").getAsString()).has("confirmStatus"));
        com.bravatro.recommend.Screens.answered(); // the confirmed work is asked for again
        assertEquals(View.VISIBLE, notice.getVisibility());
    }

    @Test
    public void taskFaqCardIsRefreshedWithTheServiceHours() {
        server.add("imAccounts", "{\"role\":\"customer\",\"accountNo\":\"kf001human\",\"serviceStartTime\":\"09:00\",\"serviceEndTime\":\"18:00\"}");
        server.add("faqs", "{\"group\":\"task\",\"questionDesc\":\"档期怎么改\",\"questionCode\":\"Q1\"}");
        // the project executor's FAQ card, as its account sends it
        V2TIMManager.getInstance().login("kf005task", "", null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                "{\"businessID\":\"KOCM00020\",\"text\":\"常见问题\",\"data\":{\"index\":0}}".getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "常见问题", null), me, null, 0, false, null, null);
        V2TIMManager.getInstance().login(me, "", null);
        KocC2CChatActivity chat = openChat("kf005task");
        KocChatView view = chat.chatFragment.getChatView();
        lastMessage(view);
        view.findViewById(com.bravatro.recommend.R.id.ll_refresh).performClick();
        await(() -> withText(view, "人工在线：工作日09:00-18:00"));
        assertNotNull(withText(view, "档期怎么改"));
    }

    @Test
    public void stickerFromTheFacePanelIsSent() {
        KocC2CChatActivity chat = openChat("kf005task");
        Screens.tap(Screens.decor(chat).findViewById(R.id.face_btn));
        Screens.tap(withText(Screens.decor(chat).findViewById(R.id.face_panel), "好的"));
        TUIMessageBean sticker = lastMessage(chat.chatFragment.getChatView());
        assertEquals("koc_face_04", ((FaceMessageBean) sticker).getFaceKey());
        assertNotNull(withText(chat.chatFragment.getChatView().getMessageLayout(), "[好的]"));
    }

    @Test
    public void aQuestionTouchedOnTheRobotsFaqCardIsAsked() throws Exception {
        // the robot (the backend's side of the chat) posts its FAQ card
        V2TIMManager.getInstance().login(ROBOT, "", null);
        String card = "{\"businessID\":\"KOCM00010\",\"text\":\"猜你想问\",\"data\":{\"index\":0,\"questionList\":[\"怎么提现？\",\"怎么报名？\"]}}";
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(card.getBytes("UTF-8"), null, null), me, null, 0, false, null, null);
        TUILogin.login(RuntimeEnvironment.getApplication(), 0, me, "sig", null);

        KocC2CChatActivity chat = openChat(new Intent(RuntimeEnvironment.getApplication(), KocC2CChatActivity.class)
                .putExtra("chatId", ROBOT).putExtra("chatName", "客服").putExtra("chatType", 1));
        KocChatView view = chat.chatFragment.getChatView();
        Screens.tap(await(() -> withText(Screens.decor(chat), "怎么报名？")));
        assertEquals("怎么报名？", lastMessage(view).onGetDisplayString());
        assertTrue(lastMessage(view).isSelf());
    }

    @Test
    public void aChatOpenedOverAnotherAsksItsFaqWithoutTheFormerPeersMessage() throws Exception {
        V2TIMManager.getInstance().login(ROBOT, "", null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("您好"), me, null, 0, false, null, null);
        TUILogin.login(RuntimeEnvironment.getApplication(), 0, me, "sig", null);
        Intent robot = new Intent(RuntimeEnvironment.getApplication(), KocC2CChatActivity.class).putExtra("chatId", ROBOT).putExtra("chatType", 1);
        ActivityController<KocC2CChatActivity> chat = Robolectric.buildActivity(KocC2CChatActivity.class, robot).setup();
        assertTrue(await(() -> StubServerAccess.last(server, MOBILE, "imMessages")).has("preMsgSeq"));

        // the human agent's chat, opened over it (the screen is singleTop), has no conversation yet
        chat.newIntent(new Intent(robot).putExtra("chatId", "kf001human"));
        JsonObject faq = await(() -> {
            JsonObject m = StubServerAccess.last(server, MOBILE, "imMessages");
            return "kf001human".equals(m.get("toAccountNo").getAsString()) ? m : null;
        });
        assertFalse(faq.has("preMsgSeq"));
        assertFalse(faq.has("preMsgTime"));
    }
}
