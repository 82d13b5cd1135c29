package com.bravatro.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The former R$mipmap/R$raw/R$xml/R$plurals entries resolve under their old numbers. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {

    @Test
    public void oldNumbersResolveToTheirResources() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0x7f0f015c, R.mipmap.icon_toast_error);
        assertNotNull(context.getResources().getDrawable(2131689820, null));
        assertEquals("icon_toast_error", context.getResources().getResourceEntryName(2131689820));

        // ScanActivity plays 2131820546 through MediaPlayer.create, which opens the raw file by descriptor
        assertEquals(0x7f110002, R.raw.scan_di);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MediaPlayer player = MediaPlayer.create(context, 2131820546);
        assertNotNull(player);
        player.release();

        assertEquals("file_paths", context.getResources().getResourceEntryName(0x7f150000));
        assertEquals("exo_controls_rewind_by_amount_description",
                context.getResources().getResourceEntryName(0x7f100001));
    }
}
