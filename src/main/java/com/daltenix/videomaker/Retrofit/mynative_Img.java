/*
 * Gson-mapped body of the bottomnativeads.php call: ReportData becomes a list of mynative_Model
 * entries and ResponseMsg the server message.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class mynative_Img {
    @SerializedName("ReportData")
    ArrayList<mynative_Model> reportData;
    @SerializedName("ResponseMsg")
    String responseMsg;

    public ArrayList<mynative_Model> getReportData() {
        // Returns null if the reply lacks a ReportData key.
        return reportData;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setReportData(ArrayList<mynative_Model> reportData) {
        this.reportData = reportData;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
