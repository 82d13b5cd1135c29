package com.syvonix.lib.applet.api.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.syvonix.lib.applet.R;

import com.syvonix.lib.applet.api.ServiceHost;
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * getVideoInfo, through the host's API manager, reads an applet file's video metadata
 * (Robolectric's retriever and extractor stand in for the device's decoders); a rotated video
 * swaps width and height and names its orientation, a web address is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoTest {

    @Test
    public void anAppletVideosInfoComesFromItsMetadata() throws Exception {
        ServiceHost host = new ServiceHost("videoApp");
        String src = "finfile://tmp_clip.mp4";
        String path = AbsAppletDirProvider.Companion.convertFinFilePath(host.getActivity(), host.getAppConfig(), src);
        File video = new File(path);
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[3 * 1024]);
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12500");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "2000000");
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1280, 720);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        ShadowMediaExtractor.addTrack(source, format, new byte[16]);

        ServiceHost.Answer answer = new ServiceHost.Answer();
        host.getApisManager().invoke("getVideoInfo", "{\"src\":\"" + src + "\"}", answer);

        assertNull(answer.failure);
        JSONObject info = answer.success;
        assertEquals("video/mp4", info.getString("type"));
        assertEquals(12.5, info.getDouble("duration"), 0.01);
        assertEquals(3, info.getInt("size"));
        assertEquals(1280, info.getInt("height"));
        assertEquals(720, info.getInt("width"));
        assertEquals("right", info.getString("orientation"));
        assertEquals(30, info.getInt("fps"));
        assertEquals(2000, info.getInt("bitrate"));

        ServiceHost.Answer web = new ServiceHost.Answer();
        host.getApisManager().invoke("getVideoInfo", "{\"src\":\"https://example.com/clip.mp4\"}", web);
        assertTrue(web.failure.getString("errMsg"), web.failure.getString("errMsg").contains("not be supported"));
    }

    @Test
    public void aVideoIsSavedToTheAlbumOnceTheScopeIsAllowed() throws Exception {
        ServiceHost host = new ServiceHost("albumApp");
        shadowOf(host.getActivity().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        String src = "finfile://tmp_keep.mp4";
        File video = new File(AbsAppletDirProvider.Companion.convertFinFilePath(host.getActivity(), host.getAppConfig(), src));
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[2048]);

        ServiceHost.Answer answer = new ServiceHost.Answer();
        host.getApisManager().invoke("saveVideoToPhotosAlbum", "{\"filePath\":\"" + src + "\"}", answer);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.finBtnAllow).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(answer.failure);
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertEquals(2048, saved[0].length());
    }
}
