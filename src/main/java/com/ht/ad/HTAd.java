/*
 * Static entry point the game calls for ads, dialogs and store links. initAd must run first: it
 * stores the activity every other method uses, restores saved flags, builds the slot bitmask from
 * HTConfig.defaultFlag, initialises the Mobile Ads SDK, and creates an AdInterstitial for each
 * slot that has both a unit ID and an enabled flag. Work on views is posted to handler rather than
 * run in place, so it runs later in posting order and callers get no result from it. showRateOnce
 * and HTConfig.isShowBanner are stored together in the adsms preferences through readSmsData and
 * saveSmsData.
 */
package com.ht.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;

import java.util.List;

public class HTAd {
    private static final String STR_RMS = "adsms";
    public static Activity htactivity;
    /**
     * new Handler() binds to the looper of the thread that initialises this class, and posted
     * tasks run on it in order.
     */
    private static Handler handler = new Handler();


    private HTAd() {
    }

    /**
     * Indexed by slot number and as long as HTConfig.UNIT_IDS; an entry is null when its slot has
     * no unit ID or its flag is off.
     */
    private static AdInterstitial adInterstitialList[];

    public static AdAdmobVideo adVideo;

    private static void initUmSdk(Activity context) {
        loadOnLineFlag();
    }

    /**
     * Bit i is set when slot i is enabled.
     */
    private static int adSlotFlags = 0;

    // each '1' at position i in the default flag string enables ad slot i
    private static void loadOnLineFlag() {
        // For example, "11111" sets bits 0 to 4, giving 31, and "10100" gives 1 | 4 = 5. Only the
        // digit 1 sets a bit, and a character that is not a digit makes parseInt throw.
        String cFlag = HTConfig.defaultFlag;
        for (int i = 0; i < cFlag.length(); i++) {
            int flag = Integer.parseInt("" + cFlag.charAt(i));
            if (flag == 1)
                adSlotFlags |= 1 << i;
        }
    }

    private static boolean checkAdSlotFlag(int index) {

        // With flags 5, index 2 gives mask 4 and 4 & 5 = 4, so true; index 1 gives mask 2 and 2 &
        // 5 = 0, so false.
        int mask = 1 << index;
        if ((mask & adSlotFlags) != 0) return true;
        return false;
    }


    public static void initAd(Activity activity) {
        htactivity = activity;
        // Runs after htactivity is set, because it reads preferences through it, and before the
        // banner task, so a saved isShowBanner of false stops setupAds from adding a view.
        readSmsData();
        initUmSdk(htactivity);
        MobileAds.initialize(htactivity, HTConfig.ADMOB_APPID);
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdBanner.initBanner(htactivity);
            }
        });

        adInterstitialList = new AdInterstitial[HTConfig.UNIT_IDS.length];
        for (int i = 0; i < HTConfig.UNIT_IDS.length; i++) {
            // With HTConfig's values only index 2 has a unit ID, so only that slot gets an
            // interstitial.
            if (!HTConfig.UNIT_IDS[i].equals("") && checkAdSlotFlag(i)) {
                adInterstitialList[i] = new AdInterstitial();
                adInterstitialList[i].initInterstitialAd(htactivity, HTConfig.UNIT_IDS[i]);
                adInterstitialList[i].loadIntersitialAd();
            } else {
                adInterstitialList[i] = null;
            }
        }

        if (HTConfig.isShowVideo) {
            adVideo = new AdAdmobVideo();

            // initSdk is posted, so adVideo exists at once but its rewarded instance is set only
            // when this task runs. hasRewardAd and showRewardAd post their calls as well, so those
            // run after it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adVideo.initSdk(htactivity);
                }
            });
        }




    }

    /**
     * Only the banner is torn down; the context argument is not used.
     */
    public static void onDestroy(Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdBanner.destroyAds();
            }
        });
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }


    /**
     * Returns before posting when banners are off. setVisibleAds runs in both modes, since only
     * the placeholder call depends on IS_AD_DEBUG. A position other than the two constants leaves
     * the gravity unchanged.
     */
    public static void showBannerAd(final int adPosIndex) {
        if(!HTConfig.isShowBanner) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (HTConfig.IS_AD_DEBUG) AdBanner.showBannerDlg(adPosIndex);
                    AdBanner.setVisibleAds();
                switch (adPosIndex) {
                    case HTConfig.AD_BANNER_POS_BOTTOM:
                        AdBanner.setAdBottomPos();
                        break;
                    case HTConfig.AD_BANNER_POS_TOP:
                        AdBanner.setAdUpPos();
                        break;
                }
            }
        });
    }

    public static void closeBannerAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdBanner.setInvisibleAds();
                // setInvisibleAds checks isShowBanner itself, so this method has no check of its
                // own.
                if (HTConfig.IS_AD_DEBUG) AdBanner.CloseBannerDlg();
            }
        });
    }

    public static void openBannerAd(final boolean isLoadingAd){
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdBanner.openBanner(isLoadingAd);
            }
        });
    }

    //全屏广告
    public static void showFullAd(final int adIndex) {
        // Slots whose flag is off are rejected before posting. With defaultFlag "11111" the mask
        // is 31, so slots 0 to 4 pass.
        if (!checkAdSlotFlag(adIndex)) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (HTConfig.IS_AD_DEBUG)
                    AdInterstitial.showInterstitialDlg("ID " + adIndex);
                if (adInterstitialList[adIndex] != null) {
                    // The boolean result is ignored; an unloaded ad shows nothing and starts no
                    // new load.
                    adInterstitialList[adIndex].showIntersitialAd();
                }

            }
        });
    }

    //奖励广告
    public static boolean hasRewardAd() {
        // The refresh is posted, so the returned value is whatever the last finished check stored,
        // not the state right now. Without adVideo (isShowVideo false) the answer is false.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adVideo != null) adVideo.hasRewardedVideo();

            }
        });
        return adVideo != null && adVideo.isVideoHasLoad;
    }

    /**
     * rewardid only labels the debug mock; the same single video is shown for every id.
     */
    public static void showRewardAd(final int rewardid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (HTConfig.IS_AD_DEBUG)
                    AdInterstitial.showInterstitialDlg("VideoID " + rewardid);
                if (adVideo != null) {
                    adVideo.showRewardedVideo();
                }
            }
        });
    }

    /**
     * The dialog task is posted before showFullAd posts its own task, so the dialog is built
     * first. No only dismisses the dialog, and Yes finishes the activity.
     */
    public static void showAdExitDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(htactivity)
                        .setMessage("Are you sure to exit ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        htactivity.finish();
                    }
                })
                        .show();
            }
        });
        // Exiting also shows the exit slot alongside the dialog. It is skipped when that
        // slot's flag is off or it has no unit ID.
        showFullAd(HTConfig.AD_INDEX_GAME_EXIT);
    }

    /**
     * Restored by readSmsData and written by saveSmsData.
     */
    public static boolean showRateOnce = false;

    public static boolean showRateDialog() {
        // saveSmsData keeps showRateOnce and initAd reads it back, so the prompt shows once only,
        // also across process starts.
        if (showRateOnce) {
            return false;
        } else {
            showRateOnce = true;
            HTAd.saveSmsData();
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(htactivity)
                        .setMessage("If you like and give us 5 stars! We will do better!")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        rateUs();
                    }
                })
                        .show();
            }
        });
        return true;
    }

    public static String getPackageName() {
        return htactivity.getPackageName();
    }


    /**
     * The argument becomes the URI itself. launchPlayStore only swaps the web store prefix for the
     * market scheme, and any other string is used unchanged.
     */
    public static void openMarket(String packagename) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (hasPlayStore()) {
            launchPlayStore(htactivity, packagename, intent);
        } else {
            launchBrowser(htactivity, packagename, intent);
        }
    }

    public static void rateUs() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Built as a web store address so the browser path can open it; launchPlayStore rewrites
        // it into the market form.
        String packagename = "https://play.google.com/store/apps/details?id=" + htactivity.getPackageName();
        if (hasPlayStore()) {
            launchPlayStore(htactivity, packagename, intent);
        } else {
            launchBrowser(htactivity, packagename, intent);
        }
    }

    private static boolean hasPlayStore() {
        return hasApp("com.android.vending");
    }

    /**
     * getApplicationEnabledSetting throws when the package is not installed, and the catch turns
     * that into false. A disabled app also gives false.
     */
    private static boolean hasApp(String packageName) {
        boolean status = false;
        try {
            int appSt = htactivity.getPackageManager().getApplicationEnabledSetting(packageName);
            if (appSt == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ||
                    appSt == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                status = true;
            }
        } catch (Exception e) {

        }
        return status;
    }

    private static void launchPlayStore(Context con, String packagename, Intent intent) {
        packagename = packagename.replace("https://play.google.com/store/apps/details?id=",
                "market://details?id=");
        intent.setPackage("com.android.vending");
        intent.setData(Uri.parse(packagename));
        launchApp(con, intent);
    }

    private static void launchApp(Context con, Intent intent) {
        // Launch failures, such as no activity matching the intent, are caught and printed, so the
        // call never throws to the caller.
        int mFlags = Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        try {
            con.startActivity(intent.setFlags(mFlags));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // set always open with browser (set packagename explicit)
    private static void launchBrowser(Context con, String packagename, Intent intent) {
        intent.setData(Uri.parse(packagename));
        String packageName = getDefaultBrowserPackageName(con, intent);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        launchApp(con, intent);
    }

    /**
     * Returns the package of the first activity that resolves the intent, which may be any app
     * that handles the URI, or null when none does. With null the intent stays implicit.
     */
    private static String getDefaultBrowserPackageName(Context con, Intent intent) {
        PackageManager packageManager = con.getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
        if (apps.size() > 0) {
            return apps.get(0).activityInfo.packageName;
        }
        return null;
    }


    public static String getChanelID() {
        return HTConfig.UM_CHANNEL;
    }


    public static void readSmsData() {
        SharedPreferences sp = htactivity.getSharedPreferences(STR_RMS, Context.MODE_PRIVATE);
        // The current values serve as defaults, so on a first run without saved data the values
        // from HTConfig and the field are kept.
        showRateOnce = sp.getBoolean("showRateOnce", showRateOnce);
        HTConfig.isShowBanner = sp.getBoolean("isShowBanner", HTConfig.isShowBanner);
    }


    /**
     * Both values are written together on every call; apply() commits them in the background.
     */
    public static void saveSmsData() {
        htactivity.getSharedPreferences(STR_RMS, Context.MODE_PRIVATE).edit()
                .putBoolean("showRateOnce", showRateOnce)
                .putBoolean("isShowBanner", HTConfig.isShowBanner)
                .apply();
    }

}
