/*
 * Gson-mapped body of the ooption.php call; its ReportData array is read into a list of
 * Option_Model items.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Options_Response {
    @SerializedName("ReportData")
    public ArrayList<Option_Model> ReportData;

    public ArrayList<Option_Model> getReportData() {
        return this.ReportData;
    }

    public void setReportData(ArrayList<Option_Model> arrayList) {
        this.ReportData = arrayList;
    }
}
