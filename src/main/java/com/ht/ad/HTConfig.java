/*
 * Static settings read by the ad classes: the SDK app ID, unit IDs, a debug switch, banner
 * position constants and slot indices. A slot index is also the index into UNIT_IDS and the bit
 * position in defaultFlag, so the three must stay aligned. isShowBanner changes at run time and is
 * overwritten from saved preferences by HTAd.readSmsData.
 */
package com.ht.ad;

public class HTConfig {

    //ADMOB ID
    public static String ADMOB_APPID="YOUR_ADMOB_APP_ID";

    public static boolean IS_AD_DEBUG = false;
    public static String testDeviceId = "YOUR_TEST_DEVICE_ID";
    public static String BANNER_ID="YOUR_BANNER_UNIT_ID";

    //ID SHOW AD
    public static boolean isShowBanner = true;
    /**
     * Passed as adPosIndex. Any other value puts showBannerAD_v2 and showBannerDlg at the top, but
     * leaves the gravity unchanged in HTAd.showBannerAd.
     */
    public static final int AD_BANNER_POS_BOTTOM = 0;
    public static final int AD_BANNER_POS_TOP = 1;
    public static final int AD_INDEX_GAME_START = 0;
    public static final int AD_INDEX_GAME_PAUSE = 1;
    public static final int AD_INDEX_GAME_PASSLEVEL = 2;
    public static final int AD_INDEX_GAME_CUSTOM = 3;
    public static final int AD_INDEX_GAME_EXIT = 4;
    public static final int REWARD_ID_GOLD = 0;

    /**
     * Entry i belongs to slot i; an empty entry means no interstitial is created for that slot.
     */
    public static String[] UNIT_IDS = new String[]{
                                                   "", //AD_INDEX_GAME_START
                                                   "", //HTConfig.UNIT_IDS[AD_INDEX_GAME_PAUSE]
                                                   "YOUR_INTERSTITIAL_UNIT_ID", //HTConfig.UNIT_IDS[AD_INDEX_GAME_PASSLEVEL]
                                                   "",
                                                   "",
                                                                                    };
    public static String Video_ID = "YOUR_VIDEO_UNIT_ID";
    public static boolean isShowVideo = true;

    //STRING UM

    //ON_OFF 0 index = ON_OFF_ID 0
    public static String defaultFlag = "11111";
    public static String APPKEY = "YOUR_APP_KEY";
    public static String PACKAGEKEY = "YOUR_PACKAGE_KEY";

    public static final String UM_APPID = "YOUR_UMENG_APP_ID";
    public static final String UM_CHANNEL="10000";
}
