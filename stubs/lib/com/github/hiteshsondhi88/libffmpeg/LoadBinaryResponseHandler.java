// Stand-in for FFmpegAndroid's LoadBinaryResponseHandler: the answer to FFmpeg.loadBinary.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onSuccess() {
    }

    public void onFailure() {
    }
}
