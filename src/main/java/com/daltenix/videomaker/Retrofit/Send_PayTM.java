/*
 * Gson-mapped reply of the preq.php call made by update_contact_api, carrying a result string and
 * a message string.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Send_PayTM {

    /**
     * Expose only matters when Gson is built with excludeFieldsWithoutExposeAnnotation; a default
     * Gson reads both fields either way.
     */
    @SerializedName("ResponseMsg")
    @Expose
    private String ResponseMsg;

    @SerializedName("Result")
    @Expose
    private String Result;

    public String getResponseMsg() {
        return ResponseMsg;
    }

    public String getResult() {
        return Result;
    }

    public void setResponseMsg(String responseMsg) {
        ResponseMsg = responseMsg;
    }

    public void setResult(String result) {
        Result = result;
    }
}
