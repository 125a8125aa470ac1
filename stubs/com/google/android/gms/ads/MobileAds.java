/*
 * Stand-in for Google's Mobile Ads SDK (play-services-ads), which no registry here serves. It holds
 * only the members that com.ht.ad calls; a real app uses play-services-ads instead.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private MobileAds() {
    }

    /** The stand-in has no service to start. */
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
