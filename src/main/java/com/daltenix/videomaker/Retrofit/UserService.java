/*
 * Retrofit interface listing the server endpoints. Each method returns a Call that the caller must
 * execute or enqueue, and the reply is mapped onto the named response class. The POST calls take a
 * Gson JsonObject as the body, and relative paths resolve against the base URL of the Retrofit
 * instance that creates this service.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserService {
    @GET("api.php")
    Call<Category_Img> get_all_Category();

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("preq.php")
    Call<Send_PayTM> update_contact_api(@Body JsonObject jsonObject);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("videonew.php")
    Call<Cat_Video_Resp> getCat_Video(@Body JsonObject jsonObject);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("ooption.php")
    Call<Options_Response> getCat_Video_ooptions(@Body JsonObject jsonObject);

    //bottom_ads

    @GET("bottomnativeads.php")
    Call<mynative_Img> get_all_mynativeads();

    @GET("mydialogue.php")
    Call<mydialgue_Img> get_all_mydialgue();

    /**
     * likeVideo sends no explicit JSON headers and returns a raw JsonObject, so the caller reads
     * fields from the tree itself.
     */
    @POST("like.php")
    Call<JsonObject> likeVideo( @Body JsonObject jsonObject);
}
