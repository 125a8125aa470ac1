package com.ht.ad;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's part, and no more: starts the ads and hands on the lifecycle hooks.
 */
public class ExampleGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HTAd.initAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HTAd.onResume(this);
    }

    @Override
    protected void onPause() {
        HTAd.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        HTAd.onDestroy(this);
        super.onDestroy();
    }
}
