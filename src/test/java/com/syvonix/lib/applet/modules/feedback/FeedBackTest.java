package com.syvonix.lib.applet.modules.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvonix.lib.applet.R;
import com.syvonix.lib.applet.TestApplets;
import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.page.view.moremenu.MoreMenuHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServerRule;

/**
 * Feedback on a running applet, opened where the runtime opens it (MoreMenuHelper): problem
 * type, then the report with an image from the album, which goes up to the backend stand-in's
 * net disk, then the report itself (refused while its text is too short), which names the image;
 * the flow ends on the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Rule
    public final TemporaryFolder dirs = new TemporaryFolder();

    /** The screen from started with the intent it started. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    @Test
    public void reportWithAnUploadedImageGoesFromTypeListToSuccess() throws Exception {
        FinAppHomeActivity home = TestApplets.launch(stub.server, "fb1", "ServiceJSBridge.publish('custom_event_serviceReady', {});\n");
        boolean[] loaded = {false};
        home.getAppHost().requestAppConfig(config -> loaded[0] = true);
        TestApplets.waitFor(() -> loaded[0]);

        MoreMenuHelper.INSTANCE.goToFeedbackPage(home, home.getAppHost().getFinAppInfo());
        FeedBackAppletActivity entry = next(home, FeedBackAppletActivity.class);
        entry.findViewById(R.id.ll_function_error).performClick();
        FeedBackTypeListActivity types = next(entry, FeedBackTypeListActivity.class);
        TextView crash = (TextView) row(types.findViewById(R.id.rv_question_types), 4);
        assertEquals(types.getString(FeedBackQuestionType.CRASH.titleRes()), crash.getText().toString());
        crash.performClick();
        FeedBackSubmitActivity submit = next(types, FeedBackSubmitActivity.class);

        // the combine hint opens its page
        submit.findViewById(R.id.tv_combine_hint).performClick();
        next(submit, FeedBackCombineHintActivity.class);

        // the add slot opens the album; the picked image goes up at once
        row(submit.findViewById(R.id.rv_question_imgs), 0).findViewById(R.id.iv_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(submit).getNextStartedActivityForResult();
        shadowOf(submit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File shot = dirs.newFile("shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(submit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        TextView count = submit.findViewById(R.id.tv_img_count);
        TestApplets.waitFor(() -> "1/4".contentEquals(count.getText()));
        String imageId = stub.server.records("netDiskFiles").get(0).getAsJsonObject().get("id").getAsString();

        // a problem report needs ten characters at least: nothing is sent, the rule is shown
        EditText content = submit.findViewById(R.id.et_content);
        content.setText("blank");
        submit.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(submit.getString(R.string.fin_applet_fdbk_report_description_not_less_than_10_words), toast.getText().toString());
        assertTrue(stub.server.records("feedbacks").isEmpty());

        content.setText("The page stays blank after it opens");
        submit.findViewById(R.id.btnSubmit).performClick();
        TestApplets.waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);

        JsonObject report = stub.server.records("feedbacks").get(0).getAsJsonObject();
        assertEquals("dysfunction", report.get("type").getAsString());
        assertEquals(FeedBackQuestionType.CRASH.key(), report.get("qusInf").getAsString());
        assertEquals("fb1", report.get("appId").getAsString());
        assertEquals(imageId, report.get("imgIds").getAsString());
        next(submit, FeedBackSubmitSuccessActivity.class);
        assertTrue(submit.isFinishing() && types.isFinishing() && entry.isFinishing());
    }
}
