/*
 * Runs the app against a live stub server and prints what it shows rather than checking results.
 * The server takes port 8089 so that APIClient's default address reaches it, and the home activity
 * is built from the very intent the splash started. Once the categories, the video adapter and the
 * native ad have all shown up, it prints the categories with their ids, the videos of the selected
 * category with null entries as ad slots, and the native ad's texts. Then it stops the server.
 */
package com.daltenix.videomaker.activity;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.daltenix.videomaker.R;
import com.daltenix.videomaker.Retrofit.APIClient;
import com.daltenix.videomaker.Retrofit.Category_Model;
import com.daltenix.videomaker.Retrofit.Video_Model;
import com.daltenix.videomaker.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * The start command (mvn -B test -Dtest=AppStart): starts the stub API server on APIClient's
 * default port, launches the app from its launcher in its host (Robolectric), follows it to the
 * home screen and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(8089);
        APIClient.BASE_URL = server.url();
        LyricalSplashActivity splash = Robolectric.buildActivity(LyricalSplashActivity.class).setup().get();
        LyricalMainActivity home = Robolectric.buildActivity(LyricalMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        View ad = home.findViewById(R.id.ads_Click);
        // waitFor runs the main looper, where APIClient posts its callbacks, so the home screen's
        // network answers get handled during the wait.
        ServerTest.waitFor(() -> home.videoAdapter != null && home.categoryList.getAdapter() != null && ad.getVisibility() == View.VISIBLE);

        System.out.println("== " + home.getString(R.string.app_name) + ", home screen, from the API server at " + server.url());
        StringBuilder categories = new StringBuilder("Categories:");
        for (Category_Model category : home.categories) {
            categories.append(' ').append(category.getCatname()).append(" (").append(category.getId()).append(')');
        }
        System.out.println(categories);
        System.out.println("Videos of category " + LyricalMainActivity.selectedCat + ":");
        for (Video_Model video : home.videos) {
            System.out.println(video == null ? "  [ad slot]" : "  " + video.getVname() + "  " + video.getVthumb());
        }
        System.out.println("Native ad: " + ((TextView) home.findViewById(R.id.adtitle)).getText() + " - "
                + ((TextView) home.findViewById(R.id.addes)).getText() + " [" + ((TextView) home.findViewById(R.id.btn_install)).getText() + "]");
        server.stop();
    }
}
