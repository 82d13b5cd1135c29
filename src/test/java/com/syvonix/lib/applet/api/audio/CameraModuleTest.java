package com.syvonix.lib.applet.api.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvonix.lib.applet.R;
import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.api.ServiceHost;
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider;
import com.syvonix.lib.applet.camera.CameraView;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.pagecontainer.PageJSBridge;

import java.io.ByteArrayOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServerRule;

/**
 * The camera component: the page inserts a camera, whose view opens the device's back camera once
 * its surface is there; the applet's takePhoto (cameraContextInvoke) asks for scope.camera, and
 * once the user allows it the camera's picture is saved as the applet's temp JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraModuleTest.PictureCamera.class)
public class CameraModuleTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /** The device's camera: its picture is an 8x6 JPEG (Robolectric's camera gives empty data). */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    private static CameraView find(View view) {
        if (view instanceof CameraView) return (CameraView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CameraView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void takePhotoOnAnInsertedCameraSavesItsPictureOnceTheScopeIsAllowed() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        FinAppHomeActivity activity = TestApplets.launch(stub.server, "cameraApp");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebView webView = (WebView) activity.getAppHost().currentPage().getPageCore().getPageWebView().getWebView();
        PageJSBridge bridge = (PageJSBridge) shadowOf(webView).getJavascriptInterface(PageJSBridge.NAME);

        bridge.invokeHandler("insertCamera", "{\"webviewId\":1,\"devicePosition\":\"back\","
                + "\"position\":{\"left\":0,\"top\":0,\"width\":300,\"height\":200}}", "1");
        shadowOf(Looper.getMainLooper()).idle();
        CameraView view = find(activity.getWindow().getDecorView());
        assertNotNull(view);
        // the system creates the preview surface
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }

        ServiceHost.Answer answer = new ServiceHost.Answer();
        activity.getAppHost().getApisManager().invoke("cameraContextInvoke",
                "{\"cname\":\"takePhoto\",\"webviewId\":1,\"data\":{\"quality\":\"high\"}}", answer);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog scope = ShadowDialog.getLatestDialog();
        assertNull(answer.success);
        scope.findViewById(R.id.finBtnAllow).performClick();
        TestApplets.waitFor(() -> answer.success != null || answer.failure != null);

        assertNull(answer.failure);
        assertEquals("takePhoto:ok", answer.success.getString("errMsg"));
        String path = answer.success.getString("tempImagePath");
        assertTrue(path, path.startsWith("finfile://tmp_"));
        Bitmap photo = BitmapFactory.decodeFile(AbsAppletDirProvider.Companion.convertFinFilePath(
                activity, activity.getAppHost().getAppConfig(), path));
        assertEquals(8, photo.getWidth());
    }
}
