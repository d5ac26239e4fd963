// Stand-in for the Google Mobile Ads SDK's RewardItem, written for this project (type only).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
