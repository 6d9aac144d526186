/*
 * Tests the trim screen alone, without the test server. It is launched with the same three extras
 * the editor sends, and covers back-press handling, the trimmer's Cancel, and the parser that
 * turns ffmpeg output lines into a percentage.
 */
package com.daltenix.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.daltenix.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrimVideoActivityTest {
    private LyricalTrimVideoActivity launch() {
        // The path need not exist, because no test here saves.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LyricalTrimVideoActivity.class)
                .putExtra("EXTRA_VIDEO_PATH", "/sdcard/picked.mp4")
                .putExtra("duration", "30")
                .putExtra("video_resolution", "480:854");
        return Robolectric.buildActivity(LyricalTrimVideoActivity.class, intent).setup().get();
    }

    @Test
    public void backWhileExportingAsksToConfirmAndOtherwiseFinishes() {
        LyricalTrimVideoActivity trim = launch();
        // With the export layout visible, back asks for confirmation. With it hidden, as in the
        // idle launch below, back finishes at once.
        trim.exportVideoLayout.setVisibility(View.VISIBLE);
        // Both Cancel and No must close the dialog and leave the activity running.
        for (int stay : new int[]{R.id.cancel, R.id.no}) {
            trim.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(stay).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(trim.isFinishing());
        }
        trim.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(trim.isFinishing());

        LyricalTrimVideoActivity idle = launch();
        idle.onBackPressed();
        assertTrue(idle.isFinishing());
    }

    @Test
    public void theTrimmersCancelFinishes() {
        LyricalTrimVideoActivity trim = launch();
        ((ViewGroup) trim.findViewById(R.id.timeLine)).getChildAt(0).performClick();
        // Child 0 of the timeline is the stub trimmer's Cancel button, whose cancelAction finishes
        // the activity.
        assertTrue(trim.isFinishing());
    }

    @Test
    public void progressIsTheLastTimeAsAShareOfTheDuration() {
        LyricalTrimVideoActivity trim = launch();
        // With a 10-second duration, time=00:00:05.00 gives 5 / 10 = 50 percent. A line with no
        // time= field returns the last value, 50 again.
        trim.durationSeconds = 10;
        assertEquals(50, trim.progress_matcher("frame=  125 fps=0.0 q=28.0 size=     256kB time=00:00:05.00 bitrate= 419.4kbits/s"));
        assertEquals(50, trim.progress_matcher("Stream mapping:"));
    }
}
