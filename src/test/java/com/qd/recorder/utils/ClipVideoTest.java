/*
 * Checks ClipVedioUtils.cutVideo on a recording whose one AVC track, 320 by 240, is served by
 * Robolectric's ShadowMediaExtractor. The cut file must land under the external cut folder, its
 * path must be saved under cutVideoPath, and the TrimVideoUtils callback must report success.
 */
package com.qd.recorder.utils;

import android.media.MediaFormat;
import android.os.Environment;

import com.qd.recorder.common.Constant;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClipVideoTest {

    @Test
    public void cutsTheRecordingIntoTheCutFolderAndRemembersWhere() throws Exception {
        // Shadow storage is marked mounted so external paths resolve. The four written bytes only
        // make the source file exist; the samples come from the shadow track registered for the
        // same path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.mp4");
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write(new byte[]{0, 0, 0, 1});
        }
        byte[] samples = new byte[1000];
        Arrays.fill(samples, (byte) 7);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(src.getAbsolutePath()),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), samples);
        // Index 0 records that the callback ran and index 1 its success flag. An array is used
        // because the lambda can only capture effectively final locals.
        final boolean[] result = new boolean[2];
        TrimVideoUtils.getInstance().setTrimCallBack((success, outFile) -> {
            result[0] = true;
            result[1] = success;
        });

        ClipVedioUtils.cutVideo(RuntimeEnvironment.getApplication(), src.getAbsolutePath(), 0, 5000, "rec.mp4");

        String expected = Environment.getExternalStorageDirectory().getAbsolutePath()
                + Constant.SAVE_CUT_VIDEO_LOCATION + "final_rec.mp4";
        // This is asserted before waiting, so the path must already be saved when cutVideo
        // returns, ahead of the callback.
        assertEquals(expected, ToolSaveData.getData(RuntimeEnvironment.getApplication(), "cutVideoPath"));
        TestSupport.waitFor(() -> result[0]);
        assertTrue(result[1]);
        assertTrue(new File(expected).length() > 0);
    }
}
