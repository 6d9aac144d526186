/*
 * Main screen: a horizontal strip of categories over a two-column grid of videos fetched with
 * Retrofit. It also shows an AdMob banner or a server-driven house ad, an interstitial before
 * LyricalShareWinActivity, and a server-driven promo or update dialog. onCreate looks up the views
 * first and only then, if a network is connected, calls getCategory and getVideos(selectedCat);
 * the response callbacks use those view fields. getVideos loads the first page and attaches an
 * endless-scroll listener. That listener calls getVideosmore, which appends further pages as long
 * as the shared nextPage field is neither null nor "0".
 */
package com.daltenix.videomaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonObject;
import com.daltenix.videomaker.EndlessRecyclerViewScrollListener;
import com.daltenix.videomaker.PermissionUtils;
import com.daltenix.videomaker.PlaceHolderDrawableHelper;
import com.daltenix.videomaker.R;
import com.daltenix.videomaker.Retrofit.APIClient;
import com.daltenix.videomaker.Retrofit.Cat_Video_Resp;
import com.daltenix.videomaker.Retrofit.Category_Img;
import com.daltenix.videomaker.Retrofit.Category_Model;
import com.daltenix.videomaker.Retrofit.Video_Model;
import com.daltenix.videomaker.Retrofit.mydialgue_Img;
import com.daltenix.videomaker.Retrofit.mydialgue_Model;
import com.daltenix.videomaker.Retrofit.mynative_Img;
import com.daltenix.videomaker.Retrofit.mynative_Model;
import com.daltenix.videomaker.adapter.LyricalCategoryAdapter;
import com.daltenix.videomaker.adapter.LyricalVideoAdapter;
import com.daltenix.videomaker.download.Utils;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LyricalMainActivity extends Activity {
    ArrayList<Category_Model> categories;
    RecyclerView categoryList;
    LottieAnimationView coinAnimation;
    /**
     * Page cursor sent as "nextpage". getVideos resets it to "1", and each successful response
     * replaces it with the server's value. The values "0" and null stop further paging.
     */
    String nextPage = "1";

    /**
     * getVideos creates this list and getVideosmore appends to it, then calls notifyDataSetChanged
     * on videoAdapter. Null entries are placeholder slots, not videos.
     */
    ArrayList<Video_Model> videos;
    LyricalVideoAdapter videoAdapter;
    /**
     * Static, so its value is shared by every instance. Endless scrolling always pages this
     * category, whatever argument getVideos was given.
     */
    public static String selectedCat = "13";
    public StaggeredGridLayoutManager staggeredGridLayoutManager;

    public InterstitialAd interstitialAd;

    LottieAnimationView offlineAnimation;
    LinearLayout progressLayout, noDataLayout;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns true only when there is an active network and it reports connected. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null)
            if (activeNetwork.isConnected())
                return true;
        return false;
    }

    /**
     * On a non-empty result it keeps the list, stores the response's video URL in Utils.first_app,
     * hides noDataLayout and shows the categories in a single-row horizontal grid. A null body or
     * empty list shows noDataLayout instead. A failure only shows a toast with the exception
     * message.
     */
    private void getCategory() {
        Call<Category_Img> call = APIClient.getInterface().get_all_Category();
        call.enqueue(new Callback<Category_Img>() {
            @Override
            public void onFailure(Call<Category_Img> call, Throwable e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Category_Img> call, Response<Category_Img> response) {

                Category_Img cat_list = response.body();
                if (cat_list != null && cat_list.getReportData() != null && cat_list.getReportData().size() != 0) {
                    categories = cat_list.getReportData();
                    Utils.first_app = cat_list.getVideo_url();
                    noDataLayout.setVisibility(View.GONE);
                    LyricalCategoryAdapter adapter = new LyricalCategoryAdapter(LyricalMainActivity.this, cat_list.getReportData());
                    categoryList.setLayoutManager(new GridLayoutManager(LyricalMainActivity.this, 1, RecyclerView.HORIZONTAL, false));
                    categoryList.setItemAnimator(new DefaultItemAnimator());
                    categoryList.setAdapter(adapter);

                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    ImageView moreButton;

    /**
     * Decides between the AdMob banner and a house ad described by the first server record. The
     * views are looked up before the call so the callback can use them. A failure, a null body or
     * an empty list all fall back to load_banner.
     */
    private void getbottomnative() {

        TextView adtitle = findViewById(R.id.adtitle);
        TextView addes = findViewById(R.id.addes);
        TextView btn_install = findViewById(R.id.btn_install);
        RelativeLayout btnbg = findViewById(R.id.btnbg);
        ImageView adicon = findViewById(R.id.adicon);
        RelativeLayout ads_Click = findViewById(R.id.ads_Click);
        Call<mynative_Img> call = APIClient.getInterface().get_all_mynativeads();
        call.enqueue(new Callback<mynative_Img>() {
            @Override
            public void onFailure(Call<mynative_Img> call, Throwable e) {
                load_banner(findViewById(R.id.banner_container));
            }

            @Override
            public void onResponse(Call<mynative_Img> call, Response<mynative_Img> response) {
                mynative_Img nativeAdList = response.body();
                if (nativeAdList != null && nativeAdList.getReportData() != null && nativeAdList.getReportData().size() != 0) {
                    ArrayList<mynative_Model> nativeAds = nativeAdList.getReportData();
                    // The value "true" here means use the AdMob banner and hide the house-ad card.
                    // Any other value, including null (equalsIgnoreCase returns false for null),
                    // fills and shows the house ad.
                    if ("true".equalsIgnoreCase(nativeAds.get(0).getads())) {
                        load_banner(findViewById(R.id.banner_container));
                        ads_Click.setVisibility(View.GONE);
                    } else {
                        ads_Click.setVisibility(View.VISIBLE);
                        adtitle.setText(nativeAds.get(0).getadtitle());
                        addes.setText(nativeAds.get(0).getaddes());
                        btn_install.setText(nativeAds.get(0).getadstype());
                        Glide.with(getApplicationContext())
                                .load(nativeAds.get(0).getadsicon())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(new RequestOptions().placeholder(PlaceHolderDrawableHelper.getBackgroundDrawable(0)))
                                .into(adicon);

                        // Captured as final so the click listener can open this URL later with
                        // ACTION_VIEW.
                        final String str = nativeAds.get(0).getadsurl();
                        ads_Click.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    load_banner(findViewById(R.id.banner_container));
                }

            }

        });


    }

    /**
     * Builds a promo or update dialog from the first server record. A failed call is ignored, and
     * a null body or empty list shows nothing.
     */
    private void getdialogue() {
        Call<mydialgue_Img> call = APIClient.getInterface().get_all_mydialgue();
        call.enqueue(new Callback<mydialgue_Img>() {
            @Override
            public void onFailure(Call<mydialgue_Img> call, Throwable e) {
            }

            @Override
            public void onResponse(Call<mydialgue_Img> call, Response<mydialgue_Img> response) {

                mydialgue_Img dialogList = response.body();
                if (dialogList != null && dialogList.getReportData() != null && dialogList.getReportData().size() != 0) {
                    ArrayList<mydialgue_Model> dialogs = dialogList.getReportData();
                    final String iconUrl = dialogs.get(0).geticon_app();
                    final String name = dialogs.get(0).getname();
                    final String des = dialogs.get(0).getdes();
                    final String packageLink = dialogs.get(0).getpackag();
                    final String must = dialogs.get(0).getmust();
                    final String what = dialogs.get(0).getwhat();
                    final String newversionname = dialogs.get(0).getnewversionname();
                    final String type = dialogs.get(0).gettype();


                    final Dialog dialog = new Dialog(LyricalMainActivity.this);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dialog_myads);
                    // When must is "true" the dialog can be cancelled and the dismiss button is
                    // shown. For any other value, including null, it cannot be cancelled and only
                    // the action button remains. That button opens packageLink and then dismisses
                    // the dialog.
                    if ("true".equalsIgnoreCase(must)) {
                        dialog.setCancelable(true);
                    } else {
                        dialog.setCancelable(false);
                    }
                    ImageView icon = dialog.findViewById(R.id.icon_ads);
                    Glide.with(LyricalMainActivity.this).load(iconUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(new RequestOptions().centerCrop()
                                    .placeholder(R.drawable.logo)
                                    .error(R.drawable.logo))
                            .into(icon);


                    TextView appname = dialog.findViewById(R.id.appname);
                    appname.setText(name);
                    TextView desc = dialog.findViewById(R.id.desc);
                    desc.setText(des);
                    Button rate = dialog.findViewById(R.id.rate);
                    rate.setText(what);
                    rate.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(packageLink));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    Button not = dialog.findViewById(R.id.yes);
                    not.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    if ("true".equalsIgnoreCase(must)) {
                        not.setVisibility(View.VISIBLE);
                    } else {
                        not.setVisibility(View.GONE);
                    }

                    String myversionname;
                    try {
                        // If the package name cannot be found, the version falls back to "" so the
                        // comparison below still runs.
                        myversionname = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        myversionname = "";
                    }

                    // "update" dialogs only show when the installed version differs
                    if ("normal".equals(type)){
                        dialog.show();
                    } else if ("update".equals(type)) {
                        // A type other than "normal" or "update" never shows the dialog. With a
                        // null newversionname, equals returns false, so an update dialog still
                        // shows.
                        if (!myversionname.equals(newversionname)) {
                            dialog.show();
                        }

                    }

                }


            }
        });

    }

    /**
     * Creates a new InterstitialAd each time, replacing the field. The ad unit id comes from the
     * admob_init string resource. The coin handler calls this again after each close so the next
     * tap has a fresh ad.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_init));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public AdView mAdView;

    /**
     * Unlike the album screen, this version also hides the banner view when loading fails.
     */
    public void load_banner(LinearLayout adContainerView) {
        adContainerView.removeAllViews();
        mAdView = findViewById(R.id.ad_view);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Resets paging, shows the progress layout and posts the category id with page "1". A success
     * builds a new videos list, adapter and layout manager. A failure, a null body or null data
     * shows noDataLayout and hides the list.
     */
    public void getVideos(String str) {
        nextPage = "1";
        progressLayout.setVisibility(View.VISIBLE);
        JsonObject postParam = new JsonObject();
        postParam.addProperty("cid", str);
        postParam.addProperty("nextpage", nextPage);
        Call<Cat_Video_Resp> call = APIClient.getInterface().getCat_Video(postParam);
        call.enqueue(new Callback<Cat_Video_Resp>() {
            @Override
            public void onFailure(Call<Cat_Video_Resp> call, Throwable e) {
                progressLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                videoList.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Cat_Video_Resp> call, Response<Cat_Video_Resp> response) {
                Cat_Video_Resp cat_vdo_rs = response.body();
                if (cat_vdo_rs == null || cat_vdo_rs.getData() == null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    videoList.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    videoList.setVisibility(View.VISIBLE);
                    nextPage = cat_vdo_rs.nextpage;
                    videos = new ArrayList<>();
                    // A null placeholder slot is inserted before every fifth video
                    for (int i = 0; i < cat_vdo_rs.getData().size(); i++) {
                        if (i % 5 == 0 && i != 0) {
                            videos.add(null);
                        }
                        videos.add(cat_vdo_rs.getData().get(i));
                    }

                    videoAdapter = new LyricalVideoAdapter(LyricalMainActivity.this, videos);
                    // This new manager replaces the one set in onCreate and does not carry its
                    // GAP_HANDLING_NONE setting.
                    staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
                    videoList.setLayoutManager(staggeredGridLayoutManager);
                    // Removing the old listeners first means repeated getVideos calls do not stack
                    // endless listeners, each of which would start its own getVideosmore.
                    videoList.clearOnScrollListeners();
                    videoList.addOnScrollListener(new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                            // The "0" check runs first and is false for null. The inner null check
                            // then keeps a null cursor from requesting another page.
                            if (!"0".equalsIgnoreCase(nextPage)) {
                                if (nextPage != null) {
                                    getVideosmore(selectedCat);
                                }
                            }

                        }
                    });
                    videoList.setAdapter(videoAdapter);
                }
            }
        });
    }

    /**
     * Requests the page in nextPage for the given category. On a failure it only shows a toast and
     * leaves nextPage unchanged. A null body returns without changing anything. Otherwise nextPage
     * is updated even when the data list is null.
     */
    public void getVideosmore(String str) {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("cid", str);
        postParam.addProperty("nextpage", nextPage);
        Call<Cat_Video_Resp> call = APIClient.getInterface().getCat_Video(postParam);
        call.enqueue(new Callback<Cat_Video_Resp>() {
            @Override
            public void onFailure(Call<Cat_Video_Resp> call, Throwable e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<Cat_Video_Resp> call, Response<Cat_Video_Resp> response) {
                Cat_Video_Resp cat_vdo_rs = response.body();
                if (cat_vdo_rs == null) {
                    return;
                }
                nextPage = cat_vdo_rs.nextpage;

                if (cat_vdo_rs.getData() != null) {
                    // Each page is reversed before it is appended. The placeholder count restarts
                    // on every page. Example: a page a b c d e f is appended as f e d c b null a.
                    Collections.reverse(cat_vdo_rs.getData());
                    for (int i = 0; i < cat_vdo_rs.getData().size(); i++) {
                        if (i % 5 == 0 && i != 0) {
                            videos.add(null);
                        }
                        videos.add(cat_vdo_rs.getData().get(i));
                    }
                    videoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    RecyclerView videoList;

    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable.
     */
    boolean backPressedOnce = false;

    /**
     * A second press while the flag is set exits through super.onBackPressed. Otherwise the flag
     * is set, a toast is shown, and the reset is scheduled for 2000 ms later.
     */
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Offers the app's store link to any app that can send text; LyricalShareWinActivity shares the
     * same text.
     */
    public static void shareApp(Activity activity) {
        // Any exception while building or starting the chooser is caught and printed, so a share
        // attempt that fails does not propagate.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I’ve use this Application. Download on Google Play..\n\n");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Your Friend just recommend you to Download app for Making Awesome Videos.\uD83D\uDE0D\uD83D\uDE0D\n\nGet it on Play Store: \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(shareIntent, "Share App..."));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // The banner starts loading here. getbottomnative may call load_banner again once its
        // response arrives.
        load_banner(findViewById(R.id.banner_container));
        getbottomnative();

        PermissionUtils.checkPermissionsGranted(LyricalMainActivity.this);
        // Installs a VM policy built with no detections or penalties, replacing any earlier one
        // for the process.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        loadInterstitialAd();
        moreButton = findViewById(R.id.more_pop);
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(LyricalMainActivity.this, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Share, rate and album are handled and return true. Any other item
                        // returns false so the menu treats it as unhandled.
                        switch (menuItem.getItemId()) {
                            case R.id.share_app:
                                shareApp(LyricalMainActivity.this);
                                return true;

                            case R.id.rate_app:
                                try {
                                    // Opens the Play Store listing for this package. Exceptions,
                                    // such as having no app that can open the link, are caught and
                                    // printed.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            case R.id.album:
                                startActivity(new Intent(LyricalMainActivity.this, LyricalAlbumActivity.class));
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popupMenu.inflate(R.menu.more_pro);
                popupMenu.show();
            }
        });
        coinAnimation = findViewById(R.id.coin);
        coinAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If an ad is ready, the listener reloads a new interstitial once this one is
                // closed and then opens LyricalShareWinActivity. If not, the activity opens at
                // once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            loadInterstitialAd();
                            startActivity(new Intent(LyricalMainActivity.this, LyricalShareWinActivity.class));
                        }


                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }

                    });
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(LyricalMainActivity.this, LyricalShareWinActivity.class));
                }

            }
        });
        offlineAnimation = findViewById(R.id.animationView);
        progressLayout = findViewById(R.id.progreee);
        noDataLayout = findViewById(R.id.no_data);
        videoList = findViewById(R.id.all_videos);
        categoryList = findViewById(R.id.all_category);

        // Without a network neither categories nor videos are requested, and only the offline
        // animation is shown.
        if (isConnectingToInternet()) {
            offlineAnimation.setVisibility(View.GONE);
            getCategory();
            getVideos(selectedCat);
        } else {
            offlineAnimation.setVisibility(View.VISIBLE);
        }

        // This manager is set whatever the network state, so the list has a layout before any
        // response arrives. The item animator and fixed-size settings belong to the RecyclerView
        // and stay after getVideos swaps in its own manager.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        videoList.setLayoutManager(staggeredGridLayoutManager);
        videoList.setItemAnimator(null);
        videoList.setHasFixedSize(true);
        // Called whatever the network state. With no connection the call simply fails and no
        // dialog is shown.
        getdialogue();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
