/*
 * Robolectric tests of UnityPlayerActivity, the game screen. They cover the entry points the game
 * calls for ads, quitting, privacy and coins, and the forwarding of lifecycle, system events and
 * input to UnityPlayer. Results are read from ShadowLog lines under tags such as UnityPlayer,
 * UMConfigure and MobclickAgent, from shown dialogs and toasts, and from private fields read by
 * reflection. Time is advanced through the main looper, except for the interstitial gate, which
 * needs real waits of 11 s.
 */
package com.unity3d.player;

import static com.unity3d.player.SplashActivityTest.idle;
import static com.unity3d.player.SplashActivityTest.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.player.privacyview.PrivacyPolicyActivity;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * Subclass that checks the command-line hook: whatever it returns is written back into the
     * intent's unity extra.
     */
    public static class RewritingActivity extends UnityPlayerActivity {
        @Override
        protected String updateUnityCommandLineArguments(String cmdLine) {
            return cmdLine + " -rewritten";
        }
    }

    @Before
    public void closeGate() {
        // isClick is static and outlives each activity. Without this reset, a test that opened the
        // gate would leave it open for the next test.
        UnityPlayerActivity.isClick = false;
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Messages the activity passed to the game. UnityPlayer logs each with a UnitySendMessage
     * prefix followed by object, method and argument.
     */
    private static List<String> sentToGame() {
        return log("UnityPlayer").stream().filter(msg -> msg.startsWith("UnitySendMessage"))
                .collect(Collectors.toList());
    }

    private static UnityPlayerActivity game() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /**
     * Counts every dialog shown so far in this test. Shown ads appear here as dialogs, so each one
     * adds one.
     */
    private static int shownDialogs() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void startBuildsThePlayerSignsInShowsBannersAndStartsAnalytics() {
        Intent intent = new Intent().putExtra("unity", "-force-gles");
        UnityPlayerActivity activity = Robolectric.buildActivity(RewritingActivity.class, intent).setup().get();
        assertEquals("-force-gles -rewritten", activity.getIntent().getStringExtra("unity"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);

        // Sign-in and the first banner happen on the first looper pass. The banner sits in a
        // container anchored centre-bottom, and analytics has not started yet.
        idle(0);
        assertTrue(log("zzz").contains("登录成功"));
        LinearLayout banner = ReflectionHelpers.getField(activity, "bannerAdContainer");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(log("UMConfigure").isEmpty());

        // Analytics starts 3 s after launch and logs the app key and the Vivo channel.
        idle(3000);
        assertTrue(log("UMConfigure").contains("init YOUR_UMENG_APP_KEY Vivo 1"));

        // At 10 s in all, the banner is rebuilt in a new container, and the old container is
        // emptied and detached from its parent.
        idle(7000);
        LinearLayout refreshed = ReflectionHelpers.getField(activity, "bannerAdContainer");
        assertNotSame(banner, refreshed);
        assertEquals(0, banner.getChildCount());
        assertNull(banner.getParent());
        assertEquals(1, refreshed.getChildCount());
    }

    @Test
    public void interstitialGateOpens10sAfterStartAndAgain10sAfterEachShow() throws InterruptedException {
        UnityPlayerActivity activity = game();
        activity.ADShowInterstitial();
        idle(0);
        assertEquals(0, shownDialogs());

        // The test waits in real time rather than only advancing the looper. 11 s clears the 10 s
        // gate with a second to spare, and idle(0) then lets the opening run.
        Thread.sleep(11_000);
        idle(0);
        assertTrue(UnityPlayerActivity.isClick);
        // Two calls while the gate is open: the first closes it and shows one ad, and the second
        // finds it shut and shows nothing.
        activity.ADShowInterstitial();
        activity.ADShowInterstitial();
        assertFalse(UnityPlayerActivity.isClick);
        idle(0);
        assertEquals(1, shownDialogs());

        // The 10 s wait starts again from the show, so another real 11 s reopens the gate.
        Thread.sleep(11_000);
        idle(0);
        assertTrue(UnityPlayerActivity.isClick);
    }

    @Test
    public void everyGatedEntryPointShowsOnlyWhileTheGateIsOpenButInTimeAlwaysShows() {
        UnityPlayerActivity activity = game();
        idle(0);
        // The four entry points share one gate. Each is called twice, with the gate open only for
        // the first call, so the dialog count grows by exactly one per entry point.
        Runnable[] gated = {activity::ADShowSceneNative, activity::ADShowNative,
                activity::ADCountDown, activity::ADShowInterstitial};
        for (int i = 0; i < gated.length; i++) {
            UnityPlayerActivity.isClick = true;
            gated[i].run();
            assertFalse(UnityPlayerActivity.isClick);
            gated[i].run();
            idle(0);
            assertEquals("entry point " + i, i + 1, shownDialogs());
        }
        UnityPlayerActivity.isClick = false;
        // ADShowNativeInTime ignores the closed gate and still shows, giving the fifth dialog.
        activity.ADShowNativeInTime();
        idle(0);
        assertEquals(5, shownDialogs());
    }

    @Test
    public void aCompletedRewardedVideoRewardsItsTypeAndALaterInterstitialNothing() {
        UnityPlayerActivity activity = game();
        String[] types = {"Other", "ADUpgrade", "AdMoneyReward"};
        // Each rewarded video runs past SHOW_MILLIS so that it completes. Other sends nothing, and
        // the interstitial shown after them must not repeat the last reward.
        for (String type : types) {
            activity.ADShowAward(type);
            idle(StandInAd.SHOW_MILLIS + 100);
        }
        activity.ADShowNativeInTime();
        idle(StandInAd.SHOW_MILLIS + 100);
        assertEquals(List.of("UnitySendMessage UpgradePanel ADUpgrade ", "UnitySendMessage Canvas AdMoneyReward "),
                sentToGame());
    }

    @Test
    public void aFailedInterstitialFallsBackToAPlainInterstitialAndANativeAd() {
        // An empty interstitial video id makes that load fail. The activity then shows a plain
        // interstitial dialog and a native ad in its own centred container.
        setting("interstitial_video_position_id", "");
        UnityPlayerActivity activity = game();
        activity.ADShowNativeInTime();
        idle(0);
        assertEquals(1, shownDialogs());
        LinearLayout first = ReflectionHelpers.getField(activity, "nativeAdContainer");
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);
        VivoNativeExpressView firstView = (VivoNativeExpressView) first.getChildAt(0);
        assertEquals(View.VISIBLE, first.getVisibility());

        // A second call replaces the native container rather than reusing it: the first container
        // is emptied and detached.
        activity.ADShowNativeInTime();
        idle(0);
        assertEquals(0, first.getChildCount());
        assertNull(first.getParent());
        LinearLayout second = ReflectionHelpers.getField(activity, "nativeAdContainer");
        assertEquals(1, second.getChildCount());
        // The close label removes the ad view but leaves the container attached to the window.
        clickWord(second, "关闭");
        assertEquals(0, second.getChildCount());
        assertTrue(second.isAttachedToWindow());
    }

    /**
     * Clicks every matching TextView under the view, not only the first.
     */
    private static void clickWord(View view, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickWord(((ViewGroup) view).getChildAt(i), word);
            }
        }
    }

    @Test
    public void aRewardedVideoAddsCoinsWhenWatchedAndToastsWhenThereIsNone() {
        UnityPlayerActivity activity = game();
        activity.ADShowAward("ADAddCoin");
        // The reward waits for the video to finish. Nothing is sent while it shows, and one
        // ADAddCoin message is sent after SHOW_MILLIS + 100.
        idle(0);
        assertEquals(1, shownDialogs());
        assertTrue(sentToGame().isEmpty());
        idle(StandInAd.SHOW_MILLIS + 100);
        assertEquals(List.of("UnitySendMessage Scripts ADAddCoin "), sentToGame());

        // With an empty video id the load fails: the no-ad toast appears and no second reward is
        // sent.
        setting("video_position_id", "");
        activity.ADShowAward("ADAddCoin");
        idle(StandInAd.SHOW_MILLIS);
        assertEquals("暂无广告！请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sentToGame().size());
    }

    @Test
    public void exitDialogFinishesOnConfirmOnlyFromQuitOrBack() {
        UnityPlayerActivity activity = game();
        activity.ADShowQuit();
        // The negative button leaves the activity running; only the positive button finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(activity.isFinishing());

        // A back key down is consumed (dispatch returns true) and opens the same exit dialog that
        // ADShowQuit opens.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noCoinsToasts() {
        game().nocoins();
        assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hiddenBannerComesBackWithTheRefreshAndUsesTheSetRefreshInterval() {
        // The stored banner_ad_time becomes the refresh interval in the ad params. Even so, the
        // hidden banner comes back with the 10 s rebuild.
        setting("banner_ad_time", 30);
        UnityPlayerActivity activity = game();
        idle(0);
        AdParams params = ReflectionHelpers.getField(activity, "adParams");
        assertEquals(30, params.getRefreshIntervalSeconds());
        activity.HideBanner();
        LinearLayout hidden = ReflectionHelpers.getField(activity, "bannerAdContainer");
        assertEquals(0, hidden.getChildCount());

        idle(10_000);
        LinearLayout back = ReflectionHelpers.getField(activity, "bannerAdContainer");
        assertEquals(1, back.getChildCount());
    }

    @Test
    public void privacyOpensThePolicyAndBackClosesIt() {
        UnityPlayerActivity activity = game();
        activity.ShowPrivacy();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        ViewGroup content = privacy.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().contains("友盟"));
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void lifecycleReachesThePlayerByWindowMode() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The log is cleared after setup, so only this pause, stop, restart and resume are
        // counted.
        ShadowLog.reset();
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(List.of("pause", "resume"), log("UnityPlayer"));
        assertEquals(List.of("onPause UnityPlayerActivity", "onResume UnityPlayerActivity"), log("MobclickAgent"));

        ShadowLog.reset();
        controller.pause();
        // With multi-window mode switched on partway through, the player sees four pause/resume
        // calls while analytics logs only one pause and one resume. The expected lists pin down
        // that split.
        shadowOf(controller.get()).setInMultiWindowMode(true);
        controller.resume();
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(List.of("pause", "resume", "pause", "resume"), log("UnityPlayer"));
        assertEquals(List.of("onPause UnityPlayerActivity", "onResume UnityPlayerActivity"), log("MobclickAgent"));
    }

    @Test
    public void systemEventsAndInputReachThePlayer() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        ShadowLog.reset();
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        activity.onWindowFocusChanged(false);
        controller.newIntent(new Intent("next"));
        // Both trim levels count as low memory, and each logs lowMemory. The new orientation is
        // logged as its number, 2 for landscape.
        assertEquals(List.of("lowMemory", "lowMemory", "configurationChanged 2", "windowFocusChanged false"),
                log("UnityPlayer").subList(0, 4));
        assertTrue(log("UnityPlayer").get(4).startsWith("newIntent Intent { act=next"));

        ShadowLog.reset();
        long now = SystemClock.uptimeMillis();
        // Five events go in and four reach the player as injectEvent. The plain down key for A is
        // the one whose dispatch returns false.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
        assertEquals(4, log("UnityPlayer").stream().filter(msg -> msg.startsWith("injectEvent")).count());

        // Unloading the player moves the task to the back rather than finishing it, and destroying
        // the activity destroys the player.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        controller.pause().stop().destroy();
        assertTrue(log("UnityPlayer").contains("destroy"));
    }
}
