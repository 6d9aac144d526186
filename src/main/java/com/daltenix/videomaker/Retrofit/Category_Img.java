/*
 * Gson-mapped body of the api.php category call: four JSON keys map onto four fields, with
 * ReportData holding the category list as Category_Model items.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category_Img {
    @SerializedName("ads_type")
    String adsType;
    @SerializedName("ReportData")
    ArrayList<Category_Model> reportData;
    @SerializedName("ResponseMsg")
    String responseMsg;
    @SerializedName("video_url")
    String videoUrl;

    /**
     * Getter names keep the underscored JSON spelling while the fields are camelCase; the
     * SerializedName annotations, not these names, decide which keys are read.
     */
    public String getAds_type() {
        return this.adsType;
    }

    /**
     * Returns null when the reply has no ReportData key, since Gson leaves absent fields unset.
     */
    public ArrayList<Category_Model> getReportData() {
        return this.reportData;
    }

    public String getResponseMsg() {
        return this.responseMsg;
    }

    public String getVideo_url() {
        return this.videoUrl;
    }

    public void setAds_type(String str) {
        this.adsType = str;
    }

    public void setReportData(ArrayList<Category_Model> arrayList) {
        this.reportData = arrayList;
    }

    public void setResponseMsg(String str) {
        this.responseMsg = str;
    }

    public void setVideo_url(String str) {
        this.videoUrl = str;
    }
}
