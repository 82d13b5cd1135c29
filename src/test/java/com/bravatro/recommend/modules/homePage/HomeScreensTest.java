package com.bravatro.recommend.modules.homePage;

import static com.bravatro.recommend.Screens.findText;
import static com.bravatro.recommend.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.ActivityRouter;
import com.bravatro.recommend.modules.homePage.activity.InspirationActivity;
import com.bravatro.recommend.modules.homePage.activity.InspirationListActivity;
import com.bravatro.recommend.modules.homePage.activity.NoticeListActivity;
import com.bravatro.recommend.modules.homePage.activity.NoticeSearchActivity;
import com.bravatro.recommend.modules.homePage.activity.ScanActivity;
import com.bravatro.recommend.modules.homePage.activity.ShowImgActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServerRule;

/** The home tab's screens, each opened as its caller opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    @Rule
    public StubServerRule backend = new StubServerRule();
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    @After
    public void settle() {
        Screens.settle();
    }

    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void noticeSearchReturnsTheMatchingTasksAndItsFilterNarrowsThem() {
        backend.server.add("tasks", "{\"title\":\"春季口红图文种草\",\"workType\":1,\"taskType\":1,\"publishTime\":1760000000000}");
        backend.server.add("tasks", "{\"title\":\"春季口红视频测评\",\"workType\":2,\"taskType\":1,\"publishTime\":1760000000000}");
        backend.server.add("tasks", "{\"title\":\"夏日防晒视频测评\",\"workType\":2,\"taskType\":1,\"publishTime\":1760000000000}");
        // HomeFragment's search word opens the screen with it
        NoticeSearchActivity search = Screens.open(backend.server, NoticeSearchActivity.class,
                new Intent(caller(), NoticeSearchActivity.class).putExtra("searchStr", "口红"));
        Screens.tap(search.findViewById(R.id.tv_search));
        shown(search, "春季口红图文种草");
        shown(search, "春季口红视频测评");
        assertNull(findText(Screens.decor(search), "夏日防晒视频测评"));

        Screens.tap(search.findViewById(R.id.ll_worktype));
        android.view.View popup = search.workTypePopup.popupWindow.getContentView();
        Screens.tap(Screens.await(() -> findText(popup, "视频")));
        Screens.waitFor(() -> findText(Screens.decor(search), "春季口红图文种草") == null);
        shown(search, "春季口红视频测评");
    }

    @Test
    public void anInspirationCategoryListsItsItems() throws Exception {
        backend.server.add("contentCategories", "{\"parentId\":\"2\",\"categoryId\":\"C1\",\"categoryName\":\"穿搭灵感\"}");
        for (String title : new String[]{"通勤穿搭三件套", "周末露营穿搭", "小个子显高法则", "春日配色指南"}) {
            // contentType as the API's sample gives it, a 19-digit number
            backend.server.add("contents", "{\"categoryId\":\"C1\",\"title\":\"" + title + "\",\"contentType\":1152608115628780648}");
        }
        Screens.logIn(backend.server, "13800000031");
        Activity from = caller();
        ActivityRouter.openInspiration(from);
        InspirationActivity inspiration = Screens.next(from, InspirationActivity.class);
        Screens.clickRow(shown(inspiration, "穿搭灵感"));
        InspirationListActivity list = Screens.next(inspiration, InspirationListActivity.class);
        for (String title : new String[]{"通勤穿搭三件套", "周末露营穿搭", "小个子显高法则", "春日配色指南"}) {
            shown(list, title);
        }
    }

    @Test
    public void theImageViewerSwipesBetweenImages() {
        Activity from = caller();
        ActivityRouter.openImageViewer(from, 0, new ArrayList<>(Arrays.asList(
                backend.server.baseUrl() + "/a.png", backend.server.baseUrl() + "/b.png", backend.server.baseUrl() + "/c.png")));
        ShowImgActivity viewer = Screens.next(from, ShowImgActivity.class);
        TextView count = viewer.findViewById(R.id.tv_imgnum);
        assertEquals("1/3", count.getText().toString());

        ViewPager pager = viewer.findViewById(R.id.vp_showimg);
        Screens.decor(viewer);
        pager.beginFakeDrag();
        pager.fakeDragBy(-700);
        pager.endFakeDrag();
        Screens.waitFor(() -> "2/3".contentEquals(count.getText()));
        assertEquals(1, viewer.currentPosition);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQrImageFromTheGalleryOpensTheScreenItNames() throws Exception {
        File qr = files.newFile("qr.png");
        BitMatrix m = new QRCodeWriter().encode("https://h5.example.com/wx-task-group?taskId=C100", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        try (FileOutputStream out = new FileOutputStream(qr)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // HomeFragment's scan entry
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, new Intent(caller(), ScanActivity.class)).setup().get();
        Screens.decor(scan);
        Screens.pick(() -> Screens.tap(scan.findViewById(R.id.ll_selectpic)), qr);
        Intent routed = shadowOf(scan).getNextStartedActivity();
        while (routed != null && !NoticeListActivity.class.getName().equals(routed.getComponent().getClassName())) {
            routed = shadowOf(scan).getNextStartedActivity();
        }
        assertEquals("C100", routed.getStringExtra("collectionTaskCode"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theImageViewerSavesTheImageAndSharesItToWeChat() throws Exception {
        File png = files.newFile("shown.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the WeChat API the app sets up once the privacy prompt of its first start is accepted
        ((com.bravatro.recommend.base.app.KocApplication) org.robolectric.RuntimeEnvironment.getApplication()).initSdks();
        Activity from = caller();
        ActivityRouter.openImageViewer(from, 0, new ArrayList<>(Arrays.asList(png.getPath())));
        ShowImgActivity viewer = Screens.next(from, ShowImgActivity.class);
        // the storage permissions the screen asks for
        for (String p : viewer.permissions) shadowOf(viewer.getApplication()).grantPermissions(p);
        // the album: the shared Pictures folder, which the gallery lists and an uninstall keeps
        File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);

        Screens.decor(viewer);
        Screens.tap(viewer.findViewById(R.id.ll_op));
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_unbind));
        Screens.waitFor(() -> pictures.list() != null && pictures.list().length == 1);

        Thread.sleep(600); // the button takes one tap per half second
        Screens.tap(viewer.findViewById(R.id.ll_op));
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        // sharing goes to the WeChat app, which this device doesn't have
        Screens.waitFor(() -> com.bravatro.recommend.util.ToastUtils.iconToastText != null
                && "无法使用该功能，请安装微信后重试".contentEquals(com.bravatro.recommend.util.ToastUtils.iconToastText.getText()));
    }
}
