/*
 * Stand-in for Google's Mobile Ads SDK (play-services-ads): a rewarded video, played as the
 * stand-in's full-screen ad. A load completes or fails as that ad's does; show() puts up its
 * placeholder, and dismissing it completes the video, rewards and closes it.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class RewardedVideoAd {
    private final InterstitialAd video;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context) {
        video = new InterstitialAd(context);
        video.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) listener.onRewardedVideoAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                if (listener == null) return;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
            }

            @Override
            public void onAdClosed() {
                if (listener == null) return;
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() {
                });
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        video.setAdUnitId(adUnitId);
        video.loadAd(request);
    }

    public boolean isLoaded() {
        return video.isLoaded();
    }

    public void show() {
        video.show();
    }
}
