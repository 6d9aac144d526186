/*
 * Callback that reports a clicked view together with its position.
 */
package com.daltenix.videomaker;

import android.view.View;

public interface ONclick {
    void click_event(View v, int pos);
}
