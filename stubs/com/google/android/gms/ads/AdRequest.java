// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads 19.x), which no registry here
// serves. A request carries nothing: there is no ad server to send it to.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
