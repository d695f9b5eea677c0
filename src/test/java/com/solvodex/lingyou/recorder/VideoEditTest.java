/*
 * One Robolectric test of VideoEditActivity2, opened with a videoPath extra. It writes a small
 * file and tells the Robolectric media shadows that the file lasts 90000 ms and holds one AVC
 * track. It then starts the activity, presses done and waits for the activity to finish. The
 * result must report a one-minute length and a non-empty output file under lingyou_cut_video.
 */
package com.solvodex.lingyou.recorder;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.SeekBar;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 把选取的视频截到一分钟以内，按 RouteEvaluateActivity 为评价视频打开剪辑的方式 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {

    @Test
    public void keepsTheFirstMinuteOfALongVideo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip.mp4");
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Shadow metadata and tracks are keyed by DataSource, so this must be built from the same
        // absolute path that is passed as videoPath.
        DataSource ds = DataSource.toDataSource(src.getAbsolutePath());
        // 90000 ms is 90 seconds, which is over the one-minute limit, so the end bar is expected
        // to start at 60 instead of 90.
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        // Gives the extractor a 320x240 AVC track with 500 bytes of sample data to copy into the
        // cut file.
        ShadowMediaExtractor.addTrack(ds, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), new byte[500]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity2.class);
        intent.putExtra("videoPath", src.getAbsolutePath());
        VideoEditActivity2 activity = Robolectric.buildActivity(VideoEditActivity2.class, intent).setup().get();
        // The end bar counts seconds, so a 90 s video is clipped to 60.
        assertEquals(60, ((SeekBar) activity.findViewById(R.id.video_edit_end)).getProgress());
        activity.findViewById(R.id.video_edit_done).performClick();

        TestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // videoLeng is a string in milliseconds: 60 seconds becomes "60000".
        assertEquals("60000", result.getStringExtra("videoLeng"));
        // The output name is the source name with final_ in front, so trip.mp4 becomes
        // final_trip.mp4.
        assertTrue(result.getStringExtra("path").endsWith("/lingyou_cut_video/final_trip.mp4"));
        assertTrue(new File(result.getStringExtra("path")).length() > 0);
    }
}
