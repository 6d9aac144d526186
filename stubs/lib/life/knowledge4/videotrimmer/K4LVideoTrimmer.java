// Stand-in for the K4LVideoTrimmer view (not served here): a small working trimmer. Its Save button
// cuts the video given to setVideoURI to at most the max duration (seconds) into a new file with
// the machine's ffmpeg, off the UI thread, then calls getResult with that file's Uri; its Cancel
// button calls cancelAction.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends LinearLayout {
    private int maxDuration = 60;
    private OnTrimVideoListener listener;
    private Uri videoUri;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> listener.cancelAction());
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(v -> new Thread(this::trim).start());
        addView(cancel);
        addView(save);
    }

    private void trim() {
        File out = new File(getContext().getCacheDir(), "trimmed_" + System.currentTimeMillis() + ".mp4");
        try {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-i", videoUri.getPath(), "-t", String.valueOf(maxDuration), out.getPath())
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (ffmpeg.waitFor() == 0) {
                listener.getResult(Uri.fromFile(out));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public void destroy() {
        videoUri = null;
    }
}
