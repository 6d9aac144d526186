// Stand-in for FFmpegAndroid's FFmpeg: the served AAR ships only Android executables, so this runs
// the machine's own ffmpeg with the same arguments on a background thread. Each line ffmpeg writes
// to stderr goes to onProgress, then onSuccess or onFailure (by exit code) and onFinish, all on the
// main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Process process;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public void loadBinary(LoadBinaryResponseHandler handler) {
        // The stub checks only for an executable /usr/bin/ffmpeg and answers at once on the
        // calling thread. The real library installs the binary it bundles, in the background.
        if (new File("/usr/bin/ffmpeg").canExecute()) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
    }

    /**
     * This stub starts a new run even while one is going. The real library throws
     * FFmpegCommandAlreadyRunningException in that case.
     */
    public void execute(String[] cmd, final ExecuteBinaryResponseHandler handler) {
        final List<String> command = new ArrayList<>(Arrays.asList("ffmpeg"));
        command.addAll(Arrays.asList(cmd));
        mainHandler.post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exitCode;
            try {
                process = new ProcessBuilder(command).redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
                BufferedReader stderr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                for (String line; (line = stderr.readLine()) != null; ) {
                    output.append(line).append('\n');
                    final String progressLine = line;
                    mainHandler.post(() -> handler.onProgress(progressLine));
                }
                exitCode = process.waitFor();
            } catch (Exception e) {
                output.append(e);
                exitCode = -1;
            }
            process = null;
            final boolean success = exitCode == 0;
            final String message = output.toString();
            mainHandler.post(() -> {
                if (success) {
                    handler.onSuccess(message);
                } else {
                    handler.onFailure(message);
                }
                handler.onFinish();
            });
        }).start();
    }

    public boolean isFFmpegCommandRunning() {
        return process != null;
    }

    public boolean killRunningProcesses() {
        Process running = process;
        if (running != null) {
            running.destroy();
        }
        return running != null;
    }
}
