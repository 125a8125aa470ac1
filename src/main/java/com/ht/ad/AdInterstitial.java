/*
 * Wraps one interstitial ad unit per instance, and HTAd builds one instance for each enabled slot.
 * initInterstitialAd must run first to create the ad and its listener. loadIntersitialAd then
 * requests content, and showIntersitialAd displays it once it is loaded. The listener starts the
 * next load when the ad is closed, so the slot refills after every view. The static
 * showInterstitialDlg and showDialog build a full-screen debug mock with a message and a close
 * button.
 */
package com.ht.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

//interstitial ads deal
public class AdInterstitial {
    private InterstitialAd interstitialAd;

    public void initInterstitialAd(Activity context, String unitID) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitID);
        // Only onAdClosed acts. After a failed load the slot stays empty until loadIntersitialAd
        // is called again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                //如果用户观看完广告, 一般代码走到这里
                loadIntersitialAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                //点击了广告，一般代码走到这里
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

            //对不同的反馈码进行处理
            private String getErrorReason(int errorCode) {
                String errorReason = "";
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        errorReason = "Internal error";
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        errorReason = "Invalid request";
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        errorReason = "Network Error";
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        errorReason = "No fill";
                        break;
                }
                return errorReason;
            }

        });
    }

    /**
     * interstitialAd must already exist, so initInterstitialAd has to run first. In debug mode the
     * named test devices receive test ads.
     */
    public void loadIntersitialAd() {
        if (HTConfig.IS_AD_DEBUG) {
            //            debug模式
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_SECOND_TEST_DEVICE_ID")
                    .addTestDevice(HTConfig.testDeviceId).build();
            interstitialAd.loadAd(adRequest);
        } else {
//            release模式
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

    }

    /**
     * Shows the ad only if a load has finished and returns whether it did; otherwise nothing
     * happens and no new load is started.
     */
    public boolean showIntersitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }


    /**
     * Builds a fresh layout on every call. Any exception while building or showing it is printed
     * and swallowed.
     */
    public static void showInterstitialDlg(String msg) {
        try{
            RelativeLayout dlgLayout=new RelativeLayout(HTAd.htactivity);
            dlgLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            dlgLayout.setBackgroundColor(Color.parseColor("#2E1310"));
            // Registering a listener makes the backdrop clickable, so taps on it are consumed and
            // do nothing; only the X button closes the mock.
            dlgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            RelativeLayout.LayoutParams closerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            closerParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closerParam.rightMargin=20;closerParam.topMargin=5;

            Button btn = new Button(HTAd.htactivity);
            btn.setLayoutParams(closerParam);
            btn.setTextSize(20);
            btn.setText("X"); btn.setTextColor(Color.WHITE);
            dlgLayout.addView(btn);

            RelativeLayout.LayoutParams contentParam  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentParam .addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentParam .addRule(RelativeLayout.CENTER_VERTICAL);
            TextView contentTV=new TextView(HTAd.htactivity); contentTV.setLayoutParams(contentParam);contentTV.setGravity(Gravity.CENTER);
            contentTV.setTextSize(18);contentTV.setTextColor(Color.WHITE);dlgLayout.addView(contentTV);
            contentTV.setText(msg+"\n"+"Interstitail AD");

            // The close handler is attached after the dialog is shown because it needs the
            // returned dialog to cancel.
            final AlertDialog dlg=AdInterstitial.showDialog(HTAd.htactivity,dlgLayout);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.cancel();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * show() comes before setContentView because AlertDialog installs its own layout when it is
     * first shown, which would replace content set earlier.
     */
    public static AlertDialog showDialog(Activity context, View content){
        AlertDialog dialog=new AlertDialog.Builder(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
        dialog.show();
        Window window=dialog.getWindow();
        window.setContentView(content);
        // A transparent window background leaves only the content view's own colour visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

}
