/*
 * Application subclass that enables multidex when its base context is attached and, when the
 * process starts, initializes the game SDK and the ad mediation SDK from its static ID and key
 * fields. The game SDK is also told when the application terminates. The public static fields also
 * hold the banner and reward unit IDs that UnityPlayerActivity reads when it builds its ads.
 */
package com.obriren.android.vacation;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class App extends Application {
    public static String MI_APP_NAME = "那年的暑假";
    public static String MI_AD_APP_ID = "YOUR_MI_APP_ID";
    public static String MI_AD_BANNER_ID = "YOUR_MI_BANNER_AD_ID";
    public static String MI_AD_REWARD_ID = "YOUR_MI_REWARD_AD_ID";
    public static String MI_GAME_APP_ID = "YOUR_MI_APP_ID";
    public static String MI_GAME_APP_KEY = "YOUR_MI_APP_KEY";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate and either SDK init, so classes in secondary dex files can be
        // loaded by those calls.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both outcomes are only logged, so the app carries on the same way whether or not init
        // succeeds.
        HyDJ.init(this, MI_GAME_APP_ID, MI_GAME_APP_KEY, new InitCallback() {
            //SDK初始化成功时回调
            @Override
            public void onInitCompleted() {
                Log.w("MiGameSDK", "GameSDKInitCompleted=======");
            }

            //SDK初始化失败时回调
            @Override
            public void onInitFail(String error) {
                Log.w("MiGameSDK", "GameSDKInitFail=======" + error);
            }
        });

        // 初始化 SDK
        MiMoNewSdk.init(
                this,
                MI_AD_APP_ID, 
                MI_APP_NAME, 
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false) // 调试模式
                        .setStaging(false) // 灰度环境
                        .build());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HyDJ.getInstance().onTerminate(this);
    }
}
