/*
 * Robolectric tests for the splash activities. Each test launches a splash screen, advances the
 * main looper by hand, then checks the ad view placed in the splash container and the move to
 * UnityPlayerActivity. Settings are written straight into the SettingSp preferences file before
 * launch, so the activity reads them when it builds its ad parameters. StandInAd supplies the ad,
 * and its SHOW_MILLIS is how long one stays up before time over.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.util.SettingSp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs every main-looper task due within the given time. idle(0) runs only those already due,
     * such as posts made during setup.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Writes one setting the way SettingSp will read it: Integer values through putInt, anything
     * else cast to String, so other types throw ClassCastException. commit writes synchronously,
     * so the value is there before the next launch.
     */
    static void setting(String key, Object value) {
        Context app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences(SettingSp.FILE_NAME, 0).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /**
     * Launches through the manifest's launcher intent, first asserting that it names the portrait
     * splash. setup then runs create, start and resume.
     */
    private static ActivityController<UnifiedSplashPortraitActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnifiedSplashPortraitActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(UnifiedSplashPortraitActivity.class, launcher).setup();
    }

    private static ViewGroup container(Activity activity) {
        return activity.findViewById(R.id.container_splash_ad_view);
    }

    /**
     * Passes only if the activity started UnityPlayerActivity and has called finish.
     */
    private static void assertWentToGame(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if there is none.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void portraitSplashShowsItsAdThenGoesToTheGameOnTimeOver() {
        Activity activity = launch().get();
        AdParams params = ReflectionHelpers.getField(activity, "adParams");
        assertEquals("YOUR_SPLASH_POSITION_ID", params.getPositionId());
        assertEquals(3, params.getFetchTimeout());
        assertEquals(1, params.getSplashOrientation());

        // After setup, the ad view is attached on the next looper pass. Until time over, no other
        // activity starts.
        idle(0);
        assertEquals(1, container(activity).getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        idle(StandInAd.SHOW_MILLIS);
        assertEquals(0, container(activity).getChildCount());
        assertEquals(View.GONE, container(activity).getVisibility());
        assertWentToGame(activity);
    }

    @Test
    public void skipLeavesAtOnceAndAnAdClickLeaves200msLater() {
        Activity skipped = launch().get();
        idle(0);
        // Clicking the skip label leaves at once: the container is emptied and the game starts
        // without any looper time passing.
        findByText(container(skipped), "跳过").performClick();
        assertEquals(0, container(skipped).getChildCount());
        assertWentToGame(skipped);

        Activity clicked = launch().get();
        idle(0);
        findByText(container(clicked), "广告").performClick();
        // Worked timing: the ad click schedules the move 200 ms ahead. At 199 ms nothing has
        // started, and one more millisecond starts the game.
        idle(199);
        assertNull(shadowOf(clicked).getNextStartedActivity());
        idle(1);
        assertWentToGame(clicked);
    }

    @Test
    public void aFailedAdGoesStraightToTheGame() {
        // A stored empty position id overrides the default and the ad load fails. No view is
        // added, and the first looper pass goes straight on to the game.
        setting("splash_position_id", "");
        Activity activity = launch().get();
        idle(0);
        assertEquals(0, container(activity).getChildCount());
        assertWentToGame(activity);
    }

    @Test
    public void backAndTheResumeAfterAPauseGoToTheGame() {
        Activity backed = launch().get();
        idle(0);
        backed.onBackPressed();
        assertWentToGame(backed);

        ActivityController<UnifiedSplashPortraitActivity> paused = launch();
        // Pausing alone does not leave the splash; the resume that follows a pause does.
        paused.pause();
        assertNull(shadowOf(paused.get()).getNextStartedActivity());
        paused.resume();
        assertWentToGame(paused.get());
    }

    @Test
    public void loadButtonReplacesTheAdAndShowButtonShowsTheReadyOne() {
        Activity activity = launch().get();
        idle(0);
        View first = container(activity).getChildAt(0);

        activity.findViewById(R.id.btn_load).performClick();
        idle(0);
        View second = container(activity).getChildAt(0);
        assertFalse(first == second);
        assertEquals(1, container(activity).getChildCount());

        // The container is emptied first to show that btn_show re-adds the view already loaded,
        // rather than loading another.
        container(activity).removeAllViews();
        activity.findViewById(R.id.btn_show).performClick();
        assertSame(second, container(activity).getChildAt(0));

        // The replaced ad was destroyed: only the new one times over.
        idle(StandInAd.SHOW_MILLIS);
        assertEquals(1, ShadowLog.getLogsForTag(UnifiedSplashPortraitActivity.TAG).stream()
                .filter(item -> item.msg.equals("onAdTimeOver")).count());
    }

    @Test
    public void landscapeSplashReadsTheSettingsWithOrientation2() {
        // These settings are written before the build. The landscape activity uses the stored id
        // and time, and orientation 2 where the portrait activity uses 1.
        setting("splash_position_id", "landscape-id");
        setting("splash_ad_time", 5);
        Activity activity = Robolectric.buildActivity(UnifiedSplashDetailsLandscapeActivity.class).setup().get();
        AdParams params = ReflectionHelpers.getField(activity, "adParams");
        assertEquals("landscape-id", params.getPositionId());
        assertEquals(5, params.getFetchTimeout());
        assertEquals(2, params.getSplashOrientation());

        idle(0);
        assertEquals(1, container(activity).getChildCount());
        idle(StandInAd.SHOW_MILLIS);
        assertWentToGame(activity);
    }
}
