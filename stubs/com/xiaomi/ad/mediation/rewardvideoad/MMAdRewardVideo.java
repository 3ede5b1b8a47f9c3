/*
 * Stand-in for the Xiaomi ad SDK, an ad service that is not rebuilt here: loads a rewarded video.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/**
 * Answers each load at once, in the caller's thread, with MiMoNewSdk.loadError's error or a new
 * MMRewardVideoAd.
 */
public class MMAdRewardVideo {
    private final String mAdUnitId;

    public MMAdRewardVideo(Context context, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        MMAdError error = MiMoNewSdk.loadError(mAdUnitId);
        if (error != null) {
            listener.onRewardVideoAdLoadError(error);
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        }
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
