/*
 * Lets the user trim a video, then re-encodes the trimmed clip with ffmpeg to a requested
 * resolution and returns its path to LyricalVideoEditorActivity. onCreate reads the source path,
 * maximum duration and target resolution from the intent and sets up the trimmer widget and a
 * square progress bar. When the trimmer reports a result through getResult, the trimmed file
 * becomes videoPath and Apply_Filer builds and starts the ffmpeg scale command. Executable turns
 * ffmpeg log lines into progress through progress_matcher. On success, TrimRunable passes
 * save_video_url through static fields on the editor, deletes the intermediate trimmed file and
 * closes the screen.
 */
package com.daltenix.videomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ch.halcyon.squareprogressbar.SquareProgressBar;

import com.bumptech.glide.Glide;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.daltenix.videomaker.R;
import com.daltenix.videomaker.download.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class LyricalTrimVideoActivity extends Activity implements OnTrimVideoListener {
    FFmpeg ffmpeg;
    /**
     * Length of the trimmed clip in whole seconds, set in Executable.onStart and used by
     * progress_matcher as the divisor for percentages.
     */
    long durationSeconds;
    String videoPath;
    String duration;
    String videoResolution;
    public Apply_Filer asyntask;
    Handler handler = new Handler();
    /**
     * Last percentage progress_matcher stored, returned again for log lines that carry no time
     * stamp.
     */
    int progress = 0;
    Runnable trimRunnable = new TrimRunable();
    RelativeLayout exportVideoLayout;
    public Animation shake;
    /**
     * Output path of the scaled video, set in trimInBackground and read by Executable.onSuccess
     * and TrimRunable.
     */
    public String save_video_url;
    public SquareProgressBar squareProgressBar;
    private ProgressDialog mProgressDialog;
    private K4LVideoTrimmer mVideoTrimmer;
    /**
     * Matches "time=" followed by hh:mm:ss and two fractional digits, the elapsed-time field
     * ffmpeg writes in its progress lines.
     */
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";

    /**
     * Results come back through an Executable handler; if execute throws, the same failure toast
     * is shown on the UI thread.
     */
    public void fire_Command(String[] cmd_) {
        try {
            ffmpeg.execute(cmd_, new Executable());
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                public void run() {
                    new Executable().onFailure(e.toString());
                }
            });
        }
    }

    public class Apply_Filer extends AsyncTask<Void, Integer, Void> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            return trimInBackground(voidArr);
        }

        public Void trimInBackground(Void... voidArr) {
            // The timestamp keeps each output name distinct, e.g.
            // video_trimer_05_03_2021_14_07_09.mp4 inside the hidden .temp_trimmer folder.
            String format = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(Calendar.getInstance().getTime());
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb.append("/");
            sb.append(getResources().getString(R.string.app_name) + "/.temp_trimmer");
            // The folder is created before the file name is appended, so sb names a directory only
            // at this point.
            if (!new File(sb.toString()).exists()) {
                new File(sb.toString()).mkdirs();
            }
            sb.append("/video_trimer_");
            sb.append(format);
            sb.append(".mp4");
            // Arguments are joined with '&' and split back below, giving -i, input, -filter:v,
            // scale=<resolution>, -c:a, copy, output: video is rescaled while audio is copied
            // unchanged.
            String sb_videos_final = "-i&" + videoPath +
                    "&-filter:v&scale=" + videoResolution + "&-c:a&copy&" +
                    sb;

            String[] cmd = sb_videos_final.split("&");
            save_video_url = sb.toString();
            if (cmd.length != 0) {
                fire_Command(cmd);
            } else {
                Toast.makeText(getApplicationContext(), "Command Empty", Toast.LENGTH_SHORT).show();
            }
            return null;
        }
    }

    /**
     * Failures while loading the binary are ignored, and LoadBinary's callbacks take no action.
     */
    private void load_ffmpeg() {
        try {
            ffmpeg.loadBinary(new LoadBinary());
        } catch (Exception e) {
        }
    }

    class Executable extends ExecuteBinaryResponseHandler {
        public void onFailure(String s) {
            Toast.makeText(getApplication(), "Fail to Resize Video. Please Go back_btn and Try Again..", Toast.LENGTH_SHORT).show();
        }

        /**
         * Values above 100 are dropped, so the bar never passes full even if the computed time
         * runs past the measured duration.
         */
        public void onProgress(String s) {
            long progress_done = progress_matcher(s);
            if (progress_done <= 100) {
                squareProgressBar.setProgress(progress_done);
            }
        }

        public void onStart() {
            MediaPlayer mp = MediaPlayer.create(LyricalTrimVideoActivity.this, Uri.parse(videoPath));
            // Duration is truncated to whole seconds, e.g. 90500 ms gives 90.
            durationSeconds = TimeUnit.MILLISECONDS.toSeconds(mp.getDuration());
            mp.release();
        }

        public void onSuccess(String s) {
            // Registers the new file with the media scanner, then closes the screen half a second
            // later through TrimRunable.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{new File(LyricalTrimVideoActivity.this.save_video_url).getAbsolutePath()}, new String[]{"mp4"}, null);
            handler.postDelayed(trimRunnable, 500);
        }

        public void onFinish() {
        }
    }

    // Turns the last "time=hh:mm:ss.xx" in an ffmpeg log line into a percentage of the video duration.
    public int progress_matcher(String log_s) {
        try {
            // The matcher is created before the null check, so a null line throws and falls to the
            // outer catch, which returns 0.
            Matcher m = Pattern.compile(timePattern).matcher(log_s);
            if (TextUtils.isEmpty(log_s) || !log_s.contains("time=")) {
                return progress;
            }
            int totalSecond = (int) durationSeconds;
            int progress = 0;
            // Every match is parsed and only the last one is kept, since one log chunk may hold
            // several time stamps.
            while (m.find()) {
                try {
                    String group = m.group();
                    String[] timeStr = group.substring(group.lastIndexOf('=') + 1).split(":");
                    // Worked example: "time=00:01:30.50" gives 30.50 + 0 × 3600 + 1 × 60 = 90.5
                    // seconds; with durationSeconds 180, progress is 9050 / 180 = 50.
                    float elapsedSeconds = Float.parseFloat(timeStr[2]) + (Float.parseFloat(timeStr[0]) * 3600.0f) + (Float.parseFloat(timeStr[1]) * 60.0f);
                    progress = (int) ((elapsedSeconds * 100.0f) / totalSecond);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad match returns the last value parsed so far without storing it in the
                    // field.
                    return progress;
                }
            }
            this.progress = progress;
            return progress;
        } catch (Exception e2) {
            e2.printStackTrace();
            return 0;
        }
    }

    /**
     * Runs once, after a successful encode: the static fields hand the result to
     * LyricalVideoEditorActivity, then the trimmer's intermediate file at videoPath is deleted.
     */
    class TrimRunable implements Runnable {
        public void run() {
            handler.removeCallbacks(LyricalTrimVideoActivity.this.trimRunnable);
            LyricalVideoEditorActivity.flag_video = true;
            LyricalVideoEditorActivity.resized_video_path_final = LyricalTrimVideoActivity.this.save_video_url;
            exportVideoLayout.setVisibility(View.GONE);
            File file = new File(LyricalTrimVideoActivity.this.videoPath);
            if (file.exists() && file.delete()) {
                callBroadCast();
            }
            finish();
        }


    }

    public void callBroadCast() {
        StringBuilder sb = new StringBuilder();
        sb.append("file://");
        sb.append(Environment.getExternalStorageDirectory());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStorageDirectory().toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String s, Uri uri) {
                }
            });
            return;
        }
        try {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(sb.toString())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class LoadBinary extends LoadBinaryResponseHandler {
        public void onFailure() {
        }

        public void onSuccess() {
            super.onSuccess();
        }
    }

    /**
     * Called by the trimmer widget when the user cancels; it closes the dialog, releases the
     * trimmer and leaves without producing a result.
     */
    @Override
    public void cancelAction() {
        mProgressDialog.cancel();
        mVideoTrimmer.destroy();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trim_video);
        // Stays empty when there is no intent, and in that case the trimmer is never given a
        // video.
        String path = "";
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra("EXTRA_VIDEO_PATH");
            duration = intent.getStringExtra("duration");
            videoResolution = intent.getStringExtra("video_resolution");
        }
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        exportVideoLayout = findViewById(R.id.export_video);
        exportVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportVideoLayout.startAnimation(shake);
            }
        });
        squareProgressBar = findViewById(R.id.subi2);
        try {
            Glide.with(LyricalTrimVideoActivity.this).load(Utils.static_video_model_data.getVthumb()).into(squareProgressBar.getImageView());

        } catch (Exception e) {
            e.printStackTrace();
        }
        squareProgressBar.setColor("#000000");
        squareProgressBar.setProgress(0);
        squareProgressBar.setRoundedCorners(true);
        squareProgressBar.setOpacity(true);
        squareProgressBar.showProgress(true);
        squareProgressBar.setWidth(6);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.trimming_progress));
        mVideoTrimmer = findViewById(R.id.timeLine);
        if (mVideoTrimmer != null && path != null && !path.trim().isEmpty()) {
            // Only an all-digit duration is applied: "30" sets a 30 limit, while "30.5" or ""
            // leaves the widget's default.
            if (duration.matches("[0-9]+")) {
                mVideoTrimmer.setMaxDuration(Integer.parseInt(duration));
            }
            mVideoTrimmer.setOnTrimVideoListener(this);
            mVideoTrimmer.setVideoURI(Uri.parse(path));
        }
    }

    @Override
    public void onBackPressed() {
        // The export overlay is visible only between getResult and TrimRunable, while ffmpeg is
        // working, so a back press then asks for confirmation first.
        if (exportVideoLayout.getVisibility() == View.VISIBLE) {
            final Dialog dialog = new Dialog(LyricalTrimVideoActivity.this);
            dialog.setContentView(R.layout.dialog_confirm_back);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Confirming deletes the intermediate trimmed file, cancels the task and kills any
            // running ffmpeg process before closing.
            dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        File file = new File(videoPath);
                        if (file.exists() && file.delete()) {
                            callBroadCast();
                        }
                        asyntask.cancel(true);
                        if (ffmpeg.isFFmpegCommandRunning()) {
                            ffmpeg.killRunningProcesses();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            });
            dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }
        // Before getResult has set videoPath, new File(null) throws; the catch lets finish still
        // run.
        try {
            File file = new File(videoPath);
            if (file.exists() && file.delete()) {
                callBroadCast();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Called by the trimmer with the trimmed file; the overlay change is posted to the UI thread.
     */
    @Override
    public void getResult(Uri uri) {
        mProgressDialog.cancel();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exportVideoLayout.setVisibility(View.VISIBLE);
            }
        });
        videoPath = uri.getPath();
        // The ffmpeg instance must be assigned before Apply_Filer runs, because fire_Command and
        // the back-press handler both use this field.
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        load_ffmpeg();
        asyntask = new Apply_Filer();
        asyntask.execute();
    }
}
