package com.daltenix.videomaker.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API service. BASE_URL is a setting: by default the API server on this machine; a new
 * value takes effect on the next getInterface(). Callbacks run on the main thread.
 */
public class APIClient {
    public static String BASE_URL = "http://localhost:8089/";

    public static UserService getInterface() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(UserService.class);
    }
}
