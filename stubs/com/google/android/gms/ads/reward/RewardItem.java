/*
 * Stand-in for Google's Mobile Ads SDK (play-services-ads): the reward handed to onRewarded.
 * com.ht.ad reads none of its members.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
