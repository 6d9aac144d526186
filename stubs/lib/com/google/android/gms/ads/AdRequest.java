// Stand-in for the Google Mobile Ads SDK's AdRequest (not served here): built, never sent anywhere.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code the stand-in reports for every request: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
