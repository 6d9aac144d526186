package com.daltenix.videomaker.download;

import com.daltenix.videomaker.Retrofit.Video_Model;

/**
 * State shared between screens. The server's media URLs start with old_path; Video_Model's getters
 * rewrite that prefix to first_app, which api.php's video_url replaces.
 */
public class Utils {
    public static String old_path = "http://media.videomaker.invalid/upload/";
    public static String first_app = old_path;
    /** The template video the user tapped on the home screen. */
    public static Video_Model static_video_model_data;
}
