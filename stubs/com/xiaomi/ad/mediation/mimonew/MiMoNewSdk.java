/*
 * Stand-in for the Xiaomi ad SDK, an ad service that is not rebuilt here. Ads load only after init,
 * and only for a non-empty ad unit id; init is logged under the tag "MiMoNewSdk".
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;

public class MiMoNewSdk {
    private static String sAppId;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config) {
        sAppId = appId;
        Log.i("MiMoNewSdk", "init " + appId + " " + appName);
    }

    /** The error that a load for this ad unit answers with, or null when it can load. */
    public static MMAdError loadError(String adUnitId) {
        if (TextUtils.isEmpty(sAppId)) {
            return new MMAdError(-100, "sdk not initialised");
        }
        if (TextUtils.isEmpty(adUnitId)) {
            return new MMAdError(-200, "empty ad unit id");
        }
        return null;
    }
}
