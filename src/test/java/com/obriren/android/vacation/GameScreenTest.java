/*
 * Sets up the game activity under Robolectric, checks its layout and the Umeng session records in
 * shared preferences, then drives it to destroy and checks that the player saw each lifecycle step
 * in order.
 */
package com.obriren.android.vacation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.obriren.android.vacation.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Alone in its class, and so in its own test JVM (see the pom): Umeng analytics keeps the first
 * application that it is given for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /** Umeng records its sessions on its own threads. */
    private static void awaitAnalytics(BooleanSupplier recorded) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, so about ten seconds, and then asserts, so a
        // timeout fails the test instead of passing silently.
        for (int i = 0; i < 100 && !recorded.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(recorded.getAsBoolean());
    }

    @Test
    public void gameScreenShowsThePlayerUnderTheSplashAndForwardsItsLifecycle() throws Exception {
        // setup() runs create, start and resume and makes the activity visible.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // The player is child 0 and takes focus; the splash frame is child 1, above it, filling
        // the height.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        ViewGroup splash = (ViewGroup) content.getChildAt(1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        ImageView picture = (ImageView) splash.getChildAt(0);
        assertEquals(ImageView.ScaleType.FIT_XY, picture.getScaleType());
        assertEquals(R.drawable.portrait_obriren_new, shadowOf(picture.getBackground()).getCreatedFromResId());

        SharedPreferences analytics = activity.getSharedPreferences("umeng_general_config", 0);
        assertEquals("1", String.valueOf(analytics.getAll().get("vt")));
        awaitAnalytics(() -> analytics.contains("session_id"));
        controller.pause();
        // Pausing must close the session, shown by an end time other than 0.
        awaitAnalytics(() -> !"0".equals(String.valueOf(analytics.getAll().get("a_end_time"))));
        controller.stop().destroy();

        // Only these five words are kept from the player's log, so other calls such as focus
        // changes don't spoil the order check.
        List<String> lifecycle = List.of("start", "resume", "pause", "stop", "destroy");
        assertEquals(lifecycle, ShadowLog.getLogsForTag("UnityPlayer").stream().map(item -> item.msg)
                .filter(lifecycle::contains).collect(Collectors.toList()));
    }
}
