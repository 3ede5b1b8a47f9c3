/*
 * Checks the launcher's permission gate. With all three permissions granted it starts the game
 * screen and finishes at once. Otherwise it requests all three under code 1001 and starts the game
 * only on that code's result, showing a warning toast while one is denied.
 */
package com.obriren.android.vacation;

import static android.Manifest.permission.GET_ACCOUNTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsTest {
    /**
     * The request must list these in this order, as assertArrayEquals compares position by
     * position.
     */
    private static final String[] PERMISSIONS = {GET_ACCOUNTS, READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};
    private static final String WARNING = "部分必要权限未开启，游戏可能无法正常启动";
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity that the manifest names, as Android does. */
    private RequestPermissions launch() {
        // Going through the launch intent also proves that the manifest names this activity as the
        // launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(RequestPermissions.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(RequestPermissions.class, launcher).setup().get();
    }

    private static void assertGameStarted(RequestPermissions gate) {
        // getNextStartedActivity takes the intent off the queue, so each started activity is seen
        // once.
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void launchWithAllPermissionsStartsTheGame() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        RequestPermissions gate = launch();

        // Peeked, not taken, so assertGameStarted still finds it; it then starts the game screen
        // as the system would.
        Intent next = shadowOf(gate).peekNextStartedActivity();
        assertGameStarted(gate);
        Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        assertTrue(Logs.has("UnityPlayer", "resume"));
        // Null means no permission request was made.
        assertNull(shadowOf(gate).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionAsksForAllThreeAndIgnoresOtherResults() {
        shadowOf(app).grantPermissions(GET_ACCOUNTS, READ_PHONE_STATE);
        RequestPermissions gate = launch();

        ShadowActivity.PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action; once
        // that is taken, nothing else was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gate).getNextStartedActivity().getAction());
        assertNull(shadowOf(gate).getNextStartedActivity());

        // A result under another request code must leave the gate open and waiting.
        gate.onRequestPermissionsResult(1002, PERMISSIONS, new int[] {GRANTED, GRANTED, GRANTED});
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void requestResultStartsTheGameWarningWhileOneIsDenied() {
        // No permission is granted to the app here, and the result reports the third one denied.
        RequestPermissions denied = launch();
        denied.onRequestPermissionsResult(1001, PERMISSIONS, new int[] {GRANTED, GRANTED, DENIED});
        assertEquals(WARNING, ShadowToast.getTextOfLatestToast());
        assertGameStarted(denied);

        // Clears the first toast so the count below covers only the second launch.
        ShadowToast.reset();
        RequestPermissions granted = launch();
        // Both the app's grants and the reported results say granted, so no warning may show.
        shadowOf(app).grantPermissions(PERMISSIONS);
        granted.onRequestPermissionsResult(1001, PERMISSIONS, new int[] {GRANTED, GRANTED, GRANTED});
        assertEquals(0, ShadowToast.shownToastCount());
        assertGameStarted(granted);
    }
}
