package com.syvonix.lib.applet.modules.applet_scope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvonix.lib.applet.R;
import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.api.ApiModule;
import com.syvonix.lib.applet.camera.widget.picker.CameraPickerActivity;
import com.syvonix.lib.applet.client.FinAppInfo;
import com.syvonix.lib.applet.config.AppConfig;
import com.syvonix.lib.applet.interfaces.ICallback;
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean;
import com.syvonix.lib.applet.modules.applet_scope.ui.AppletScopeDialog;
import com.syvonix.lib.applet.modules.feedback.FeedBackAppletActivity;
import com.syvonix.lib.applet.modules.feedback.image.FileChooser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * An applet's chooseImage from the camera asks for scope.camera through the scope manager: the
 * first call shows the scope dialog; the user's answer is stored, so the next call goes on (or
 * fails) without a dialog; a denial answers the call's failure. The dialog's notice links to
 * feedback on the applet.
 */
@RunWith(RobolectricTestRunner.class)
public class AppletScopeTest {

    private FragmentActivity activity;
    private final List<JSONObject> failures = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private void chooseFromCamera(String appId) throws Exception {
        FinAppInfo info = new FinAppInfo();
        info.setAppId(appId);
        info.setAppTitle("Scope test");
        FileChooser chooser = new FileChooser(activity, TestApplets.host(info).getFinContext(), new AppConfig(appId, "store", "1.0"));
        JSONObject param = new JSONObject().put("sourceType", new JSONArray().put("camera")).put("appId", appId);
        chooser.chooseImage("chooseImage", param, new ApiModule.ApiCallback(new ICallback() {
            @Override
            public void onSuccess(JSONObject result) {
            }

            @Override
            public void onFail(JSONObject result) {
                failures.add(result);
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog scopeDialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AppletScopeDialog && dialog.isShowing() ? dialog : null;
    }

    private boolean stored(String appId, boolean allow) {
        AppletScopeManager manager = new AppletScopeManager(activity, appId);
        AppletScopeBean bean = AppletScopeBean.Companion.getBean("scope.camera");
        return manager.getAppletScopeList(false).stream().anyMatch(b -> b.getScope().equals("scope.camera"))
                && manager.isAllowed(bean) == allow;
    }

    @Test
    public void allowingIsStoredAndTheNextRequestPassesWithoutTheDialog() throws Exception {
        chooseFromCamera("scope-allow");
        Dialog dialog = scopeDialogShowing();
        assertNotNull("the scope dialog shows", dialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the notice behind its info button links to feedback on the applet
        dialog.findViewById(R.id.finIvAuthInfo).performClick();
        TextView notice = dialog.findViewById(R.id.finTvAuthNotice);
        Spanned text = (Spanned) notice.getText();
        ClickableSpan complaint = null;
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (activity.getString(R.string.fin_applet_complaint).contentEquals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)))) complaint = link;
        }
        complaint.onClick(notice);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackAppletActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("scope-allow", feedback.getStringExtra("FeedBackAppletActivity"));

        dialog.findViewById(R.id.finBtnAllow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(stored("scope-allow", true));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPickerActivity.class.getName(), camera.getComponent().getClassName());

        chooseFromCamera("scope-allow");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(CameraPickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void denyingAnswersTheCallsFailureAndIsRemembered() throws Exception {
        chooseFromCamera("scope-deny");
        Dialog dialog = scopeDialogShowing();
        assertNotNull(dialog);

        dialog.findViewById(R.id.finBtnDeny).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures.size());
        assertEquals("chooseImage:fail auth deny", failures.get(0).getString("errMsg"));
        assertTrue(stored("scope-deny", false));
        assertNull(shadowOf(activity).getNextStartedActivity());

        chooseFromCamera("scope-deny");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(2, failures.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anInterruptedPermissionDialogAnswersTheCallsFailure() throws Exception {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        chooseFromCamera("scope-interrupted");
        scopeDialogShowing().findViewById(R.id.finBtnAllow).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // the system's dialog was cancelled: no permissions and no results come back
        activity.getSupportFragmentManager().findFragmentByTag("FinAppletPermission")
                .onRequestPermissionsResult(0x5f1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, failures.size());
        assertEquals("chooseImage:fail unauthorized, denied permissions: " + Manifest.permission.CAMERA,
                failures.get(0).getString("errMsg"));
    }
}
