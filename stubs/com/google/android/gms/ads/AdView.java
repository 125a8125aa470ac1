/*
 * Stand-in for Google's Mobile Ads SDK (play-services-ads): a banner view. A load completes later
 * on the main looper; the loaded view shows a plain solid placeholder of its AdSize.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private static final int PLACEHOLDER_COLOR = Color.rgb(46, 125, 50);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored and a load never fails: it always completes on the next looper turn
     * unless destroy came first, unlike the real SDK, where loads can fail through
     * onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                loaded = true;
                setBackgroundColor(PLACEHOLDER_COLOR);
                requestLayout();
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        setBackground(null);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!loaded) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.widthDp * density), Math.round(adSize.heightDp * density));
    }
}
