/*
 * Checks the home screen against the ServerTest server. It covers loading categories and videos,
 * paging, the grid's null slot, offline handling, the native ad, the launch dialog, the menu and
 * the double-back exit. Tests steer the server's answers by editing server.data before launch, and
 * read server.requests to see which endpoints were called. Network answers arrive asynchronously,
 * so assertions that depend on them come after waitFor or waitForAnswer from ServerTest.
 */
package com.daltenix.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltenix.videomaker.R;
import com.daltenix.videomaker.ServerTest;
import com.daltenix.videomaker.download.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends ServerTest {
    /**
     * setup() runs the activity through resume. List data arrives later, so callers that need it
     * use launchWithVideos.
     */
    private LyricalMainActivity launch() {
        return Robolectric.buildActivity(LyricalMainActivity.class).setup().get();
    }

    private LyricalMainActivity launchWithVideos() {
        LyricalMainActivity activity = launch();
        // Each adapter is set only after its own response arrives. Waiting on both keeps tests
        // from asserting on a half-loaded screen.
        waitFor(() -> activity.videoAdapter != null && activity.categoryList.getAdapter() != null);
        return activity;
    }

    private static View itemAt(RecyclerView list, int position) {
        // RecyclerView binds holders only for laid-out positions, and
        // findViewHolderForAdapterPosition returns null for any other. So the list scrolls first,
        // then the test polls until the holder exists.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity check the app makes reports offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void categoriesLoadAndTheirVideoUrlBecomesFirstApp() {
        LyricalMainActivity activity = launchWithVideos();
        assertEquals(3, activity.categoryList.getAdapter().getItemCount());
        assertEquals("Trending", ((TextView) itemAt(activity.categoryList, 0).findViewById(R.id.cat_title)).getText().toString());
        // The category response's video_url becomes the base that thumbnail paths are joined to,
        // as the next line shows with thumb.png.
        assertEquals(server.url() + "files/", Utils.first_app);
        assertEquals(server.url() + "files/thumb.png", activity.videos.get(0).getVthumb());
    }

    @Test
    public void category13FillsTheGridWithANullSlotBeforeEveryFifthVideo() {
        LyricalMainActivity activity = launchWithVideos();
        // Ten served videos plus one null at index 5, placed after the first five: 5 + 1 + 5 = 11.
        assertEquals(11, activity.videos.size());
        for (int i = 0; i < 11; i++) {
            assertEquals("slot " + i, i == 5, activity.videos.get(i) == null);
        }
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertEquals(View.GONE, activity.noDataLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.videoList.getVisibility());

        // Position 1 holds the second video. Tapping its thumbnail stores that model in the static
        // field that EditorActivityTest fills directly.
        itemAt(activity.videoList, 1).findViewById(R.id.thumb).performClick();
        assertEquals("Trending Song 2", Utils.static_video_model_data.getVname());
        assertEquals(LyricalVideoEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreachableServerShowsNoData() {
        // Stopping the server before launch makes every request fail, which must end in the
        // no-data state rather than an endless progress view.
        server.stop();
        LyricalMainActivity activity = launch();
        waitFor(() -> activity.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertEquals(View.GONE, activity.videoList.getVisibility());
    }

    @Test
    public void tappingACategoryLoadsItsVideosAndOfflineOnlyToasts() {
        LyricalMainActivity activity = launchWithVideos();
        // Position 1 is category "14". The list is replaced, not appended to, so its size drops
        // from 11 to 2.
        itemAt(activity.categoryList, 1).findViewById(R.id.cat_img).performClick();
        waitFor(() -> activity.videos.size() == 2);
        assertEquals("14", LyricalMainActivity.selectedCat);
        assertEquals("Love Song 13", activity.videos.get(0).getVname());

        setOffline();
        // A snapshot of the request count. An offline tap must toast and add no request.
        int sent = server.requests.size();
        itemAt(activity.categoryList, 2).findViewById(R.id.cat_img).performClick();
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilNextpageIsZero() {
        LyricalMainActivity activity = launchWithVideos();
        // Reaching the last index, 10, requests page two, which has two items: 11 + 2 = 13. A
        // nextpage of "0" marks that page as the last.
        itemAt(activity.videoList, 10);
        waitFor(() -> activity.videos.size() == 13);
        assertEquals("0", activity.nextPage);
        // Page two is appended in reverse order.
        assertEquals("Trending Song 12", activity.videos.get(11).getVname());

        // At the end again with nextPage "0", the size stays 13 and the log shows only the two
        // videonew.php calls.
        itemAt(activity.videoList, 12);
        waitForAnswer("mydialogue.php");
        assertEquals(13, activity.videos.size());
        assertEquals(2, server.requests.stream().filter(r -> r.startsWith("videonew.php")).count());
    }

    @Test
    public void theServersNativeAdShowsAndOpensItsLink() {
        LyricalMainActivity activity = launch();
        View ad = activity.findViewById(R.id.ads_Click);
        // The card stays hidden until the nativeads answer is bound. Its texts come from the first
        // nativeads entry.
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals("Photo Frames", ((TextView) activity.findViewById(R.id.adtitle)).getText().toString());
        assertEquals("Frame your best photos.", ((TextView) activity.findViewById(R.id.addes)).getText().toString());
        assertEquals("Install", ((TextView) activity.findViewById(R.id.btn_install)).getText().toString());
        ad.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.frames", opened.getDataString());
    }

    @Test
    public void adsTrueTakesTheBannerPath() {
        // The entry is changed in place before launch, so the server serves "ads":"true". The
        // native card stays GONE, and the banner stays GONE too, because the stub AdView reports
        // no fill on every loadAd.
        nativeAd().addProperty("ads", "true");
        LyricalMainActivity activity = launch();
        waitForAnswer("bottomnativeads.php");
        assertEquals(View.GONE, activity.findViewById(R.id.ads_Click).getVisibility());
        assertEquals(View.GONE, activity.mAdView.getVisibility());
    }

    private JsonObject nativeAd() {
        // Returns the live object inside server.data, so edits to it change what later requests
        // receive.
        return server.data.getAsJsonArray("nativeads").get(0).getAsJsonObject();
    }

    private JsonObject dialogEntry() {
        return server.data.getAsJsonArray("dialogs").get(0).getAsJsonObject();
    }

    private boolean dialogShownOnLaunch() {
        // Counting shown dialogs before and after one launch tells whether that launch opened a
        // dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        waitForAnswer("mydialogue.php");
        // Clearing the log gives the next launch an empty request list.
        server.requests.clear();
        return ShadowDialog.getShownDialogs().size() > shown;
    }

    @Test
    public void theDialogShowsForNormalAndForUpdateOnlyWhenTheVersionDiffers() {
        // The fixture's default entry shows a dialog on every launch.
        assertTrue(dialogShownOnLaunch());
        assertEquals("Photo Frames", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.appname)).getText().toString());

        // For type "update", "1.0" must count as the installed version, since it shows no dialog,
        // while "2.0" does show one.
        dialogEntry().addProperty("type", "update");
        dialogEntry().addProperty("newversionname", "1.0");
        assertFalse(dialogShownOnLaunch());
        dialogEntry().addProperty("newversionname", "2.0");
        assertTrue(dialogShownOnLaunch());
    }

    @Test
    public void theMoreMenuSharesRatesAndOpensTheAlbum() {
        LyricalMainActivity activity = launch();
        activity.findViewById(R.id.more_pop).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is taken from the shadow and called directly, without opening the menu UI.
        PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.share_app));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.daltenix.videomaker"));

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.rate_app));
        // Rating opens an http store link for the app's own package.
        assertEquals("http://play.google.com/store/apps/details?id=com.daltenix.videomaker", shadowOf(activity).getNextStartedActivity().getDataString());

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.album));
        assertEquals(LyricalAlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCoinOpensShareAndWin() {
        LyricalMainActivity activity = launch();
        activity.findViewById(R.id.coin).performClick();
        assertEquals(LyricalShareWinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondBackWithinTwoSecondsExits() {
        LyricalMainActivity activity = launch();
        // The first back press only arms the exit. After 2100 ms of idle time the two-second
        // window has passed, so the second press arms it again, and the third press, made at once,
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineOnlyTheOfflineAnimationShowsAndNoListIsRequested() {
        setOffline();
        LyricalMainActivity activity = launch();
        waitForAnswer("mydialogue.php");
        assertEquals(View.VISIBLE, activity.offlineAnimation.getVisibility());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        // A null adapter shows that no video list was built while offline.
        assertNull(activity.videoAdapter);
        // The dialog call still goes out, since the test waits on its answer, but neither the
        // category nor the video endpoint is requested.
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("api.php") || r.startsWith("videonew.php")));
    }
}
