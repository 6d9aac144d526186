/*
 * One category entry from the ReportData array of the api.php reply, holding its id, name and
 * image value as strings exactly as the JSON gives them.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.annotations.SerializedName;

public class Category_Model {
    @SerializedName("catimg")
    private String catimg;

    @SerializedName("catname")
    private String catname;
    /**
     * id is held as text, even when the server sends it as a number.
     */
    @SerializedName("id")
    private String id;

    public String getCatimg() {
        return this.catimg;
    }

    public String getCatname() {
        return this.catname;
    }

    public String getId() {
        return this.id;
    }

    public void setCatimg(String str) {
        this.catimg = str;
    }

    public void setCatname(String str) {
        this.catname = str;
    }

    public void setId(String str) {
        this.id = str;
    }
}
