/*
 * One entry of the bottomnativeads.php ReportData array: seven string fields, each mapped to the
 * JSON key of the same name, with plain getters and setters and no conversion.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.annotations.SerializedName;

public class mynative_Model {
    /**
     * Each annotation must keep the exact server spelling, since addes, ads, adsicon and the other
     * keys differ by only a few letters.
     */
    @SerializedName("addes")
    private String addes;
    @SerializedName("ads")
    private String ads;
    @SerializedName("adsicon")
    private String adsicon;
    /**
     * adstype and adsurl are held as raw text, so any choice based on them is made by the caller.
     */
    @SerializedName("adstype")
    private String adstype;
    @SerializedName("adsurl")
    private String adsurl;
    @SerializedName("adtitle")
    private String adtitle;
    @SerializedName("id")
    private String id;

    public String getId() {
        return this.id;
    }

    /**
     * Getters after getId add get to the lower-case key; parsing follows the annotations, not
     * these method names.
     */
    public String getaddes() {
        return this.addes;
    }

    public String getads() {
        return this.ads;
    }

    public String getadsicon() {
        return this.adsicon;
    }

    public String getadstype() {
        return this.adstype;
    }

    public String getadsurl() {
        return this.adsurl;
    }

    public String getadtitle() {
        return this.adtitle;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setaddes(String str) {
        this.addes = str;
    }

    public void setads(String str) {
        this.ads = str;
    }

    public void setadsicon(String str) {
        this.adsicon = str;
    }

    public void setadstype(String str) {
        this.adstype = str;
    }

    public void setadsurl(String str) {
        this.adsurl = str;
    }

    public void setadtitle(String str) {
        this.adtitle = str;
    }
}
