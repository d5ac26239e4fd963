// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback, written for this project.
// A concrete class whose empty methods the callers override (and call super of).
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
