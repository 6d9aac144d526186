/*
 * Holds one video entry that Gson fills from the JSON keys id, purl, vcount, vname, vthumb and
 * vurl. The three URL getters never return null: a missing value reads as empty text. Any other
 * value has each occurrence of Utils.old_path replaced by Utils.first_app, and the result is
 * stored back in the field.
 */
package com.daltenix.videomaker.Retrofit;

import com.google.gson.annotations.SerializedName;
import com.daltenix.videomaker.download.Utils;

public class Video_Model {
    @SerializedName("id")
    private String id;
    @SerializedName("purl")
    private String purl;
    @SerializedName("vcount")
    private int vcount;
    @SerializedName("vname")
    private String vname;
    @SerializedName("vthumb")
    private String vthumb;
    @SerializedName("vurl")
    private String vurl;

    public String getId() {
        return this.id;
    }

    public String getPurl() {
        // The field itself stays null here; only the returned value becomes empty text.
        if (this.purl == null) {
            return "";
        }
        if (!this.purl.isEmpty()) {
            // Writing the replaced text back means later calls repeat the replace on text that has
            // already been rewritten.
            this.purl = this.purl.replace(Utils.old_path, Utils.first_app);
        }
        return this.purl;
    }

    public int getVcount() {
        return this.vcount;
    }

    public String getVname() {
        return this.vname;
    }

    public String getVthumb() {
        if (this.vthumb == null) {
            return "";
        }
        if (!this.vthumb.isEmpty()) {
            this.vthumb = this.vthumb.replace(Utils.old_path, Utils.first_app);
        }
        return this.vthumb;
    }

    public String getVurl() {
        if (this.vurl == null) {
            return "";
        }
        if (!this.vurl.isEmpty()) {
            this.vurl = this.vurl.replace(Utils.old_path, Utils.first_app);
        }
        return this.vurl;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setPurl(String str) {
        this.purl = str;
    }

    public void setVcount(int i) {
        this.vcount = i;
    }

    public void setVname(String str) {
        this.vname = str;
    }

    public void setVthumb(String str) {
        this.vthumb = str;
    }

    public void setVurl(String str) {
        this.vurl = str;
    }
}
