// Stand-in for the Google Mobile Ads SDK's LoadAdError, written for this project. Every load made
// through this stand-in ends with one of these.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
