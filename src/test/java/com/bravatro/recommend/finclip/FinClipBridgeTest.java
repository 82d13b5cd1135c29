package com.bravatro.recommend.finclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.TextView;

import com.bravatro.recommend.R;
import com.bravatro.recommend.Screens;
import com.bravatro.recommend.base.app.KocApplication;
import com.bravatro.recommend.base.entities.UserSession;
import com.bravatro.recommend.modules.MainActivity;
import com.bravatro.recommend.modules.minePage.activity.WalletActivity;
import com.syvonix.lib.applet.client.FinAppClient;
import com.syvonix.lib.applet.client.FinAppProcessClient;
import com.syvonix.lib.applet.interfaces.ICallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import stubserver.StubServerRule;

/**
 * The app's APIs offered to mini-programs, as the app registers them when it starts the runtime
 * and as a mini-program's call arrives at the runtime's ApisManager.
 */
@RunWith(RobolectricTestRunner.class)
public class FinClipBridgeTest {
    @Rule
    public StubServerRule backend = new StubServerRule();
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    /** What the runtime hands back to the mini-program. */
    private static class Answer implements ICallback {
        JSONObject result;

        @Override
        public void onSuccess(JSONObject result) {
            this.result = result;
        }

        @Override
        public void onFail(JSONObject result) {
            this.result = result;
        }
    }

    @After
    public void settle() {
        Screens.settle();
        FinAppProcessClient.setAppletProcessActivity(null);
    }

    private static void startRuntime() {
        // what the splash screen does once the privacy prompt is accepted
        ((KocApplication) RuntimeEnvironment.getApplication()).initSdks();
        // the applet host in front
        FinAppProcessClient.setAppletProcessActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void aPickedImageIsUploadedAndItsUrlComesBack() throws Exception {
        startRuntime();
        File photo = files.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Answer answer = new Answer();
        Screens.pick(() -> FinAppClient.getExtensionApiManager().invoke("rh_chooseMedia",
                "{\"mediaType\":[\"image\"],\"sourceType\":[\"album\"],\"count\":1}", answer), photo);
        Screens.waitFor(() -> answer.result != null);

        assertTrue(answer.result.toString(), answer.result.getBoolean("success"));
        String url = answer.result.getJSONObject("result").getJSONArray("fileList").getJSONObject(0).getString("url");
        HttpResponse<byte[]> stored = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, stored.statusCode());
        assertEquals(Files.size(photo.toPath()), stored.body().length);
    }

    @Test
    public void storageWrittenByOneCallIsReadByTheOthers() throws Exception {
        startRuntime();
        Answer set = new Answer();
        FinAppClient.getExtensionApiManager().invoke("rh_setStorageAsync", "{\"key\":\"draft\",\"value\":\"周末探店\"}", set);
        // the synchronous API (FinClipStorageApi) reads what the asynchronous one (FinAppBridgeApi) wrote
        JSONObject sync = new JSONObject(FinAppClient.getExtensionApiManager().invokeSync("rh_getStorage", "{\"key\":\"draft\"}"));
        assertEquals("周末探店", sync.get("result"));
        Answer get = new Answer();
        FinAppClient.getExtensionApiManager().invoke("rh_getStorageAsync", "{\"key\":\"draft\"}", get);
        assertEquals("周末探店", get.result.get("result"));

        FinAppClient.getExtensionApiManager().invoke("rh_removeStorageAsync", "{\"key\":\"draft\"}", new Answer());
        assertEquals("", new JSONObject(FinAppClient.getExtensionApiManager().invokeSync("rh_getStorage", "{\"key\":\"draft\"}")).get("result"));
    }

    @Test
    public void getSSOUserAsyncAnswersTheUsersFields() throws Exception {
        Screens.logIn(backend.server, "13800000041");
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.waitFor(() -> UserSession.getInstance().getUserInfo() != null);
        startRuntime();
        Answer user = new Answer();
        FinAppClient.getExtensionApiManager().invoke("rh_getSSOUserAsync", "{}", user);
        JSONObject sync = new JSONObject(FinAppClient.getExtensionApiManager().invokeSync("rh_getSSOUser", "{}"));
        assertEquals("13800000041", user.result.getJSONObject("result").getString("mobile"));
        assertEquals(sync.getJSONObject("result").toString(), user.result.getJSONObject("result").toString());
    }

    @Test
    public void firstOrderPopWithARewardLeadsToTheWallet() throws Exception {
        Screens.logIn(backend.server, "13800000042");
        startRuntime();
        FinAppClient.getExtensionApiManager().invoke("rh_showFirstOrderPop", "{\"settlementReward\":\"12050\",\"kocJoinDays\":30}", new Answer());
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("120.5 ", ((TextView) pop.findViewById(R.id.tv_amount)).getText().toString());
        pop.findViewById(R.id.iv_look).performClick();
        Intent wallet = shadowOf(FinAppProcessClient.INSTANCE.getAppletProcessActivity()).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
    }

    @Test
    public void aShareCallHandsWeChatTheShareRequest() throws Exception {
        startRuntime();
        // the WeChat app as the WeChat SDK recognises it (its package and its signing certificate, as the SDK holds it)
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        FinAppClient.getExtensionApiManager().invoke("rh_share", new JSONObject().put("shareType", "image").put("scene", 1)
                .put("thumbDataType", "base64").put("thumbData", image).toString(), new Answer());

        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(1, req.scene);
        String shared = ((WXImageObject) req.message.mediaObject).imagePath;
        assertEquals(png.size(), new File(shared).length());
    }

    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
