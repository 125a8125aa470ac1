/*
 * Manages banner ads through one shared AdBanner kept in adbanner, plus two static window
 * containers. initBanner creates the instance and calls setupAds, which builds a full-screen
 * LinearLayout holding a RelativeLayout with a centred AdView, loads it and makes it visible.
 * After that, the position and visibility helpers only change that layout's gravity or the
 * RelativeLayout's visibility, and most of them return early while HTConfig.isShowBanner is false.
 * showBannerAD_v2 is a separate path that puts a fresh AdView into a window-level container, and
 * showBannerDlg draws a labelled placeholder box in another container for debug runs. HTAd sends
 * its banner calls through its Handler.
 */
package com.ht.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

//banner ads deal
public class AdBanner {
    /**
     * bannerlayout_v2 holds the AdView from showBannerAD_v2 and bannerDlglayout holds the debug
     * placeholder; each is created on first use and then reused.
     */
    public static RelativeLayout bannerlayout_v2,bannerDlglayout;

    public AdView adView;


    /**
     * The static helpers read their views from this instance's fields.
     */
    public static AdBanner adbanner;
    private AdBanner() {
    }

    /**
     * The context parameter is not used: setupAds receives HTAd.htactivity, so HTAd.initAd must
     * have set it. A second call keeps the same instance but runs setupAds again, which adds
     * another layout and AdView.
     */
    public static AdBanner initBanner(Activity context) {
        if (adbanner == null) {
            adbanner = new AdBanner();
        }
        setupAds(HTAd.htactivity);

        return adbanner;
    }

    /**
     * Acts only while isShowBanner is false. It sets the flag, saves it through HTAd.saveSmsData
     * so readSmsData restores it on the next start, and builds the banner when isLoadingAd is
     * true. If the flag is already true it returns at once, so it never rebuilds a banner that
     * exists.
     */
    public static void openBanner(boolean isLoadingAd){
        if(HTConfig.isShowBanner==false) {
            HTConfig.isShowBanner = true;
            HTAd.saveSmsData();
        }else{
            return;
        }
        if(isLoadingAd){
            setupAds(HTAd.htactivity);
        }
    }



    // 设置Banner
    LinearLayout layout;
    /**
     * layout is the full-screen container whose gravity picks the top or bottom edge. rLayout
     * wraps the AdView and is the view the show and hide helpers toggle.
     */
    RelativeLayout rLayout;
    /**
     * Does nothing unless isShowBanner is true. adbanner must already exist, so initBanner has to
     * run first. The layout fills the screen and its gravity decides whether
     * the banner sits at the top or the bottom edge.
     */
    private static void setupAds(Activity context) {
        if(!HTConfig.isShowBanner) return;
        adbanner.layout = new LinearLayout(context);
        adbanner.layout.setOrientation(LinearLayout.VERTICAL);
        adbanner.layout.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams adlay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // addContentView lays the container over the activity's existing content instead of
        // replacing it.
        context.addContentView(adbanner.layout, adlay);

        adbanner.adView = new AdView(context);
        adbanner.adView.setAdSize(AdSize.BANNER);
        adbanner.adView.setAdUnitId(HTConfig.BANNER_ID);
        adbanner.rLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        adbanner.rLayout.addView(adbanner.adView, relLp);
        adbanner.layout.addView(adbanner.rLayout);
        // In debug mode the request names test devices, so the SDK serves test ads to them.
        if (HTConfig.IS_AD_DEBUG) {
//            debug模式
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_SECOND_TEST_DEVICE_ID")
                    .addTestDevice(HTConfig.testDeviceId).build();
            adbanner.adView.loadAd(adRequest);
        } else {
//            release模式
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adbanner.adView.loadAd(adRequest);
        }

        // Each override only forwards to the superclass, so load results and clicks change no
        // state here.
        adbanner.adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            public void onAdClicked() {
                super.onAdClicked();
            }
        });
        setVisibleAds();
    }

    /**
     * Re-attaches the layout built by setupAds; adbanner.layout must already exist.
     */
    public static void addAdsView(Activity context) {
        if(!HTConfig.isShowBanner) return;
        LinearLayout.LayoutParams adlay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        context.addContentView(adbanner.layout, adlay);
    }

    /*----V2--*/
    public static void showBannerAD_v2(final  int adPosIndex){
        try{
            if (bannerlayout_v2 == null) bannerlayout_v2 = new RelativeLayout(HTAd.htactivity);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            bannerlayout_v2.setClickable(false);
            RelativeLayout.LayoutParams bannerparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            boolean isBottom = false;
            if (adPosIndex == HTConfig.AD_BANNER_POS_BOTTOM) isBottom = true;
            // Attach the container to the window only once. Later calls reuse it, and the previous
            // AdView is destroyed and removed before a new one is added. AD_BANNER_POS_BOTTOM means
            // bottom; any other value leaves the banner at the top.
            if (bannerlayout_v2.getParent() == null) HTAd.htactivity.getWindow().addContentView(bannerlayout_v2, lp);
            // The old AdView is destroyed before removeAllViews detaches it, so its resources are
            // released before it is dropped.
            if (bannerlayout_v2.getChildCount() > 0) ((AdView) bannerlayout_v2.getChildAt(0)).destroy();
            bannerlayout_v2.removeAllViews();
            bannerparam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (isBottom) bannerparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // This replaces adbanner.adView, so destroyAds called later acts on this view and not
            // on the one setupAds made.
            adbanner.adView= new AdView(HTAd.htactivity);
            adbanner.adView.setAdUnitId(HTConfig.BANNER_ID);
            adbanner.adView.setAdSize(AdSize.BANNER);

            // Unlike setupAds, this path never adds test devices, sets no listener and ignores
            // isShowBanner.
            AdRequest adRequest = new AdRequest.Builder().build();
            adbanner.adView.loadAd(adRequest);
            bannerlayout_v2.addView(adbanner.adView,bannerparam);
            bannerlayout_v2.bringToFront();
            bannerlayout_v2.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void setAdBottomPos() {
        if(!HTConfig.isShowBanner) return;
        // layout stays null when setupAds returned early, so the check keeps this a no-op in that
        // case.
        if (adbanner.layout != null) {
            adbanner.layout.setGravity(Gravity.BOTTOM);
        }
    }
    public static void setAdUpPos() {
        if(!HTConfig.isShowBanner) return;
        if (adbanner.layout != null) {
            adbanner.layout.setGravity(Gravity.TOP);
        }
    }

    public static void setVisibleAds() {
        if(!HTConfig.isShowBanner) return;
        if (adbanner.rLayout != null) {
            adbanner.rLayout.bringToFront();
            adbanner.rLayout.setVisibility(View.VISIBLE);

        }
    }

    public static void setInvisibleAds() {
        if(!HTConfig.isShowBanner) return;
        if (adbanner.rLayout != null) {
            adbanner.rLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides and destroys the AdView but leaves both containers attached and the field set.
     */
    public static void destroyAds() {
        if(!HTConfig.isShowBanner) return;
        if (adbanner.adView != null) {
            adbanner.adView.setVisibility(View.INVISIBLE);
            adbanner.adView.destroy();
        }
    }
    public static void showBannerDlg(final int adPosIndex) {
        try{
            if (bannerDlglayout == null) bannerDlglayout = new RelativeLayout(HTAd.htactivity);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            bannerDlglayout.setClickable(false);

            RelativeLayout.LayoutParams bannerparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            boolean isBottom = false;
            if (adPosIndex == HTConfig.AD_BANNER_POS_BOTTOM) isBottom = true;
            if (bannerDlglayout.getParent() == null) HTAd.htactivity.getWindow().addContentView(bannerDlglayout, lp);
            bannerDlglayout.removeAllViews();
            bannerparam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (isBottom) bannerparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            TextView tv=new TextView(HTAd.htactivity);
            tv.setBackgroundColor(Color.parseColor("#2E1310"));
            tv.setLayoutParams(bannerparam);tv.setTextSize(18);
            tv.setText(adPosIndex+"\n"+"Banner AD");tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0,8,0,8);
            bannerDlglayout.addView(tv,bannerparam);

            bannerDlglayout.bringToFront();
            bannerDlglayout.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only hides the placeholder; the container stays attached and showBannerDlg reuses it.
     */
    public static void CloseBannerDlg(){
        if (bannerDlglayout != null)
            bannerDlglayout.setVisibility(View.INVISIBLE);
    }


}
