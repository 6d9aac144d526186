/*
 * Shows the app's saved .mp4 creations in a two-column staggered grid, with a banner ad above it.
 * onCreate inflates the layout and starts the banner through load_banner. It then calls get_album,
 * which scans the folder named after the app_name string in external storage. The paths it returns
 * are copied into albumItems with null slots mixed in, and that list is handed to
 * LyricalAlbumAdapter. When the scan finds nothing, only a toast is shown and no adapter or layout
 * manager is set.
 */
package com.daltenix.videomaker.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.daltenix.videomaker.R;
import com.daltenix.videomaker.adapter.LyricalAlbumAdapter;

import java.io.File;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LyricalAlbumActivity extends Activity {
    RecyclerView videoList;
    /**
     * get_album clears and refills this list on each call and returns the same object, so the
     * assignment in onCreate keeps this instance.
     */
    ArrayList<String> albumPaths = new ArrayList<>();
    /**
     * This is the list the adapter renders. Its null entries are placeholder slots, not videos.
     * onCreate only ever appends to it.
     */
    ArrayList<String> albumItems = new ArrayList<>();
    public AdView mAdView;
    StaggeredGridLayoutManager layoutManager;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The mkdirs calls make sure the folder exists before listFiles runs. listFiles can still
     * return null, and that case leaves the result empty. Subdirectories are only logged and are
     * not scanned, so only files directly in the folder can be listed.
     */
    public ArrayList<String> get_album() {
        albumPaths.clear();
        File dir = new File(Environment.getExternalStorageDirectory().toString(), getResources().getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String sdcard = dir.getPath();
        if (!new File(sdcard).exists()) {
            new File(sdcard).mkdirs();
        }
        File file[] = new File(sdcard).listFiles();
        if (file != null) {
            for (int i = 0; i < file.length; i++) {
                if (file[i].isFile()) {
                    System.out.println("File " + file[i].getName());
                    // Only list videos larger than 1 KB
                    if (file[i].getName().contains(".mp4")) {
                        // The name test uses contains, not endsWith, so a name that has ".mp4"
                        // anywhere in it passes as long as the size is over 1024 bytes.
                        if (file[i].length() > 1024) {
                            albumPaths.add(file[i].getPath());
                        }
                    }
                } else if (file[i].isDirectory()) {
                    System.out.println("Directory " + file[i].getName());
                }
            }
        }
        return albumPaths;
    }

    /**
     * The listener only makes the banner visible once an ad has loaded. A failed load leaves its
     * visibility as the layout set it.
     */
    private void load_banner(LinearLayout adContainerView) {
        adContainerView.removeAllViews();
        mAdView = findViewById(R.id.ad_view);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // Each addTestDevice entry marks a device that gets test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("FCDEC1BE76E1E2CCE0AB6E53BFF1A888")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("BA6A84BD72156920C1097A8901E6C712")
                .addTestDevice("9BE8707E2ED2397AC39B743D41D8CCFF")
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity);
        load_banner(findViewById(R.id.banner_container));
        videoList = findViewById(R.id.video_list);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Example: with 7 paths the loop yields p0 p1 p2 null p3 p4 p5 null p6, so 9 entries. No
        // null is ever placed first, because i != 0 excludes index 0.
        albumPaths = get_album();
        if (albumPaths.size() > 0) {
            // Every third item is preceded by a null placeholder slot
            for (int i = 0; i < albumPaths.size(); i++) {
                if (i % 3 == 0 && i != 0) {
                    albumItems.add(null);
                }
                albumItems.add(albumPaths.get(i));
            }
            if (albumItems != null && albumItems.size() > 0) {
                LyricalAlbumAdapter all_album = new LyricalAlbumAdapter(LyricalAlbumActivity.this, albumItems);
                // Two columns, scrolling vertically. Items of different heights, such as
                // placeholder slots, pack into whichever column is shorter.
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                videoList.setLayoutManager(layoutManager);
                videoList.setAdapter(all_album);
            }

        } else {
            Toast.makeText(LyricalAlbumActivity.this, "No Any Creation Found.", Toast.LENGTH_SHORT).show();
        }

    }

}
