/*
 * Gson-mapped body of the videonew.php call in UserService: the ReportData array fills reportData
 * and ResponseMsg fills the message.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Cat_Video_Resp {
    @SerializedName("ReportData")
    ArrayList<Video_Model> reportData;
    @SerializedName("ResponseMsg")
    private String ResponseMsg;

    /**
     * nextpage has no SerializedName, so Gson fills it only from a JSON key spelled exactly
     * nextpage and otherwise leaves it null.
     */
    public String nextpage;

    public ArrayList<Video_Model> getData() {
        return reportData;
    }

    public String getResponseMsg() {
        return ResponseMsg;
    }

    public void setData(ArrayList<Video_Model> reportData) {
        this.reportData = reportData;
    }

    public void setResponseMsg(String responseMsg) {
        ResponseMsg = responseMsg;
    }
}
