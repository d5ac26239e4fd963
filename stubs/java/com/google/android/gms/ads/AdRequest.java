// Stand-in for the Google Mobile Ads SDK's AdRequest, written for this project. It carries nothing:
// no ad is ever requested from a network.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
