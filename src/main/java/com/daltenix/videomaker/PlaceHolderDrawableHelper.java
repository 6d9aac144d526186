package com.daltenix.videomaker;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Plain colour placeholders shown while images load, picked by list position.
 */
public class PlaceHolderDrawableHelper {
    private static final int[] COLORS = {0xFFCE93D8, 0xFF90CAF9, 0xFFA5D6A7, 0xFFFFE082, 0xFFEF9A9A};

    public static Drawable getBackgroundDrawable(int position) {
        return new ColorDrawable(COLORS[position % COLORS.length]);
    }
}
