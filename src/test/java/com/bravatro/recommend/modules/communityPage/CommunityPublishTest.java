package com.bravatro.recommend.modules.communityPage;

import static com.bravatro.recommend.Screens.shown;
import static com.bravatro.recommend.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.communityPage.activity.InteractionPublishActivity;
import com.bravatro.recommend.modules.communityPage.activity.MarkTagActivity;
import com.google.gson.JsonObject;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppProcessClient;
import com.syvonix.lib.applet.interfaces.ICallback;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/** Questions, answers and tags of the community tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPublishTest {
    private static final String MOBILE = "13800000041";

    @Rule
    public StubServerRule backend = new StubServerRule();
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    @Before
    public void logIn() throws Exception {
        Screens.logIn(backend.server, MOBILE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private ActivityController<MainActivity> mainScreen;

    @After
    public void settle() {
        if (mainScreen != null) Screens.close(mainScreen);
        Screens.settle();
    }

    private MainActivity communityTab() {
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        Screens.decor(main);
        Screens.tap(main.findViewById(R.id.rl_learn));
        Screens.decor(main);
        return main;
    }

    private File photo(String name) throws Exception {
        File f = files.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void aQuestionWithTwoImagesIsPublishedByTouchAndShowsInTheFeed() throws Exception {
        MainActivity main = communityTab();
        Screens.tap(main.findViewById(R.id.rl_interaction_publish));
        InteractionPublishActivity publish = Screens.next(main, InteractionPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_q)).setText("新人第一次接单要注意什么？");
        RecyclerView images = publish.findViewById(R.id.rv_imgs);
        Screens.decor(publish);
        File first = photo("a.png"), second = photo("b.png");
        Screens.pick(() -> Screens.tap(images.getChildAt(0).findViewById(R.id.rl_add)), first, second);
        waitFor(() -> publish.imagePaths.size() == 3);
        Screens.decor(publish);
        Screens.tap(publish.findViewById(R.id.tv_publish));

        shown(main, "新人第一次接单要注意什么？");
        JsonObject stored = backend.server.records("questions").get(0).getAsJsonObject();
        assertEquals("新人第一次接单要注意什么？", stored.get("title").getAsString());
        assertEquals(2, stored.getAsJsonArray("contentPics").size());
        assertEquals(publish.imagePaths.get(1), stored.getAsJsonArray("contentPics").get(1).getAsString());
    }

    @Test
    public void anAnswerIsPublishedFromTheQuestionsMiniProgramPage() throws Exception {
        String id = backend.server.add("questions", "{\"title\":\"新人怎么接第一单？\",\"type\":1,\"answerCount\":0,"
                + "\"publishUser\":{\"publishUserId\":9001,\"publishUsername\":\"老达人\"}}").get("id").getAsString();
        ((KocApplication) RuntimeEnvironment.getApplication()).initSdks();
        Activity applet = Robolectric.buildActivity(Activity.class).setup().get();
        FinAppProcessClient.setAppletProcessActivity(applet);
        // the question's page in the mini-program asks the app for its answer editor
        String data = new JSONObject().put("writeType", 2).put("contentId", id).put("title", "新人怎么接第一单？").toString();
        FinAppClient.getExtensionApiManager().invoke("rh_navigateToNative",
                new JSONObject().put("url", "goto/issueContent").put("data", data).toString(), new ApiAnswer());
        InteractionPublishActivity answer = Screens.next(applet, InteractionPublishActivity.class);
        ((EditText) answer.findViewById(R.id.et_q_sub)).setText("先看清任务要求，再按时交稿。");
        answer.findViewById(R.id.tv_publish).performClick();

        waitFor(() -> !backend.server.records("answers").isEmpty());
        JsonObject stored = backend.server.records("answers").get(0).getAsJsonObject();
        assertEquals("先看清任务要求，再按时交稿。", stored.get("contentText").getAsString());
        assertEquals(id, stored.get("answerContentId").getAsString());
        assertEquals(1, backend.server.records("questions").get(0).getAsJsonObject().get("answerCount").getAsInt());
        // the publisher the server names goes on to the mini-program's event, and under the question in the feed
        waitFor(() -> ShadowLog.getLogsForTag("FinAppManager").stream().anyMatch(l -> l.msg.contains("write_answer_success")
                && l.msg.contains("\"publishUsername\":\"用户0041\"")));
        FinAppProcessClient.setAppletProcessActivity(null);
        shown(communityTab(), "用户0041 答: 先看清任务要求，再按时交稿。");
    }

    @Test
    public void interestTagsAreMarked() {
        String[] ids = new String[3];
        String[] names = {"美妆", "穿搭", "美食"};
        for (int i = 0; i < 3; i++) {
            ids[i] = backend.server.add("markTags", "{\"name\":\"" + names[i] + "\"}").get("id").getAsString();
        }
        // the community tab asks a new member for interests
        MainActivity main = communityTab();
        ActivityController<MarkTagActivity> c = Robolectric.buildActivity(MarkTagActivity.class,
                Screens.await(() -> shadowOf(main).getNextStartedActivity())).setup();
        MarkTagActivity tags = c.get();
        RecyclerView grid = tags.findViewById(R.id.rv_list);
        Screens.decor(tags);
        Screens.clickRow(Screens.findText(grid, "美妆"));
        Screens.clickRow(Screens.findText(Screens.decor(tags), "美食")); // the odd last tag sits below the grid
        tags.findViewById(R.id.goto_next).performClick();
        Screens.close(c);

        // the tag screen's list query leaves an empty record: wait for the chosen ids
        waitFor(() -> {
            com.google.gson.JsonObject chosen = StubServerAccess.record(backend.server, MOBILE, "markTags");
            return chosen != null && chosen.has("tagIdList");
        });
        assertEquals("[" + ids[0] + "," + ids[2] + "]",
                StubServerAccess.record(backend.server, MOBILE, "markTags").get("tagIdList").toString());
    }

    @Test
    public void theLearnTabShowsInspirationAndTheCourse() {
        backend.server.add("contentCategories", "{\"parentId\":\"2\",\"categoryId\":\"C1\",\"categoryName\":\"穿搭灵感\"}");
        backend.server.add("contents", "{\"categoryId\":\"C1\",\"title\":\"通勤穿搭三件套\"}");
        backend.server.add("courses", "{\"code\":\"K01\",\"title\":\"新人接单第一课\"}");
        MainActivity main = communityTab();
        main.findViewById(R.id.rl_index02).performClick();
        shown(main, "穿搭灵感");
        shown(main, "通勤穿搭三件套");
        View banner = Screens.await(() -> {
            View b = Screens.decor(main).findViewById(R.id.iv_big_banner);
            return b != null && b.isShown() ? b : null;
        });
        // the course picture's host can't be reached here: the banner shows the error image
        waitFor(() -> ((ImageView) banner).getDrawable() != null
                && shadowOf(((ImageView) banner).getDrawable()).getCreatedFromResId() == R.mipmap.icon_img_error);
        banner.performClick();
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Recommend")) log.add(item.msg);
        assertTrue(log.toString(), log.toString().contains("path=subPackage/study/course/index, query=code=K01"));
    }

    private static class ApiAnswer implements ICallback {
        @Override
        public void onSuccess(JSONObject result) {
        }

        @Override
        public void onFail(JSONObject result) {
        }
    }

    @Test
    public void aQuestionAskedInTheMiniProgramKeepsTheAppsDraft() throws Exception {
        MainActivity main = communityTab();
        Screens.tap(main.findViewById(R.id.rl_interaction_publish));
        InteractionPublishActivity draft = Screens.next(main, InteractionPublishActivity.class);
        ((EditText) draft.findViewById(R.id.et_q)).setText("新人第一次接单要注意什么？");

        ((KocApplication) RuntimeEnvironment.getApplication()).initSdks();
        Activity applet = Robolectric.buildActivity(Activity.class).setup().get();
        FinAppProcessClient.setAppletProcessActivity(applet);
        FinAppClient.getExtensionApiManager().invoke("rh_navigateToNative", new JSONObject().put("url", "goto/issueContent")
                .put("data", new JSONObject().put("writeType", 1).toString()).toString(), new ApiAnswer());
        InteractionPublishActivity ask = Screens.next(applet, InteractionPublishActivity.class);
        ((EditText) ask.findViewById(R.id.et_q)).setText("小程序里怎么报名活动？");
        ask.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> !backend.server.records("questions").isEmpty());
        Screens.answered();
        FinAppProcessClient.setAppletProcessActivity(null);

        InteractionPublishActivity again = Robolectric.buildActivity(InteractionPublishActivity.class, draft.getIntent()).setup().get();
        assertEquals("新人第一次接单要注意什么？", ((EditText) again.findViewById(R.id.et_q)).getText().toString());
    }
}
