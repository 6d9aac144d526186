/*
 * Tests LyricalAlbumActivity against files written straight into the Lyrical Video Maker folder on
 * external storage. The list must hold only .mp4 files larger than 1024 bytes, and tapping one
 * must start a video player intent for its file. Once there are four videos, a fifth entry appears
 * as a null ad slot. With no video the screen shows a toast, sets no adapter, and its back button
 * finishes it.
 */
package com.daltenix.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.daltenix.videomaker.R;
import com.daltenix.videomaker.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private final File album = new File(Environment.getExternalStorageDirectory(), "Lyrical Video Maker");

    /**
     * Writes size zero bytes, since only the length matters to the listing.
     */
    private File write(String name, int size) throws IOException {
        album.mkdirs();
        File file = new File(album, name);
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void listsTheSavedVideosOverOneKilobyteAndPlaysTheTappedOne() throws IOException {
        File first = write("a.mp4", 2000);
        write("b.mp4", 1025);
        write("c.mp4", 4000);
        // Exactly 1024 bytes is left out, so the limit is strictly above one kilobyte. The .txt
        // file and the directory named folder.mp4 below are left out too.
        write("tiny.mp4", 1024);
        write("notes.txt", 4000);
        new File(album, "folder.mp4").mkdirs();

        LyricalAlbumActivity activity = Robolectric.buildActivity(LyricalAlbumActivity.class).setup().get();
        assertEquals(3, activity.albumItems.size());
        assertTrue(activity.albumItems.contains(first.getPath()));
        int position = activity.albumItems.indexOf(first.getPath());
        // Runs the main looper until the RecyclerView has laid out that row, so its holder can be
        // clicked.
        ServerTest.waitFor(() -> activity.videoList.findViewHolderForAdapterPosition(position) != null);
        activity.videoList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumb).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(first), play.getData());
        assertEquals("video/*", play.getType());

        write("d.mp4", 3000);
        LyricalAlbumActivity again = Robolectric.buildActivity(LyricalAlbumActivity.class).setup().get();
        // Four videos now give five entries, with the null ad slot after the first three.
        assertEquals(5, again.albumItems.size());
        assertNull(again.albumItems.get(3));
    }

    @Test
    public void withNoVideoItToastsAndTheBackButtonFinishes() {
        LyricalAlbumActivity activity = Robolectric.buildActivity(LyricalAlbumActivity.class).setup().get();
        assertEquals("No Any Creation Found.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.videoList.getAdapter());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
