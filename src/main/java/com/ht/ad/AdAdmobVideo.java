/*
 * Wraps one rewarded video ad. initSdk must run first: it fetches the shared rewarded video
 * instance, registers this object as its listener and starts the first load, and every other
 * method uses that instance. mIsRewardedVideoLoading is set when a load starts and cleared by the
 * loaded or failed callback, so hasRewardedVideo starts another load only when none is pending.
 * Closing a shown video starts the next load, so the slot refills after each view.
 */
package com.ht.ad;

import android.app.Activity;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdAdmobVideo implements RewardedVideoAdListener {
    private int mCoinCount;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * True from the loadAd call until onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad
     * clears it.
     */
    private boolean mIsRewardedVideoLoading;
    private final Object mLock = new Object();

    private long mTimeRemaining;
    private CountDownTimer mCountDownTimer;
    private boolean mGameOver;
    private boolean mGamePaused;


    public void initSdk(Activity context) {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        mIsRewardedVideoLoading = true;
        mRewardedVideoAd.loadAd(HTConfig.Video_ID,
                new AdRequest.Builder().build());
    }

    public boolean isVideoHasLoad=true;
    /**
     * Also stores the answer in isVideoHasLoad, which HTAd.hasRewardAd returns. The field starts
     * as true, so before the first check callers are told a video is ready. When no video is
     * loaded and no load is under way, as after a failed load, a new load starts here.
     */
    public boolean hasRewardedVideo() {
        if(mRewardedVideoAd.isLoaded()){
            isVideoHasLoad=true;
            return true;
        }else{
            isVideoHasLoad=false;
            if (!mIsRewardedVideoLoading) loadRewardedVideoAd();
            return false;
        }
    }

    public void showRewardedVideo() {
        // When nothing is loaded this does nothing, and unlike hasRewardedVideo it starts no load.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    private void addCoins(int coins) {
        mCoinCount += coins;

    }


    @Override
    public void onRewardedVideoAdLoaded() {
        mIsRewardedVideoLoading = false;

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Refills the slot so a later hasRewardedVideo can report true once this load finishes.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Clearing the flag lets the next hasRewardedVideo call retry the load.
        mIsRewardedVideoLoading = false;

    }

    @Override
    public void onRewardedVideoCompleted() {

    }




}
