package com.bravatro.recommend.modules.workPage;

import static com.bravatro.recommend.Screens.findText;
import static com.bravatro.recommend.Screens.shown;
import static com.bravatro.recommend.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.workPage.activity.WorkBackHaulActivity;
import com.bravatro.recommend.modules.workPage.activity.WorkBackHaulExplainActivity;
import com.bravatro.recommend.modules.workPage.activity.WorkOpResultActivity;
import com.bravatro.recommend.modules.workPage.activity.WorkUpLinkActivity;
import com.bravatro.recommend.modules.workPage.fragment.WorkFragment;
import com.bravatro.recommend.modules.workPage.fragment.WorkListFragment;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServerAccess;
import stubserver.StubServerRule;

/** The work tab and the work screens the mini-program opens (link upload, read-count return, appeal), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkScreensTest {
    private static final String MOBILE = "13800000071";
    private static final String WORK = "{\"id\":71,\"taskId\":501,\"executeNodeList\":[{\"nodeId\":1}]}";

    @Rule
    public StubServerRule backend = new StubServerRule();
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    @Before
    public void logIn() throws Exception {
        Screens.logIn(backend.server, MOBILE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void settle() {
        Screens.settle();
    }

    @Test
    public void theWorkTabPagesCooperationOrders() {
        for (int i = 1; i <= 25; i++) {
            backend.server.addFor(MOBILE, "works", "{\"taskTitle\":\"合作" + i + "\",\"queryType\":\"IN_PROGRESS\"}");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.svp_page)).setCurrentItem(MainActivity.TAB_WORK);
        WorkListFragment all = Screens.await(() -> workList(main));
        Screens.await(() -> findText(Screens.decor(main).findViewById(R.id.svp_page), "合作1"));
        waitFor(() -> all.works.size() == 20 && "合作20".equals(all.works.get(19).taskTitle));

        // once the refresh header has settled, the list stops on its last row (the footer): the next page is appended
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = all.getView().findViewById(R.id.xrv_list);
        list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
        Screens.decor(main);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> all.works.size() == 25);
        assertEquals("合作25", all.works.get(24).taskTitle);
    }

    @Test
    public void aPastedWorkLinkIsSubmittedAndTheResultShows() throws Exception {
        backend.server.add("tasks", "{\"taskId\":501,\"publishPlatform\":1,\"platformKeepDays\":30}");
        backend.server.add("publishes", "{\"publishUrl\":\"https://v.douyin.example/w71\",\"title\":\"夏日防晒实测\",\"mediaType\":1}");
        backend.server.addFor(MOBILE, "works", WORK);
        WorkUpLinkActivity upLink = fromMiniProgram("goto/work/uplink", 1, WorkUpLinkActivity.class);
        shown(upLink, "发布平台保留30天");

        clipboard().setPrimaryClip(ClipData.newPlainText("text", "https://v.douyin.example/w71"));
        tap(upLink, R.id.ll_paste);
        shown(upLink, "　　  夏日防晒实测");
        tap(upLink, R.id.ll_haslink_submit);

        WorkOpResultActivity result = Screens.next(upLink, WorkOpResultActivity.class);
        shown(result, "您的作品链接已提交，\n正在审核中请耐心等待");
        assertEquals("https://v.douyin.example/w71", StubServerAccess.find(backend.server, MOBILE, "works", "71").get("publishUrl").getAsString());
    }

    @Test
    public void aPublishedWorkIsMatchedAutomaticallyAndSubmitted() throws Exception {
        backend.server.add("tasks", "{\"taskId\":501,\"publishPlatform\":3,\"platformKeepDays\":30}");
        backend.server.add("publishes", "{\"publishUrl\":\"https://www.xiaohongshu.example/n/88\",\"homePage\":\"https://www.xiaohongshu.example/u/7\",\"title\":\"秋冬护肤清单\",\"publishTime\":1760000000000}");
        backend.server.addFor(MOBILE, "platforms", "{\"platformType\":3,\"homePage\":\"https://www.xiaohongshu.example/u/7\"}");
        backend.server.addFor(MOBILE, "works", WORK);
        WorkUpLinkActivity upLink = fromMiniProgram("goto/work/uplink", 3, WorkUpLinkActivity.class);
        shown(upLink, "　　  秋冬护肤清单");
        tap(upLink, R.id.ll_nolink_submit);

        WorkOpResultActivity result = Screens.next(upLink, WorkOpResultActivity.class);
        shown(result, "您的作品链接已提交，\n正在审核中请耐心等待");
        JsonObject work = StubServerAccess.find(backend.server, MOBILE, "works", "71");
        assertEquals("https://www.xiaohongshu.example/n/88", work.get("publishUrl").getAsString());
        assertEquals(1, work.get("publishSource").getAsInt());
    }

    @Test
    public void aReadCountScreenshotIsUploadedIdentifiedAndSubmitted() throws Exception {
        backend.server.add("ocr", "{\"content\":\"read-count-shot\",\"viewNum\":12345}");
        backend.server.addFor(MOBILE, "works", WORK);
        WorkBackHaulActivity backHaul = fromMiniProgram("goto/work/backhaul", 3, WorkBackHaulActivity.class);
        Screens.answered();
        Screens.decor(backHaul);
        pickInUpImgDialog(backHaul, backHaul.findViewById(R.id.rl_addimg), screenshot("read-count-shot"));
        shown(backHaul, "12345");
        tap(backHaul, R.id.tv_submit);

        waitFor(() -> StubServerAccess.find(backend.server, MOBILE, "works", "71").has("returnInfo"));
        JsonObject returned = StubServerAccess.find(backend.server, MOBILE, "works", "71").getAsJsonObject("returnInfo");
        assertEquals("12345", returned.get("viewNum").getAsString());
        assertEquals(backHaul.readImg.pid, returned.get("pid").getAsString());
    }

    @Test
    public void anAppealWithImagesIsSubmitted() throws Exception {
        backend.server.addFor(MOBILE, "works", WORK);
        WorkBackHaulActivity backHaul = fromMiniProgram("goto/work/backhaul", 3, WorkBackHaulActivity.class);
        Screens.answered();
        // nothing is recognised on this screenshot: the user appeals with the count and other images
        Screens.decor(backHaul);
        pickInUpImgDialog(backHaul, backHaul.findViewById(R.id.rl_addimg), screenshot("blurred-shot"));
        Screens.await(() -> backHaul.readImg);
        Screens.answered();
        tap(backHaul, R.id.ll_explain);

        WorkBackHaulExplainActivity explain = Screens.next(backHaul, WorkBackHaulExplainActivity.class);
        ((EditText) explain.findViewById(R.id.et_readcount)).setText("9800");
        ((EditText) explain.findViewById(R.id.et_explain)).setText("截图里的阅读数被遮挡了");
        RecyclerView others = explain.findViewById(R.id.rv_otherimg);
        Screens.decor(explain);
        pickInUpImgDialog(explain, others.getChildAt(0).findViewById(R.id.rl_addimg), screenshot("backstage-stats"));
        waitFor(() -> others.getAdapter().getItemCount() == 2);
        tap(explain, R.id.tv_submit);

        WorkOpResultActivity result = Screens.next(explain, WorkOpResultActivity.class);
        shown(result, "请耐心等待申诉结果");
        JsonObject complaint = StubServerAccess.find(backend.server, MOBILE, "works", "71").getAsJsonObject("complaint");
        assertEquals("截图里的阅读数被遮挡了", complaint.get("complaintDesc").getAsString());
        assertEquals("9800", complaint.get("viewNum").getAsString());
        assertEquals(backHaul.readImg.pid, complaint.get("pid").getAsString());
        String extraPid = complaint.get("extraPid").getAsString();
        JsonObject other = StubServerAccess.last(backend.server, MOBILE, "files");
        assertEquals(extraPid, other.get("pid").getAsString());
    }

    @Test
    public void aWorkOrderOpensItsDetailPage() {
        ((KocApplication) RuntimeEnvironment.getApplication()).initSdks();
        backend.server.addFor(MOBILE, "works", "{\"id\":71,\"taskTitle\":\"夏日防晒合作\",\"queryType\":\"IN_PROGRESS\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.svp_page)).setCurrentItem(MainActivity.TAB_WORK);
        View title = Screens.await(() -> findText(Screens.decor(main).findViewById(R.id.svp_page), "夏日防晒合作"));
        while (!title.hasOnClickListeners()) title = (View) title.getParent();
        Screens.tap(title);
        // the detail is a mini-program page; its launch reaches the runtime (which stops at its key check)
        assertTrue(com.bravatro.recommend.modules.MainToBActivityTest.launched("subPackage/cooperations/detail/index"));
    }

    /** A finger's tap on the screen's control, laid out in its window. */
    private static void tap(Activity screen, int id) {
        Screens.decor(screen);
        Screens.tap(screen.findViewById(id));
    }

    /** The work tab's first page (all its orders), once the tab has built its pages. */
    private static WorkListFragment workList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof WorkFragment)) continue;
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                if (p.getArguments() != null && p.getArguments().getInt("index", -1) == 0) return (WorkListFragment) p;
            }
        }
        return null;
    }

    /** The screen the mini-program's native navigation opens for the work (as its page calls it). */
    private static <T extends Activity> T fromMiniProgram(String url, int platform, Class<T> type) throws Exception {
        ((KocApplication) RuntimeEnvironment.getApplication()).initSdks();
        Activity applet = Robolectric.buildActivity(Activity.class).setup().get();
        FinAppProcessClient.setAppletProcessActivity(applet);
        String data = new JSONObject().put("id", 71).put("type", platform).toString();
        FinAppClient.getExtensionApiManager().invoke("rh_navigateToNative",
                new JSONObject().put("url", url).put("data", data).toString(), new ICallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                    }

                    @Override
                    public void onFail(JSONObject result) {
                    }
                });
        T screen = Screens.next(applet, type);
        Screens.decor(screen);
        return screen;
    }

    /** Taps the add-image view, then the upload dialog's album entry, and picks the file there. */
    private static void pickInUpImgDialog(Activity screen, View addImage, File file) {
        Screens.pick(() -> {
            Screens.tap(addImage);
            Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_openpics));
        }, file);
        shadowOf(screen).getNextStartedActivity(); // the gallery, closed by the pick
    }

    /** A picture file; the stand-in recognises pictures by their bytes read as text. */
    private File screenshot(String content) throws Exception {
        File f = files.newFile(content + ".png");
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void aLinkNotFetchedYetIsExplainedAndStillSubmitted() throws Exception {
        backend.server.add("tasks", "{\"taskId\":501,\"publishPlatform\":1,\"platformKeepDays\":30}");
        backend.server.addFor(MOBILE, "works", WORK);
        WorkUpLinkActivity upLink = fromMiniProgram("goto/work/uplink", 1, WorkUpLinkActivity.class);
        shown(upLink, "发布平台保留30天");

        // the stand-in has not fetched this work yet (code 150002)
        clipboard().setPrimaryClip(ClipData.newPlainText("text", "https://v.douyin.example/w72"));
        tap(upLink, R.id.ll_paste);
        Screens.await(() -> ShadowDialog.getLatestDialog() == null ? null : findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂未获取到作品"));
        tap(upLink, R.id.ll_haslink_submit);

        Screens.next(upLink, WorkOpResultActivity.class);
        assertEquals("https://v.douyin.example/w72", StubServerAccess.find(backend.server, MOBILE, "works", "71").get("publishUrl").getAsString());
    }

    @Test
    public void theFirstTabsTypesShowAndFilterItsOrders() {
        backend.server.add("workTabs", "{\"queryType\":\"ALL\",\"queryTypeDesc\":\"全部\",\"subQueryTypeList\":[{\"subQueryType\":\"SAMPLE\",\"subQueryTypeDesc\":\"寄样\"}]}");
        backend.server.add("workTabs", "{\"queryType\":\"IN_PROGRESS\",\"queryTypeDesc\":\"进行中\"}");
        backend.server.addFor(MOBILE, "works", "{\"taskTitle\":\"寄样合作\",\"subQueryType\":\"SAMPLE\"}");
        backend.server.addFor(MOBILE, "works", "{\"taskTitle\":\"直发合作\",\"subQueryType\":\"DIRECT\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.svp_page)).setCurrentItem(MainActivity.TAB_WORK);
        WorkListFragment all = Screens.await(() -> workList(main));
        waitFor(() -> all.works.size() == 2);
        View chip = Screens.await(() -> findText(Screens.decor(main).findViewById(R.id.rv_tab_02_list), "寄样"));
        Screens.tap(chip);
        waitFor(() -> all.works.size() == 1);
        assertEquals("寄样合作", all.works.get(0).taskTitle);
    }

    @Test
    public void closingAnOrdersPromptClearsThatPromptOnly() {
        backend.server.addFor(MOBILE, "works", "{\"id\":81,\"taskTitle\":\"合作甲\",\"promptType\":1}");
        backend.server.addFor(MOBILE, "works", "{\"id\":82,\"taskTitle\":\"合作乙\",\"promptType\":1}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.svp_page)).setCurrentItem(MainActivity.TAB_WORK);
        View row = Screens.await(() -> findText(Screens.decor(main).findViewById(R.id.svp_page), "合作甲"));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        Screens.tap(row.findViewById(R.id.ivClose));
        waitFor(() -> !StubServerAccess.find(backend.server, MOBILE, "works", "81").has("promptType"));
        assertTrue(StubServerAccess.find(backend.server, MOBILE, "works", "82").has("promptType"));
    }
}
