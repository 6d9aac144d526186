/*
 * One entry of the mydialogue.php ReportData array, with nine string fields. Each field is mapped
 * to the JSON key of the same name and reached through a plain getter and setter. No field is
 * converted, so values such as must or type stay strings exactly as sent, and any test on them
 * happens in the caller.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.annotations.SerializedName;

public class mydialgue_Model {
    @SerializedName("des")
    private String des;
    @SerializedName("icon_app")
    private String icon_app;
    @SerializedName("id")
    private String id;
    /**
     * must is a string, not a boolean, so a JSON true or 1 arrives as its text.
     */
    @SerializedName("must")
    private String must;
    @SerializedName("name")
    private String name;
    @SerializedName("newversionname")
    private String newversionname;
    @SerializedName("packag")
    private String packag;
    @SerializedName("type")
    private String type;
    @SerializedName("what")
    private String what;

    public String getId() {
        return this.id;
    }

    /**
     * Apart from getId, getters and setters add get or set to the lower-case key, as in getdes and
     * getpackag; renaming them does not change parsing, which follows the annotations.
     */
    public String getdes() {
        return this.des;
    }

    public String geticon_app() {
        return this.icon_app;
    }

    public String getmust() {
        return this.must;
    }

    public String getname() {
        return this.name;
    }

    public String getnewversionname() {
        return this.newversionname;
    }

    public String getpackag() {
        return this.packag;
    }

    public String gettype() {
        return this.type;
    }

    public String getwhat() {
        return this.what;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setdes(String str) {
        this.des = str;
    }

    public void seticon_app(String str) {
        this.icon_app = str;
    }

    public void setmust(String str) {
        this.must = str;
    }

    public void setname(String str) {
        this.name = str;
    }

    public void setnewversionname(String str) {
        this.newversionname = str;
    }

    public void setpackag(String str) {
        this.packag = str;
    }

    public void settype(String str) {
        this.type = str;
    }

    public void setwhat(String str) {
        this.what = str;
    }
}
