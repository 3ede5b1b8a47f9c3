/*
 * Hosts the Unity player as the activity's whole content view and forwards lifecycle, memory,
 * configuration, focus and input events to it. A full-screen splash image is laid over the player
 * until it is removed on request. A bottom banner and rewarded-video ads are added on top, and a
 * finished video is reported back into the Unity scene with UnitySendMessage. The
 * underscore-prefixed private methods switch to the UI thread before they touch views. AdValue,
 * set by _ShowRewardVideo, later decides which Unity object receives the reward. Back first asks
 * Unity to save, then shows a confirmation dialog that kills the process.
 */
package com.obriren.android.vacation;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.CustomDialog.CustomDialog;
import com.obriren.android.vacation.mi.R;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.banner.MMAdBanner;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
    /**
     * Kept in a field so the confirm button's lambda can dismiss the same dialog that was shown.
     */
    private CustomDialog mDialog;       // 系统提示
    /**
     * The only request code onActivityResult handles. A result with this code whose "result" extra
     * equals "splashFinish" starts the banner.
     */
    private static final int SPLASH_REQ_CODE = 7658900;
    /**
     * Holds the current banner container. Every ShowBanner call replaces it with a new one.
     */
    private FrameLayout bannerLayout;
    private FrameLayout SplashLayout;
    /**
     * Last event passed to _ShowRewardVideo. "AddCoin" sends the reward to the coin window object,
     * and any other value sends it to the coin buff object.
     */
    private String AdValue;
    /**
     * Runs the delayed banner retries. Its pending retries are dropped in onDestroy.
     */
    private final Handler mHandler = new Handler();


    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        // The player is the root view. The splash and banner are later added with addContentView,
        // so they draw above the game.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Added after the player, so the image covers the game until RemoveSplashPicture clears
        // it.
        ShowSplashPicture();    // 显示闪屏图片
        UMGameAgent.init(this); // 初始化友盟统计游戏APP SDK

    }

    @Override protected void onNewIntent(Intent intent)
    {
        // Stores the new intent so later getIntent calls return it. The player itself is not
        // notified.
        setIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy()
    {
        mHandler.removeCallbacksAndMessages(null);
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override  protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        UMGameAgent.onPause(this);
    }

    // Resume Unity
    @Override  protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        UMGameAgent.onResume(this);
    }

    @Override  protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override  protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }

    // Low Memory Unity
    @Override  public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override  public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player. Lighter trim levels are passed only
        // to the superclass.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    // Notify Unity of the configuration change.
    @Override  public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    // 通知单位注意力变化。
    @Override  public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

     // Force event injection by overriding dispatchKeyEvent(). 
     //通过重写dispatchKeyEvent()强制事件注入。
    @Override  public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events, which carry repeated keys or a text string, go straight to the
        // player. All other key events take normal dispatch, which ends in onKeyDown or onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    // 传递任何未被（离焦）视图处理的事件直接传递到单位播放器
    @Override  public boolean onKeyUp(int keyCode, KeyEvent event)     {
        // Every key-up goes to the player, Back included. The matching Back key-down is consumed
        // by onKeyDown to show the exit dialog.
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onTouchEvent(MotionEvent event)        {
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  {
        return mUnityPlayer.injectEvent(event);
    }

    // 外部调用显示视频广告，adEvent 为 AddCoin 时奖励金币，否则为金币buff
    private void _ShowRewardVideo(String adEvent) {
        // Set before switching threads, so the listener reads the value from the latest call. A
        // second call made before the first video completes overwrites it.
        AdValue = adEvent;
        runOnUiThread(this::ShowRewardVideo);
    }

    private void _ShowSplash() {
        // Shows the banner on the UI thread. No splash is shown here.
        runOnUiThread(this::ShowBanner);
    }

    private void _RemoveSplashPicture() {
        runOnUiThread(this::RemoveSplashPicture);
    }

    public void ShowBanner() {
        // The old banner's views and then its container are removed before a new container is
        // added.
        if (bannerLayout != null)
        {
            bannerLayout.removeAllViews();
            ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Full width and content height, pinned to the bottom centre over the game.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        bannerLayout = new FrameLayout(this);
        addContentView(bannerLayout, layoutParams);

        MMAdBanner mBanner = new MMAdBanner(this, App.MI_AD_BANNER_ID);
        mBanner.onCreate();
        MMAdConfig mBannerConfig = new MMAdConfig();
        mBannerConfig.supportDeeplink = true;
        mBannerConfig.imageWidth = 640;
        mBannerConfig.imageHeight = 320;
        mBannerConfig.viewWidth = 600;
        mBannerConfig.viewHeight = 90;
        mBannerConfig.setBannerContainer(bannerLayout);
        mBannerConfig.setBannerActivity(this);
        mBanner.loadAndShow(mBannerConfig, new MMAdBanner.BannerAdInteractionListener() {
            @Override
            public void onAdLoad() {
                Log.w("MiBanner", "onAdLoad===========");
            }

            @Override
            public void onError(MMAdError error) {
                Log.w("MiBanner", "onError===========" + "ErrorCode:" + error.errorCode + "||ErrorMsg" + error.errorMessage);
                /*延时30秒后刷新广告*/
                mHandler.postDelayed(()->ShowBanner(),30*1000);
            }

            @Override
            public void onAdShow() {
                Log.w("MiBanner", "onAdShow===========");
            }

            @Override
            public void onAdClicked() {
                Log.w("MiBanner", "onAdClicked===========");
            }

            @Override
            public void onAdDismissed() {
                Log.w("MiBanner", "onAdDismissed===========");
            }
        });
    }

    public void ShowRewardVideo() {
        Log.w("ShowVideo", "进入视频方法==================");
        // A new loader is created on every call, and the ad is shown as soon as it loads. Nothing
        // is cached between calls.
        MMAdRewardVideo mRewardVideo = new MMAdRewardVideo(this, App.MI_AD_REWARD_ID);
        mRewardVideo.onCreate();
        MMAdConfig mRewardVideoConfig = new MMAdConfig();
        mRewardVideoConfig.imageWidth = 1080;
        mRewardVideoConfig.imageHeight = 1920;
        mRewardVideoConfig.setRewardVideoActivity(this);
        // 竖屏视频
        mRewardVideoConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        mRewardVideo.load(mRewardVideoConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mRewardVideoAd) {
                Log.w("MiReward", "onRewardVideoAdLoaded=============");
                mRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                        Log.w("MiReward", "onAdShown=============");
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                        Log.w("MiReward", "onAdClicked=============");
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                        Log.w("MiReward", "onAdError=============" + "ErrorCode:" + mmAdError.errorCode + "||ErrorMsg" + mmAdError.errorMessage);
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                        Log.w("MiReward", "onAdVideoComplete=============");
                        // The reward is sent when the video completes, not in onAdReward. The
                        // target object and method depend on AdValue, and the message argument is
                        // always empty.
                        if (AdValue.equals("AddCoin")) {
                            UnityPlayer.UnitySendMessage("windowAd_ViewObserver", "AddCoinRewardVideoFinish", "");
                        } else {
                            UnityPlayer.UnitySendMessage("ViewObserver_coinNumBuffReward", "CoinBuffRewardVideoFinish", "");
                        }
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                        Log.w("MiReward", "onAdClosed=============");
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                        Log.w("MiReward", "onAdReward=============");
                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                        Log.w("MiReward", "onAdVideoSkipped=============");
                    }
                });
                // Showing inside the load callback means each request plays as soon as it is
                // ready.
                mRewardVideoAd.showAd(UnityPlayerActivity.this);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                // A load failure is only logged. Unity gets no message, so no reward is granted
                // for that request.
                Log.w("MiReward", "onRewardVideoAdLoadError=============" + "ErrorCode:" + mmAdError.errorCode + "||ErrorMsg" + mmAdError.errorMessage);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SPLASH_REQ_CODE:
                // Reads extras only for the splash request code. After this case, control falls
                // into default, which just breaks.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String msg = bundle.getString("result");
                    if (msg != null && msg.equals("splashFinish")) {
                        ShowBanner();
                    }
                }
            default:
                break;
        }
    }

    /**
     * Builds a full-screen layer holding one image, stretched with FIT_XY to fill the layer
     * without keeping its aspect ratio.
     */
    private void ShowSplashPicture() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        SplashLayout = new FrameLayout(this);
        addContentView(SplashLayout, layoutParams);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.portrait_obriren_new);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams cp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        SplashLayout.addView(imageView,cp);
    }

    private void RemoveSplashPicture() {
        if (SplashLayout != null) {
            // Only the image is removed. The empty layer stays in the content but draws nothing.
            SplashLayout.removeAllViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*如果返回键按下*/
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            /*要求显示提示窗口 避免误触*/
            ShowExitWindow();
            // Returning true consumes Back, so the default handling never finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void ShowExitWindow() {

        // Sent before the dialog opens, so the save runs whether or not the user confirms the
        // exit.
        UnityPlayer.UnitySendMessage("GameManager","AllSave","");

        mDialog = new CustomDialog(UnityPlayerActivity.this,
                "提示",
                "确定要退出游戏吗？",
                "确定",(v) -> {
            // 游戏完全关闭
             mDialog.dismiss();
             // Ends the process right after dismissing, so onPause, onStop and onDestroy do not
             // run and the player is not destroyed through onDestroy.
             android.os.Process.killProcess(android.os.Process.myPid());
        }, "取消");

        mDialog.setCanotBackPress();
        // Taps outside the dialog do not close it, so it ends through its buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
}
