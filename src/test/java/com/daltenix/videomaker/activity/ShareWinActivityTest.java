/*
 * Checks the share-and-win screen. A PayTM number typed with spaces around it is trimmed and sent
 * to preq.php, and the server's reply is shown as a toast. An empty field toasts and sends
 * nothing. Share opens a chooser with the app's link, and back finishes the screen.
 */
package com.daltenix.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.daltenix.videomaker.R;
import com.daltenix.videomaker.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShareWinActivityTest extends ServerTest {
    private LyricalShareWinActivity launch() {
        return Robolectric.buildActivity(LyricalShareWinActivity.class).setup().get();
    }

    @Test
    public void aNumberSentShowsTheServersAnswer() {
        LyricalShareWinActivity activity = launch();
        ((EditText) activity.findViewById(R.id.paytm_number)).setText(" 9876543210 ");
        // The field holds " 9876543210 ", but the logged body holds the bare number, so the input
        // is trimmed before sending.
        activity.findViewById(R.id.submit).performClick();
        String answer = "Thank you! Your reward request for 9876543210 is received.";
        // The toast text is the server's reply, so it appears only after the asynchronous call
        // returns.
        waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        // Each log entry is the endpoint name, a space, then the JSON body.
        assertEquals("preq.php {\"number\":\"9876543210\"}", server.requests.get(0));
    }

    @Test
    public void anEmptyNumberToastsAndSendsNothing() {
        LyricalShareWinActivity activity = launch();
        activity.findViewById(R.id.submit).performClick();
        // This is checked without waiting: validation happens on the click, before any request,
        // which is why the log stays empty.
        assertEquals("Please enter your PayTM number.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void shareOffersTheAppsLinkAndBackFinishes() {
        LyricalShareWinActivity activity = launch();
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.daltenix.videomaker"));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
