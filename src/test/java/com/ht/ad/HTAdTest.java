/*
 * Robolectric tests that run HTAd through ExampleGameActivity's lifecycle and check what a player
 * would see: where banners sit and whether they persist, full-screen and rewarded ads, the exit
 * and rate dialogs, and store links. Each test first gets resetStatics, then calls startGame, acts
 * through HTAd's static methods and calls idle before it asserts, since ad loads and other posted
 * work only run when the main looper is drained. Ad views and dialogs come from the stub Mobile
 * Ads classes, whose loads finish on the main looper and whose full-screen ads are dialogs.
 */
package com.ht.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HTAdTest {
    /**
     * Reassigned by each startGame call, so a test that starts the game twice checks the second
     * activity, while HTAd's statics carry over from the first.
     */
    private ActivityController<ExampleGameActivity> controller;
    private ExampleGameActivity activity;

    /** HTAd, AdBanner and HTConfig keep state in statics: set those a test changes as a process start does. */
    @Before
    public void resetStatics() throws Exception {
        HTConfig.IS_AD_DEBUG = false;
        HTConfig.isShowBanner = true;
        HTConfig.isShowVideo = true;
        HTConfig.defaultFlag = "11111";
        HTAd.showRateOnce = false;
        HTAd.adVideo = null;
        AdBanner.adbanner = null;
        AdBanner.bannerlayout_v2 = null;
        AdBanner.bannerDlglayout = null;
        // adSlotFlags is private, so it is cleared through reflection; for a static field, setInt
        // takes null as the instance.
        Field flags = HTAd.class.getDeclaredField("adSlotFlags");
        flags.setAccessible(true);
        flags.setInt(null, 0);
    }

    private void startGame() {
        // setup() runs create, start and resume, so both initAd and onResume have run before idle.
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // Runs every task posted to the main looper; the stub AdView and InterstitialAd complete
        // their loads only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks up the parent chain and answers true only if the view hangs somewhere under the
     * activity's content frame, so it fails once setContentView has replaced that frame's
     * children.
     */
    private boolean inContent(View view) {
        View content = activity.findViewById(android.R.id.content);
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == content) return true;
        }
        return false;
    }

    /**
     * The stub AdView gets a background colour only when its load completes, and destroy clears
     * it, so a non-null background means loaded.
     */
    private static boolean loaded(AdView adView) {
        return adView.getBackground() != null;
    }

    /**
     * Counts every dialog shown so far in this test, not only those still open, so a count that
     * stays the same means nothing new was shown.
     */
    private static int shownDialogs() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void initAdBuildsBannerSlotInterstitialsAndVideo() throws Exception {
        startGame();

        AdView adView = AdBanner.adbanner.adView;
        assertTrue(inContent(adView));
        assertTrue(loaded(adView));
        Field list = HTAd.class.getDeclaredField("adInterstitialList");
        list.setAccessible(true);
        AdInterstitial[] slots = (AdInterstitial[]) list.get(null);
        for (int i = 0; i < slots.length; i++) {
            // With every flag set, the test expects exactly one slot to be built, the one at
            // AD_INDEX_GAME_PASSLEVEL, and every other entry to stay null.
            assertEquals("slot " + i, i == HTConfig.AD_INDEX_GAME_PASSLEVEL, slots[i] != null);
        }
        assertNotNull(HTAd.adVideo);
    }

    @Test
    public void rateDialogShowsOnceAcrossRestarts() {
        startGame();
        assertTrue(HTAd.showRateDialog());

        // Clearing the static mimics a new process, so the false on the second run has to come
        // from state kept outside the statics.
        HTAd.showRateOnce = false;
        startGame();
        assertFalse(HTAd.showRateDialog());
    }

    @Test
    public void bannersTurnedOffStayOffUntilOpenedAgain() {
        startGame();
        HTConfig.isShowBanner = false;
        // The switch is saved while off; the later read of the adsms preferences shows where it
        // lives.
        HTAd.saveSmsData();

        HTConfig.isShowBanner = true;
        // Dropping the banner makes the second startGame build a fresh one, which is expected to
        // have no AdView because the saved switch is off.
        AdBanner.adbanner = null;
        startGame();
        assertFalse(HTConfig.isShowBanner);
        assertNull(AdBanner.adbanner.adView);

        // Reopening is expected to set the flag, save it and attach a new AdView; idle is needed
        // before loaded can be true.
        HTAd.openBannerAd(true);
        idle();
        assertTrue(HTConfig.isShowBanner);
        assertTrue(activity.getSharedPreferences("adsms", 0).getBoolean("isShowBanner", false));
        assertTrue(inContent(AdBanner.adbanner.adView));
        assertTrue(loaded(AdBanner.adbanner.adView));
    }

    @Test
    public void hasRewardAdIsFalseWithVideoOff() {
        // Set before startGame so that initAd already sees the video turned off.
        HTConfig.isShowVideo = false;
        startGame();

        assertFalse(HTAd.hasRewardAd());
    }

    @Test
    public void showBannerAdMovesBannerAndNamesPositionInDebug() {
        HTConfig.IS_AD_DEBUG = true;
        startGame();

        HTAd.showBannerAd(HTConfig.AD_BANNER_POS_TOP);
        idle();
        // Only the vertical bits are compared, because the layout's gravity may carry a horizontal
        // part as well.
        assertEquals(Gravity.TOP, AdBanner.adbanner.layout.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(View.VISIBLE, AdBanner.adbanner.rLayout.getVisibility());
        TextView overlay = (TextView) AdBanner.bannerDlglayout.getChildAt(0);
        // In debug mode the overlay's first child starts with the position name followed by a
        // newline.
        assertTrue(overlay.getText().toString().startsWith(HTConfig.AD_BANNER_POS_TOP + "\n"));

        HTAd.showBannerAd(HTConfig.AD_BANNER_POS_BOTTOM);
        idle();
        assertEquals(Gravity.BOTTOM, AdBanner.adbanner.layout.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        overlay = (TextView) AdBanner.bannerDlglayout.getChildAt(0);
        assertTrue(overlay.getText().toString().startsWith(HTConfig.AD_BANNER_POS_BOTTOM + "\n"));
    }

    @Test
    public void closeBannerAdHidesBannerAndDebugOverlay() {
        HTConfig.IS_AD_DEBUG = true;
        startGame();
        HTAd.showBannerAd(HTConfig.AD_BANNER_POS_BOTTOM);
        idle();

        HTAd.closeBannerAd();
        idle();
        assertEquals(View.INVISIBLE, AdBanner.adbanner.rLayout.getVisibility());
        assertEquals(View.INVISIBLE, AdBanner.bannerDlglayout.getVisibility());
    }

    @Test
    public void showBannerV2PutsLoadedBannerInReusedWindowContainer() {
        startGame();

        // Position 0 is expected to pin the AdView to the container's bottom edge.
        AdBanner.showBannerAD_v2(0);
        idle();
        RelativeLayout container = AdBanner.bannerlayout_v2;
        assertNotNull(container.getParent());
        AdView first = (AdView) container.getChildAt(0);
        assertSame(AdBanner.adbanner.adView, first);
        assertTrue(loaded(first));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) first.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // A second call reuses the same container and moves the one AdView rather than adding
        // another; position 1 leaves the bottom rule unset, which getRules reports as 0.
        AdBanner.showBannerAD_v2(1);
        assertSame(container, AdBanner.bannerlayout_v2);
        assertEquals(1, container.getChildCount());
        lp = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertEquals(0, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void addAdsViewPutsBannerBackAfterSetContentView() {
        startGame();
        // Replacing the content view detaches the banner, which addAdsView is then expected to
        // attach again.
        activity.setContentView(new View(activity));
        assertFalse(inContent(AdBanner.adbanner.adView));

        AdBanner.addAdsView(activity);
        assertTrue(inContent(AdBanner.adbanner.adView));
    }

    @Test
    public void showFullAdShowsSlotAndReloadsAfterClose() {
        startGame();

        // Trace: the first show puts up dialog 1; dismiss fires onAdClosed, which starts a reload,
        // but that load only completes in idle, so the call straight after it shows nothing and
        // the count stays 1; after idle the third call shows dialog 2.
        HTAd.showFullAd(HTConfig.AD_INDEX_GAME_PASSLEVEL);
        idle();
        assertEquals(1, shownDialogs());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        ad.dismiss();
        HTAd.showFullAd(HTConfig.AD_INDEX_GAME_PASSLEVEL);
        idle();
        assertEquals("not loaded again yet", 1, shownDialogs());
        HTAd.showFullAd(HTConfig.AD_INDEX_GAME_PASSLEVEL);
        idle();
        assertEquals(2, shownDialogs());
    }

    @Test
    public void showFullAdShowsNoneWithoutUnitIdOrFlag() {
        // The start slot has no unit id, and this flag string switches off the pass-level slot, so
        // neither call may show a dialog.
        HTConfig.defaultFlag = "11011";
        startGame();

        HTAd.showFullAd(HTConfig.AD_INDEX_GAME_START);
        HTAd.showFullAd(HTConfig.AD_INDEX_GAME_PASSLEVEL);
        idle();
        assertEquals(0, shownDialogs());
    }

    @Test
    public void showFullAdNamesSlotInDebugDialog() {
        HTConfig.IS_AD_DEBUG = true;
        startGame();

        HTAd.showFullAd(HTConfig.AD_INDEX_GAME_PASSLEVEL);
        idle();
        ArrayList<View> found = new ArrayList<>();
        // The debug dialog is expected to name the slot; the pass-level slot is searched for as ID
        // 2 in its window's views.
        ShadowDialog.getShownDialogs().get(0).getWindow().getDecorView()
                .findViewsWithText(found, "ID 2", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void rewardAdAnswersLoadStateShowsAndReloads() {
        startGame();
        // The result of the first call is ignored: it is expected to start a load, which idle then
        // completes.
        HTAd.hasRewardAd();
        idle();
        assertTrue(HTAd.hasRewardAd());

        HTAd.showRewardAd(HTConfig.REWARD_ID_GOLD);
        idle();
        // The stub's show clears its loaded flag, so while this dialog is up hasRewardAd has to
        // answer false.
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        HTAd.hasRewardAd();
        idle();
        assertFalse("not loaded while it plays", HTAd.hasRewardAd());

        // Dismissing makes the stub report completed, rewarded and closed in that order; after
        // closing, the next hasRewardAd and idle are expected to load again.
        video.dismiss();
        idle();
        HTAd.hasRewardAd();
        idle();
        assertTrue(HTAd.hasRewardAd());
    }

    @Test
    public void rewardAdLoadsAgainAfterAFailedLoad() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the stub's load fails with a network error, so hasRewardAd stays
        // false.
        shadowOf(network).setActiveNetworkInfo(null);
        startGame();
        HTAd.hasRewardAd();
        idle();
        assertFalse(HTAd.hasRewardAd());

        // Restoring the network alone is not enough: the next hasRewardAd call is expected to
        // start a fresh load after the failed one.
        shadowOf(network).setActiveNetworkInfo(online);
        idle();
        HTAd.hasRewardAd();
        idle();
        assertTrue(HTAd.hasRewardAd());
    }

    @Test
    public void showRewardAdShowsNothingBeforeLoaded() {
        // Only create runs and the looper is never drained, so no video load has completed when
        // show is called.
        controller = Robolectric.buildActivity(ExampleGameActivity.class).create();
        HTAd.showRewardAd(HTConfig.REWARD_ID_GOLD);
        idle();
        assertEquals(0, shownDialogs());
    }

    @Test
    public void exitDialogNoStaysYesFinishes() {
        startGame();

        HTAd.showAdExitDialog();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to exit ?", shadowOf(dialog).getMessage().toString());
        // The negative button must leave the activity running, and the positive one must finish
        // it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        HTAd.showAdExitDialog();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogOnceAndOkOpensStore() {
        startGame();

        assertTrue(HTAd.showRateDialog());
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A second call within the same run returns false and puts up no new dialog, since the
        // latest dialog is still the first one.
        assertFalse(HTAd.showRateDialog());
        idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }

    @Test
    public void storeLinkOpensPlayStoreElseFirstBrowser() {
        startGame();
        // Only a browser resolves the https link and no Play Store package is installed yet, so
        // openMarket is expected to target that browser with the same link.
        String https = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(https)), browser);

        HTAd.openMarket(https);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.browser", started.getPackage());
        assertEquals(https, started.getDataString());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        HTAd.rateUs();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", started.getPackage());
        assertEquals("market://details?id=" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void onDestroyHidesAndDestroysBanner() {
        startGame();
        AdView adView = AdBanner.adbanner.adView;

        // Pausing, stopping and destroying run the activity's onPause and onDestroy; the stub's
        // destroy clears the background, so loaded turns false.
        controller.pause().stop().destroy();
        idle();
        assertEquals(View.INVISIBLE, adView.getVisibility());
        assertFalse(loaded(adView));
    }
}
