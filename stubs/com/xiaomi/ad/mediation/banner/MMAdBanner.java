/*
 * Stand-in for the Xiaomi ad SDK, an ad service that is not rebuilt here. A loaded banner is a plain
 * placeholder, the word AD on one solid colour, put into the config's container at its view size.
 */
package com.xiaomi.ad.mediation.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdBanner {
    private final Context mContext;
    private final String mAdUnitId;

    public MMAdBanner(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    public void onCreate() {
    }

    public void loadAndShow(MMAdConfig config, BannerAdInteractionListener listener) {
        MMAdError error = MiMoNewSdk.loadError(mAdUnitId);
        if (error != null) {
            listener.onError(error);
            return;
        }
        TextView ad = new TextView(mContext);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0, 90, 200));
        config.getBannerContainer().addView(ad, new ViewGroup.LayoutParams(config.viewWidth, config.viewHeight));
        listener.onAdLoad();
        listener.onAdShow();
    }

    public interface BannerAdInteractionListener {
        void onAdLoad();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
