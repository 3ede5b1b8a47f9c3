/*
 * Checks the game activity's work after start-up. Memory, configuration, focus and input must
 * reach the player, which logs each call under its tag. Private methods that the engine calls by
 * reflection remove the splash picture, show the banner and play reward videos, and the back key
 * saves and shows an exit dialog. Views are found by position in the content frame: the player at
 * 0, the splash at 1 and the banner container at 2 once a banner is shown.
 */
package com.obriren.android.vacation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own activity, already set
     * up.
     */
    private final ActivityController<UnityPlayerActivity> controller =
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    private final UnityPlayerActivity activity = controller.get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    private static boolean playerGot(String text) {
        return Logs.has("UnityPlayer", text);
    }

    /** Calls a private method by name, as the engine does through reflection. */
    private void engineCalls(String method, String... args) throws Exception {
        Method m = UnityPlayerActivity.class.getDeclaredMethod(method,
                args.length == 0 ? new Class<?>[0] : new Class<?>[] {String.class});
        m.setAccessible(true);
        // The cast to Object[] spreads the strings as the arguments, and passes none for an empty
        // array.
        m.invoke(activity, (Object[]) args);
    }

    private int bannerViews(int index) {
        return ((ViewGroup) content.getChildAt(index)).getChildCount();
    }

    /** The last of the dialog's views that show the text: the button, where the message has it too. */
    private static View shown(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the given text, ignoring case, so
        // one word can match several views.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        return found.get(found.size() - 1);
    }

    // The start and the lifecycle are in GameScreenTest.
    @Test
    public void memoryConfigurationAndFocusReachThePlayer() {
        // RUNNING_LOW is not passed on but RUNNING_CRITICAL is; the log is then cleared so that
        // onLowMemory is checked on its own.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertFalse(playerGot("lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertTrue(playerGot("lowMemory"));
        ShadowLog.clear();
        activity.onLowMemory();
        assertTrue(playerGot("lowMemory"));

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // Same instance: the activity handles the change itself instead of being recreated.
        assertSame(activity, controller.get());
        assertTrue(playerGot("configurationChanged {"));
        // Configuration.toString writes landscape as the word land between spaces.
        assertTrue(playerGot(" land "));
        controller.windowFocusChanged(false);
        assertTrue(playerGot("windowFocusChanged false"));
    }

    @Test
    public void keysAndTouchesAreInjectedIntoThePlayer() {
        long now = SystemClock.uptimeMillis();
        // A key down is not injected, but the key up is, and so is an ACTION_MULTIPLE event
        // carrying characters.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertFalse(playerGot("injectEvent"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertTrue(playerGot("action=ACTION_UP, keyCode=" + KeyEvent.KEYCODE_A));
        // This constructor makes an ACTION_MULTIPLE event carrying the characters abc.
        activity.dispatchKeyEvent(new KeyEvent(now, "abc", 0, 0));
        assertTrue(playerGot("action=ACTION_MULTIPLE"));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(playerGot("MotionEvent { action=ACTION_DOWN"));
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 10, 10, 0);
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        activity.dispatchGenericMotionEvent(scroll);
        assertTrue(playerGot("MotionEvent { action=ACTION_SCROLL"));
    }

    @Test
    public void engineRemovesTheSplashPicture() throws Exception {
        ViewGroup splash = (ViewGroup) content.getChildAt(1);
        engineCalls("_RemoveSplashPicture");
        assertEquals(0, splash.getChildCount());
        // Only the picture goes; the emptied frame keeps index 1.
        assertSame(splash, content.getChildAt(1));
    }

    @Test
    public void engineShowsTheBannerAtTheBottomReplacingTheOldOne() throws Exception {
        engineCalls("_ShowSplash");
        // The banner container is the third child, full width and centred at the bottom.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(2).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        assertEquals(1, bannerViews(2));

        ViewGroup old = (ViewGroup) content.getChildAt(2);
        // Showing again must empty the old container and leave one ad among three children, not
        // stack a second banner.
        engineCalls("_ShowSplash");
        assertEquals(0, old.getChildCount());
        assertEquals(3, content.getChildCount());
        assertEquals(1, bannerViews(2));
    }

    @Test
    public void onlyTheSplashFinishResultShowsTheBanner() {
        // Only code 7658900 with result splashFinish counts; a wrong code, another result or no
        // extra adds nothing.
        activity.onActivityResult(1, 0, new Intent().putExtra("result", "splashFinish"));
        activity.onActivityResult(7658900, 0, new Intent().putExtra("result", "other"));
        activity.onActivityResult(7658900, 0, new Intent());
        assertEquals(2, content.getChildCount());
        activity.onActivityResult(7658900, 0, new Intent().putExtra("result", "splashFinish"));
        assertEquals(1, bannerViews(2));
    }

    @Test
    public void bannerLoadErrorIsLoggedAndRetriedThirtySecondsLater() {
        String id = App.MI_AD_BANNER_ID;
        // An empty banner id makes the load fail through onError; the finally restores the id for
        // the retry and for later tests.
        App.MI_AD_BANNER_ID = "";
        try {
            activity.ShowBanner();
        } finally {
            App.MI_AD_BANNER_ID = id;
        }
        assertTrue(Logs.has("MiBanner", "onError"));
        assertEquals(0, bannerViews(2));
        // Idling 29 s and then 1 s more pins the retry at exactly 30 s; by then the id is back, so
        // the retry loads.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(0, bannerViews(2));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, content.getChildCount());
        assertEquals(1, bannerViews(2));
    }

    @Test
    public void finishedRewardVideoRewardsWhatTheEventNamesAndAFailedLoadNothing() throws Exception {
        String id = App.MI_AD_REWARD_ID;
        // An empty reward id makes the load fail, so the game must get no message.
        App.MI_AD_REWARD_ID = "";
        try {
            engineCalls("_ShowRewardVideo", "AddCoin");
        } finally {
            App.MI_AD_REWARD_ID = id;
        }
        assertTrue(Logs.has("MiReward", "onRewardVideoAdLoadError"));
        assertFalse(playerGot("UnitySendMessage"));

        engineCalls("_ShowRewardVideo", "AddCoin");
        assertTrue(playerGot("UnitySendMessage windowAd_ViewObserver.AddCoinRewardVideoFinish()"));
        // Each event name has its own receiver; AddCoin must not reward through the Buff one.
        assertFalse(playerGot("ViewObserver_coinNumBuffReward"));
        engineCalls("_ShowRewardVideo", "Buff");
        assertTrue(playerGot("UnitySendMessage ViewObserver_coinNumBuffReward.CoinBuffRewardVideoFinish()"));
    }

    @Test
    public void backSavesAndConfirmEndsTheProcess() {
        // The back key down saves through GameManager.AllSave and opens the exit dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(playerGot("UnitySendMessage GameManager.AllSave()"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shown(dialog, "提示");
        shown(dialog, "确定要退出游戏吗？");
        shown(dialog, "取消");
        // The key up still reaches the player and must not end the process.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(playerGot("action=ACTION_UP, keyCode=" + KeyEvent.KEYCODE_BACK));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Confirm dismisses the dialog and kills the app's own process.
        shown(dialog, "确定").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitDialogClosesOnlyThroughCancel() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back leaves the dialog open, and a touch outside cannot cancel it, so only its buttons
        // close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        // Cancel only dismisses: the activity keeps running and the process lives.
        shown(dialog, "取消").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
