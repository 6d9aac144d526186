/*
 * Gson fills id and name from the JSON keys of the same names, and both stay strings; ApiTest
 * reads the entries' names from an Options_Response.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the options list.
 */
public class Option_Model {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setName(String str) {
        this.name = str;
    }
}
