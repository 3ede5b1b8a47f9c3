/*
 * Stand-in for the Xiaomi game SDK (sign-in and payment service), which is not rebuilt here. Init
 * answers through its callback: completed, or failed when the app id or key is empty. It logs under
 * the tag "HyDJ".
 */
package com.xiaomi.hy.dj;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class HyDJ {
    private static final HyDJ sInstance = new HyDJ();

    public static void init(Context context, String appId, String appKey, InitCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            callback.onInitFail("appId is empty");
        } else if (TextUtils.isEmpty(appKey)) {
            callback.onInitFail("appKey is empty");
        } else {
            Log.i("HyDJ", "init " + appId);
            callback.onInitCompleted();
        }
    }

    public static HyDJ getInstance() {
        return sInstance;
    }

    public void onTerminate(Context context) {
        Log.i("HyDJ", "onTerminate");
    }
}
