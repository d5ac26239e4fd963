// Stand-in for the Google Mobile Ads SDK's RewardedInterstitialAd, written for this project
// (type only: the app just declares a field of it).
package com.google.android.gms.ads.rewardedinterstitial;

public abstract class RewardedInterstitialAd {
}
