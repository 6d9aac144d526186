/*
 * Drives the lyrical video editor under Robolectric against the ServerTest server. Before building
 * the editor, each test fetches the category list and the first video of category 13 into Utils'
 * static fields. File picks are answered with copies of served files placed in the app cache.
 * Saves are checked by counting the files in the album folder and reading each file's frame size
 * with the host's ffprobe.
 */
package com.daltenix.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.daltenix.videomaker.R;
import com.daltenix.videomaker.Retrofit.APIClient;
import com.daltenix.videomaker.ServerTest;
import com.daltenix.videomaker.download.Utils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class EditorActivityTest extends ServerTest {
    /**
     * The folder sits on Robolectric's external storage. Tests expect it to be missing until a
     * save, and save() expects exactly one file in it afterwards.
     */
    private final File album = new File(Environment.getExternalStorageDirectory(), "Lyrical Video Maker");
    private ActivityController<LyricalVideoEditorActivity> controller;
    private LyricalVideoEditorActivity editor;

    /** Opens the editor on the first template of category 13, as a tap on the home grid does. */
    @Before
    public void openEditor() throws IOException {
        // LyricalMainActivity stores this same value after loading the categories, which
        // MainActivityTest checks is the server URL plus "files/".
        Utils.first_app = APIClient.getInterface().get_all_Category().execute().body().getVideo_url();
        JsonObject page = new JsonObject();
        // Both values are sent as strings, not numbers.
        page.addProperty("cid", "13");
        page.addProperty("nextpage", "1");
        Utils.static_video_model_data = APIClient.getInterface().getCat_Video(page).execute().body().getData().get(0);
        // This field is static, so a value left over from an earlier test would carry into this
        // one. The trim test relies on it starting false.
        LyricalVideoEditorActivity.flag_video = false;
        controller = Robolectric.buildActivity(LyricalVideoEditorActivity.class).setup();
        editor = controller.get();
    }

    private File copyOf(String name) throws IOException {
        // The "picked_" prefix lets assertions match stored paths by suffix. Each name is copied
        // at most once per test, because Files.copy without REPLACE_EXISTING throws if the file
        // already exists.
        File copy = new File(editor.getCacheDir(), "picked_" + name);
        Files.copy(Paths.get("stubs/server/files", name), copy.toPath());
        return copy;
    }

    private void answerPick(String type, File picked) {
        // getNextStartedActivity removes the intent from the queue, so every click that opens a
        // picker must be answered before the next click.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(type, pick.getType());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** Save, then the album opens on the one video made. */
    private File save() {
        editor.findViewById(R.id.save).performClick();
        // peek rather than get, so the started intent is still queued for the class-name check on
        // the next line.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(LyricalAlbumActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        File[] made = album.listFiles(File::isFile);
        assertEquals(1, made.length);
        return made[0];
    }

    /** The width and height of the video's first video stream, as ffprobe reads them. */
    private static String videoSize(File video) throws Exception {
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height", "-of", "csv=p=0", video.getPath()).start();
        // The output is read to the end before waitFor, so ffprobe never stalls on a full pipe.
        // With csv=p=0 it prints "width,height", for example "480,854".
        String size = new String(ffprobe.getInputStream().readAllBytes()).trim();
        ffprobe.waitFor();
        return size;
    }

    @Test
    public void chosenPhotosAreSavedAsAVideoInTheAlbum() throws Exception {
        // Slots 0 and 2 are filled and slot 1 is left empty. The path picked for slot 2 must land
        // at index 2 of temp_img_url.
        editor.imageList.findViewHolderForAdapterPosition(0).itemView.performClick();
        answerPick("image/*", copyOf("thumb.png"));
        editor.imageList.findViewHolderForAdapterPosition(2).itemView.performClick();
        answerPick("image/*", copyOf("category.png"));
        assertTrue(editor.temp_img_url[2].endsWith("picked_category.png"));

        File video = save();
        assertTrue(video.getName().endsWith(".mp4"));
        // 480 by 854 matches the "480:854" video_resolution the editor passes to the trimmer.
        assertEquals("480,854", videoSize(video));
    }

    @Test
    public void withNothingChosenSaveToastsAndMakesNoFile() {
        editor.findViewById(R.id.save).performClick();
        // This is checked without waiting, so the toast appears synchronously on the click.
        assertEquals("Please choose photos or a video first.", ShadowToast.getTextOfLatestToast());
        assertFalse(album.exists());
    }

    @Test
    public void aPickedVideoIsTrimmedAndResizedThenSavedAsTheBackground() throws Exception {
        editor.findViewById(R.id.add_video).performClick();
        File picked = copyOf("template.mp4");
        answerPick("video/*", picked);
        Intent trimIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(picked.getPath(), trimIntent.getStringExtra("EXTRA_VIDEO_PATH"));
        assertEquals("30", trimIntent.getStringExtra("duration"));
        // The trimmer is expected to receive the path unchanged, a 30-second limit and the output
        // size, all as string extras.
        assertEquals("480:854", trimIntent.getStringExtra("video_resolution"));

        // The host's media info for MediaPlayer.create: the template lasts 4 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Nothing has been saved yet. Trimming and resizing do not write into the album.
        assertFalse(album.exists());
        // The trim screen is built from the exact intent the editor started, as Android would
        // build it.
        LyricalTrimVideoActivity trim = Robolectric.buildActivity(LyricalTrimVideoActivity.class, trimIntent).setup().get();
        ((ViewGroup) trim.findViewById(R.id.timeLine)).getChildAt(1).performClick();
        // Child 1 is the stub trimmer's Save button. Trimming and resizing run off the main
        // thread, so the test polls until the activity finishes.
        waitFor(trim::isFinishing);
        assertTrue(trim.progress > 0);
        // The file at videoPath is gone once the trim activity finishes. Only
        // resized_video_path_final remains.
        assertFalse(new File(trim.videoPath).exists());
        assertEquals("480,854", videoSize(new File(LyricalVideoEditorActivity.resized_video_path_final)));

        // Pause then resume stands in for returning from the trim screen. The editor then picks up
        // the static resized path, clears flag_video and hides the photo grid.
        controller.pause().resume();
        assertFalse(LyricalVideoEditorActivity.flag_video);
        assertEquals(LyricalVideoEditorActivity.resized_video_path_final, editor.backgroundVideo);
        assertEquals(View.GONE, editor.imageList.getVisibility());
        assertEquals("480,854", videoSize(save()));
    }
}
