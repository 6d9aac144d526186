/*
 * The user fills up to five photo slots or picks a video, and save turns them into an MP4 with
 * FFmpeg. Photo picks land in temp_img_url, which the slot adapter shares. A picked video goes to
 * LyricalTrimVideoActivity, whose result comes back through the static flag_video and
 * resized_video_path_final and is taken up in onResume. onCreate starts loading the FFmpeg binary
 * that execute needs. After a successful run the file is added to the media store and the album
 * screen opens.
 */
package com.daltenix.videomaker.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltenix.videomaker.ONclick;
import com.daltenix.videomaker.R;
import com.daltenix.videomaker.adapter.LyricalImageListAdapter;
import com.daltenix.videomaker.download.Utils;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Makes a lyrical video from the tapped template (Utils.static_video_model_data): the chosen
 * photos, or a trimmed video, under the template video blended in screen mode, with its sound.
 */
public class LyricalVideoEditorActivity extends Activity {
    /** Set by LyricalTrimVideoActivity once resized_video_path_final is made. */
    public static boolean flag_video = false;
    public static String resized_video_path_final;

    /**
     * Request codes that tell onActivityResult whether a photo for a slot or a video came back.
     */
    static final int PICK_IMAGE = 1, PICK_VIDEO = 2;
    /**
     * Number of photo slots; it sizes both temp_img_url and the adapter.
     */
    static final int IMAGE_COUNT = 5;
    /**
     * Sent to the trim screen as the duration extra, a string of seconds.
     */
    static final String MAX_DURATION = "30";
    /**
     * Each photo is looped into a still clip this many seconds long, so five photos make 15 s of
     * background.
     */
    static final String SECONDS_PER_PHOTO = "3";
    /**
     * Width:height in FFmpeg's form, used by SCALE and sent to the trim screen.
     */
    static final String VIDEO_RESOLUTION = "480:854";
    /**
     * Every input gets the same size, square pixels, 25 fps and yuv420p, because concat and blend
     * need matching frames.
     */
    static final String SCALE = "scale=" + VIDEO_RESOLUTION + ",setsar=1,fps=25,format=yuv420p";

    /**
     * One path per slot, null for an empty slot. The adapter holds this same array, so a write
     * followed by notifyItemChanged redraws the slot.
     */
    String[] temp_img_url = new String[IMAGE_COUNT];
    /**
     * Slot tapped last; it is set before the picker opens and read when the picker's result
     * arrives.
     */
    int selectedSlot;
    /**
     * Null until a trimmed video arrives; once set, save ignores the photos.
     */
    String backgroundVideo;
    RecyclerView imageList;
    LyricalImageListAdapter imageAdapter;
    FFmpeg ffmpeg;
    ProgressDialog progressDialog;

    /** The photo slots' tap listener. */
    public interface Click_Adapter extends ONclick {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The picker's answer comes back to onActivityResult under requestCode.
     */
    private void pick(String type, int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType(type), requestCode);
    }

    /** The file path of a picked item: MediaStore's DATA column for a content: Uri. */
    private String getPath(Uri uri) {
        // A content Uri is looked up in MediaStore's DATA column and gives null when the query
        // returns no row. Other schemes, such as file, use the Uri's own path.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        return uri.getPath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri change nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = getPath(data.getData());
        if (requestCode == PICK_IMAGE) {
            // A null path empties the slot, and save then skips it.
            temp_img_url[selectedSlot] = path;
            imageAdapter.notifyItemChanged(selectedSlot);
        } else if (requestCode == PICK_VIDEO) {
            // A picked video is not used directly: the trim screen shortens and resizes it first,
            // and onResume takes up its result.
            Intent intent = new Intent(this, LyricalTrimVideoActivity.class);
            intent.putExtra("EXTRA_VIDEO_PATH", path);
            intent.putExtra("duration", MAX_DURATION);
            intent.putExtra("video_resolution", VIDEO_RESOLUTION);
            startActivity(intent);
        }
    }

    /**
     * Runs FFmpeg with the resized video, or else the chosen photos one after another, as the
     * background; the output lasts as long as the shorter of background and template.
     */
    private void save() {
        // A background video wins over photos. Photos keep slot order and empty slots are dropped,
        // so filled slots 0 and 3 become inputs 0 and 1.
        ArrayList<String> backgrounds = new ArrayList<>();
        if (backgroundVideo != null) {
            backgrounds.add(backgroundVideo);
        } else {
            for (String photo : temp_img_url) {
                if (photo != null) {
                    backgrounds.add(photo);
                }
            }
        }
        if (backgrounds.isEmpty()) {
            Toast.makeText(this, "Please choose photos or a video first.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The output folder is named after app_name on external storage; mkdirs leaves an existing
        // folder as it is.
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        dir.mkdirs();
        final File output = new File(dir, "Lyrical_" + new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(Calendar.getInstance().getTime()) + ".mp4");
        ArrayList<String> cmd = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder segments = new StringBuilder();
        // FFmpeg numbers inputs in the order their -i options are added, so the backgrounds take 0
        // to n-1. A photo gets -loop 1 -t 3 before its -i, which turns the still into a 3 s clip;
        // a video is read as it is.
        for (int i = 0; i < backgrounds.size(); i++) {
            if (backgroundVideo == null) {
                cmd.addAll(Arrays.asList("-loop", "1", "-t", SECONDS_PER_PHOTO));
            }
            cmd.addAll(Arrays.asList("-i", backgrounds.get(i)));
            filter.append("[").append(i).append(":v]").append(SCALE).append("[b").append(i).append("];");
            segments.append("[b").append(i).append("]");
        }
        // The template is added last, so its input index equals the background count.
        int template = backgrounds.size();
        // With two photos the graph reads
        // [0:v]SCALE[b0];[1:v]SCALE[b1];[b0][b1]concat=n=2[bg];[2:v]SCALE[fg];[bg][fg]blend=all_mode=screen:shortest=1[v],
        // which gives 6 s of background under the template.
        filter.append(segments).append("concat=n=").append(template).append("[bg];[").append(template).append(":v]").append(SCALE)
                .append("[fg];[bg][fg]blend=all_mode=screen:shortest=1[v]");
        // The ? in template:a makes the template's sound optional, so a silent template still
        // renders; -shortest ends the file with the shorter stream.
        cmd.addAll(Arrays.asList("-i", Utils.static_video_model_data.getVurl(), "-filter_complex", filter.toString(),
                "-map", "[v]", "-map", template + ":a?", "-shortest", output.getPath()));
        progressDialog = ProgressDialog.show(this, null, "Making your video…");
        ffmpeg.execute(cmd.toArray(new String[0]), new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String s) {
                // Scanning adds the new MP4 to the media store so gallery apps can find it.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{output.getPath()}, new String[]{"video/mp4"}, null);
                startActivity(new Intent(LyricalVideoEditorActivity.this, LyricalAlbumActivity.class));
            }

            @Override
            public void onFailure(String s) {
                Toast.makeText(getApplicationContext(), "Fail to Make Video. Please Try Again..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        // Utils.static_video_model_data must be set before this screen starts, as
        // LyricalVideoAdapter's click does.
        Glide.with(this).load(Utils.static_video_model_data.getVthumb()).into((ImageView) findViewById(R.id.template_thumb));
        imageList = findViewById(R.id.img_list);
        // A slot tap records its position, then opens the image picker.
        imageAdapter = new LyricalImageListAdapter(this, IMAGE_COUNT, temp_img_url, new Click_Adapter() {
            @Override
            public void click_event(View v, int pos) {
                selectedSlot = pos;
                pick("image/*", PICK_IMAGE);
            }
        });
        imageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageList.setAdapter(imageAdapter);
        findViewById(R.id.add_video).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pick("video/*", PICK_VIDEO);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
        // loadBinary prepares FFmpeg ahead of save. A failure here is only printed, and the screen
        // stays open.
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Back from the trim screen: its resized video becomes the background instead of the photos. */
    @Override
    public void onResume() {
        super.onResume();
        if (flag_video) {
            // Clearing the flag applies each trim result once, even across later resumes.
            flag_video = false;
            backgroundVideo = resized_video_path_final;
            // Photos no longer count once a video is the background, so their list is hidden.
            imageList.setVisibility(View.GONE);
        }
    }
}
