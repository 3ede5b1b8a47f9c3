/*
 * Checks the application's start and end by reading the Android log: start-up must set up multidex
 * and both Xiaomi SDKs, and termination reaches the game SDK only through onTerminate.
 */
package com.obriren.android.vacation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startInitialisesBothSdksAndEndTellsTheGameSdk() {
        App app = (App) RuntimeEnvironment.getApplication();

        assertTrue(Logs.has("MultiDex", "VM has multidex support"));
        assertTrue(Logs.has("MiGameSDK", "GameSDKInitCompleted"));
        assertTrue(Logs.has("MiMoNewSdk", "init YOUR_MI_APP_ID 那年的暑假"));
        assertFalse(Logs.has("HyDJ", "onTerminate"));
        app.onTerminate();
        assertTrue(Logs.has("HyDJ", "onTerminate"));
    }

    @Test
    public void failedGameSdkInitIsLoggedWithItsReason() {
        String key = App.MI_GAME_APP_KEY;
        // An empty key makes the game SDK's init fail with its reason; the finally restores the
        // static for later tests.
        App.MI_GAME_APP_KEY = "";
        try {
            RuntimeEnvironment.getApplication().onCreate();
        } finally {
            App.MI_GAME_APP_KEY = key;
        }
        assertTrue(Logs.has("MiGameSDK", "GameSDKInitFail=======appKey is empty"));
    }
}
