/*
 * Gson-mapped body of the mydialogue.php call: ReportData becomes a list of mydialgue_Model
 * entries and ResponseMsg the server message.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class mydialgue_Img {
    @SerializedName("ReportData")
    ArrayList<mydialgue_Model> reportData;
    @SerializedName("ResponseMsg")
    String responseMsg;

    public ArrayList<mydialgue_Model> getReportData() {
        // Returns null if the reply lacks a ReportData key.
        return reportData;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setReportData(ArrayList<mydialgue_Model> reportData) {
        this.reportData = reportData;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
