/*
 * Hosts the Unity player as the activity's content and connects it to the vivo account and ad SDKs
 * and to Umeng analytics. onCreate builds the player, initialises analytics after 3 s, starts the
 * vivo login, shows a bottom banner, starts a 10 s banner rebuild loop and arms the static isClick
 * gate. The public ADShow* entry points move onto the UI thread. Most pass the isClick gate, which
 * clears on use and turns true again 10 s later, and then request an interstitial video. If that
 * video fails to load, a plain interstitial and a native express ad are requested instead.
 * ADShowAward records a reward type in Vindex, and the rewarded video's completion sends the
 * matching UnitySendMessage. Lifecycle, memory and input callbacks are forwarded to the
 * UnityPlayer.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.privacyview.PrivacyPolicyActivity;
import com.unity3d.player.util.SettingSp;
import com.unity3d.player.util.Utils;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IUnityPlayerLifecycleEvents so the player reports unload and quit back through
 * onUnityPlayerUnloaded and onUnityPlayerQuitted.
 */
public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {

    /**
     * The last view handed over by the banner's onAdReady; it is held only so it can be added to
     * the current container.
     */
    private View bannerAdView;
    /**
     * Null until the first ShowBanner; each ShowBanner call detaches it and replaces it with a new
     * container.
     */
    private LinearLayout bannerAdContainer;
    /**
     * Null until loadNativeExpress first runs; after that each call replaces it.
     */
    private LinearLayout nativeAdContainer;
    protected UnityPlayer mUnityPlayer;

    /**
     * Umkey is the app key and QuDao the channel name, both passed to UMConfigure.init.
     */
    public static String Umkey = "YOUR_UMENG_APP_KEY";
    public static String QuDao = "Vivo";

    /**
     * Set to this in onCreate; the anonymous callbacks and the Timer task use it as Context and to
     * post work to the UI thread.
     */
    public UnityPlayerActivity act;
    private UnifiedVivoBannerAd vivoBannerAd;
    private AdParams adParams;
    /**
     * Read once when the activity object is built, defaulting to 15 when the setting is absent,
     * and passed as seconds to setRefreshIntervalSeconds in ShowBanner.
     */
    private int refreshInterval = SettingSp.getInstance().getInt("banner_ad_time", 15);

    /**
     * Compared in mediaRewardListener.onVideoCompletion against ADAddCoin, AdMoneyReward and
     * ADUpgrade.
     */
    public String Vindex = ""; //广告类型
    private static final String TAG = "InterstitialActivity";
    @Override

    protected void onCreate(Bundle bundle) {
        // Android requires window features to be requested before content is added, so this has to
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(bundle);

        // The "unity" extra goes through the overridable hook and is written back into the intent
        // before the UnityPlayer is constructed.
        String commandLine = getIntent().getStringExtra("unity");
        commandLine = updateUnityCommandLineArguments(commandLine);
        getIntent().putExtra("unity", commandLine);
        // The player gets this activity as both Context and lifecycle listener and fills the whole
        // window. Ad containers are later layered over it with addContentView.
        mUnityPlayer = new UnityPlayer(this, this); setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        act = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Analytics starts 3 s after onCreate; a Handler built with no Looper argument binds to
        // the calling thread's Looper, which is the main thread here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(act, Umkey, QuDao, UMConfigure.DEVICE_TYPE_PHONE, null);
                // With manual page mode, page timing relies on the MobclickAgent.onResume and
                // onPause calls made in onResume and onPause.
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
                UMConfigure.setProcessEvent(true);
            }
        }, 3000);

        //登录vivo账号
        vivoLogin();

        //显示横幅
        ShowBanner();

        //定时刷新横幅
        dingbanner();

        //防误触
        ChangeisClick();
    }

    /**
     * Created on the main thread with the activity. onDestroy removes every callback posted to it,
     * and that is the only thing that stops the dingbanner loop.
     */
    private final Handler bannerHandler = new Handler();

    /**
     * Reposts itself every 10 s on the main-thread Handler, so ShowBanner runs on that period until
     * onDestroy removes it.
     */
    public void dingbanner() {

        // Each run calls ShowBanner first and then posts the next run, so a single call from
        // onCreate keeps exactly one pending runnable. The first rebuild comes 10 s after the one
        // onCreate makes directly.
        bannerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //刷新横幅
                ShowBanner();

                //loop
                dingbanner();
            }
        }, 10000);

    }

    /**
     * Static gate for the interstitial entry points. It starts false, so nothing is shown in the
     * first 10 s after onCreate, and being static it is shared by every instance in the process.
     */
    public static boolean isClick = false;
    /**
     * Each call starts a new Timer whose one-shot task fires after 10 s on the timer thread, then
     * hops to the UI thread to set isClick. The write therefore lands on the same thread as the
     * gate checks. Example: a gated call at 12 s clears the flag, a call at 15 s is ignored, and a
     * call at 23 s passes.
     */
    public void ChangeisClick() {

        final long delayTime = 10000;  //设置延时fire事件的时间，以毫秒为单位
        final Timer timer = new Timer(); // 开启定时器
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                /**
                 * 主线程中执行UI操作
                 */
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isClick = true;
                    }
                });
            }
        }, delayTime);

    }


    /**
     * The callback is registered before login is requested so the login result reaches it. On
     * success only the real-name status is queried, and both of its outcomes are ignored, as are
     * logout and cancel.
     */
    public void vivoLogin() {
        VivoUnionSDK.registerAccountCallback(this, new VivoAccountCallback() {

            @Override
            public void onVivoAccountLogin(String openid, String authtoke, String userName) {
                Log.e("zzz", "登录成功");

                VivoUnionSDK.getRealNameInfo(act, new VivoRealNameInfoCallback() {

                    @Override
                    public void onGetRealNameInfoSucc(boolean isNeedRealName, int realNameStatus) {
                    }

                    @Override
                    public void onGetRealNameInfoFailed() {
                    }

                });

            }

            @Override
            public void onVivoAccountLogout(int status) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }

        });
        VivoUnionSDK.login(this);
    }
    /**
     * The check and clear of isClick both run inside the UI runnable. Two calls posted back to
     * back cannot both pass, because the first clears the flag before the second is checked, and
     * the pass re-arms the 10 s timer.
     */
    public void ADShowSceneNative() {
        Log.e("aaa", "ADShowSceneNative");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isClick) {
                    isClick = false; ChangeisClick();
                    ShowChapingVideoAd();
                }

            }
        });

    }
    /**
     * Same gated path as ADShowSceneNative; only the log text differs.
     */
    public void ADShowNative() {
        Log.e("aaa", "ADShowNative");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isClick) {
                    isClick = false; ChangeisClick();
                    ShowChapingVideoAd();
                }

            }
        });

    }

    /**
     * Same gated path as ADShowSceneNative; only the log text differs.
     */
    public void ADCountDown() {
        Log.e("aaa", "ADCountDown");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isClick) {
                    isClick = false; ChangeisClick();
                    ShowChapingVideoAd();
                }

            }
        });

    }
    /**
     * Same gated path as ADShowSceneNative; only the log text differs.
     */
    public void ADShowInterstitial() {
        Log.e("aaa", "ADShowInterstitial");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isClick) {
                    isClick = false; ChangeisClick();
                    ShowChapingVideoAd();
                }

            }
        });

    }
    /**
     * Rewarded videos skip the isClick gate, so they can be requested at any time and as often as
     * called.
     */
    public void ADShowAward(String type) {
        Log.e(TAG, "ADShowAward");
        // Set before posting so the rewarded video's completion listener sees this type. It is never
        // cleared, so it keeps the last value passed here.
        Vindex = type;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "showVideo");
                showVideo();
            }
        });
    }
    /**
     * Opens the vivo exit dialog. The activity finishes only on confirm; cancel leaves the game
     * running. It is the same flow as the back key in onKeyDown.
     */
    public void ADShowQuit() {
        Log.e("aaa", "ADShowQuit");
        VivoUnionSDK.exit(act, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                // 退出SDK并关闭游戏
                finish();
            }

            @Override
            public void onExitCancel() {

            }
        });
    }
    public void nocoins() {
        Toast.makeText(act, "金币不足！", Toast.LENGTH_SHORT).show();
    }
    /**
     * Only empties the container, which stays attached, and leaves the refresh loop running. The
     * next ShowBanner, within 10 s, puts a banner back.
     */
    public void HideBanner() {
        if (bannerAdContainer != null) {
            bannerAdContainer.removeAllViews();
        }
    }

    /**
     * Starts PrivacyPolicyActivity on top of this one; the game activity stays in the back stack.
     */
    public void ShowPrivacy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    /**
     * Ungated: it neither reads nor resets isClick, so it can show an interstitial video on every
     * call.
     */
    public void ADShowNativeInTime() {
        Log.e("aaa", "ADShowNativeInTime");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowChapingVideoAd();

            }
        });
    }

    /**
     * Builds a new plain interstitial from the SettingSp position id and shows it as soon as
     * onAdReady arrives. The field is assigned before loadAd, so the ready callback sees this
     * instance.
     */
    public void ShowChaPing() {

        String positionId = SettingSp.getInstance().getStringValue("interstitial_position_id", "YOUR_INTERSTITIAL_POSITION_ID");
        AdParams.Builder builder = new AdParams.Builder(positionId);
        // The same back-URL info is given to the interstitial video request in ShowChapingVideoAd.
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
        // 广告请求参数
        mVivoInterstitialAd = new UnifiedVivoInterstitialAd(this, builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.i(TAG, "onAdReady");
                if (mVivoInterstitialAd != null) {
                    mVivoInterstitialAd.showAd();
                }
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow" + "广告展示成功");

            }

            @Override
            public void onAdClose() {
                //广告被关闭
            }

            @Override
            public void onAdClick() {
                //广告被点击
                Log.e(TAG, "onAdClick");
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                //广告加载失败
                Log.e(TAG, "onmVivoInterstitialAdFailed: " + error);
            }
        });
        mVivoInterstitialAd.loadAd();
    }

    /**
     * Replaced on every showVideo call. The shared rewardAdListener shows whichever instance the
     * field holds when onAdReady fires.
     */
    public UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    /**
     * Loads a rewarded video and relies on rewardAdListener.onAdReady to show it. The reward
     * itself is handled in mediaRewardListener.onVideoCompletion, which depends on Vindex set
     * beforehand.
     */
    public void showVideo() {
        String positionId = SettingSp.getInstance().getStringValue("video_position_id", "YOUR_VIDEO_POSITION_ID");
        AdParams.Builder builder = new AdParams.Builder(positionId);
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(this, builder.build(), rewardAdListener);
        vivoRewardVideoAd.setMediaListener(mediaRewardListener);
        vivoRewardVideoAd.loadAd();
    }


    /**
     * One listener shared by every rewarded load. A load failure shows a toast asking the player
     * to try again later, and no reward message is sent.
     */
    private UnifiedVivoRewardVideoAdListener rewardAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdFailed(VivoAdError error) {
            Log.e(TAG, "onAdFailed:" + "广告加载失败" + error.toString());
            Toast.makeText(act, "暂无广告！请稍后重试！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdReady() {
            Log.e(TAG, "onAdReady " + "广告加载成功");
            if (vivoRewardVideoAd != null) {
                vivoRewardVideoAd.showAd(act);

            }
        }

        @Override
        public void onAdShow() {
            Log.e(TAG, "onAdShow " + "广告展示成功");
        }

        @Override
        public void onAdClose() {
            //广告被关闭
            Log.e(TAG, "onAdClose " + "广告被关闭");

        }

        @Override
        public void onAdClick() {
            //广告被点击
            Log.e(TAG, "onAdClick " + "广告被点击");

        }

        // Left empty; the reward is sent from onVideoCompletion instead.
        @Override
        public void onRewardVerify() {
        }

    };

    private MediaListener mediaRewardListener = new MediaListener() {

        @Override
        public void onVideoStart() {
            Log.e(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.e(TAG, "onVideoPause" + "....");
        }

        @Override
        public void onVideoPlay() {
            Log.e(TAG, "onVideoPlay" + "....");
        }

        @Override
        public void onVideoCompletion() {
            Log.e(TAG, "onVideoCompletion");
            // The three types are distinct, so at most one message is sent. Example: after
            // ADShowAward("ADUpgrade"), completion calls ADUpgrade on the UpgradePanel object with
            // an empty argument, and an unknown type sends nothing.
            if (Vindex.equals("ADAddCoin")) {
                UnityPlayer.UnitySendMessage("Scripts", "ADAddCoin", "");
            }
            if (Vindex.equals("AdMoneyReward")) {
                UnityPlayer.UnitySendMessage("Canvas", "AdMoneyReward", "");
            }
            if (Vindex.equals("ADUpgrade")) {
                UnityPlayer.UnitySendMessage("UpgradePanel", "ADUpgrade", "");
            }
        }

        @Override
        public void onVideoError(VivoAdError error) {
            Log.e(TAG, "onVideoError:" + error.toString());
        }

        @Override
        public void onVideoCached() {

        }

    };
    /**
     * Built by ShowChapingVideoAd and read by loadVideoAd, so ShowChapingVideoAd must run first.
     */
    private AdParams videoAdParams;
    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    /**
     * Read once when the activity object is built; later changes to the setting affect only a new
     * activity.
     */
    private String videoPosId = SettingSp.getInstance().getStringValue("interstitial_video_position_id", "YOUR_INTERSTITIAL_POSITION_ID");
    private UnifiedVivoInterstitialAd mVivoInterstitialAd;
    private FrameLayout flContainer;
    //插屏视频
    private void ShowChapingVideoAd() {
        AdParams.Builder builder = new AdParams.Builder(videoPosId);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com",
                "testabcdteststststststtsst"));
        // 设置插屏广告图片方向
        builder.setSplashOrientation(1);
        videoAdParams = builder.build();
        loadVideoAd();
    }

    private void loadVideoAd() {
        // A new ad instance is made on each load, and the shared adListener shows whichever
        // instance the field holds when it becomes ready.
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(this, videoAdParams, adListener);
        vivoInterstitialAd.setMediaListener(mediaListener);
        vivoInterstitialAd.loadVideoAd();
    }
    /**
     * Shared by every interstitial video load. Its onAdFailed is the only route that leads to
     * ShowChaPing and loadNativeExpress.
     */
    private UnifiedVivoInterstitialAdListener adListener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdReady() {
            Log.d(TAG, "onAdReady");
            if (vivoInterstitialAd != null) {
                vivoInterstitialAd.showVideoAd(UnityPlayerActivity.this);
            }
        }

        @Override
        public void onAdShow() {
            Log.e(TAG, "onAdShow");
        }

        @Override
        public void onAdClose() {
            Log.e(TAG, "onAdClose");

        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Log.e(TAG, "onAdFailed:" + error.toString());
            // Both requests start together, so one failed video can lead to a plain interstitial
            // and a centred native ad appearing at the same time.
            ShowChaPing();
            loadNativeExpress();
        }
    };
    /**
     * Only logs playback events; no game message depends on the interstitial video finishing.
     */
    private MediaListener mediaListener = new MediaListener() {

        @Override
        public void onVideoStart() {
            Log.e(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause" + "....");
        }

        @Override
        public void onVideoPlay() {
            Log.i(TAG, "onVideoPlay" + "....");
        }

        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "onVideoCompletion");

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onVideoError(VivoAdError error) {
        }
    };

    private UnifiedVivoNativeExpressAd nativeExpressAd;
    /**
     * A fixed id; unlike the banner, interstitial and video ids, it is not read from SettingSp.
     */
    private String nativePositionId = "YOUR_NATIVE_POSITION_ID";
    private VivoNativeExpressView nativeExpressView;

    /**
     * Destroys the previous native view before replacing its container. The null check relies on
     * nativeAdContainer having been set by an earlier call whenever nativeExpressView is non-null.
     */
    public void loadNativeExpress() {
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            nativeAdContainer.removeAllViews();
        }
        if (nativeAdContainer != null) {
            ((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
        }
        // A new centred container replaces the previous one on every call and is kept hidden until
        // onAdReady fills it.
        nativeAdContainer = new LinearLayout(act);
        nativeAdContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        act.addContentView(nativeAdContainer, params);
        nativeAdContainer.setVisibility(View.GONE);

        Utils.hideSoftInput(this);
        AdParams.Builder adParamsbuild = new AdParams.Builder(nativePositionId);
        // 设置视频策略
        adParamsbuild.setVideoPolicy(1);
        // 设置广告图片宽度及高度
        adParamsbuild.setNativeExpressWidth(300);
        adParamsbuild.setNativeExpressHegiht(230);
        // 新建UnifiedVivoNativeExpressAd 实例
        nativeExpressAd = new UnifiedVivoNativeExpressAd(this, adParamsbuild.build(), expressListener);
        nativeExpressAd.loadAd();
    }


    /**
     * Runs for every native express load. Only onAdReady fills and reveals the container, and
     * onAdClose empties it.
     */
    private UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        /**
         * 广告加载成功回调
         * @param nativeExpressAdView
         * 广告view
         */
        @Override
        public void onAdReady(VivoNativeExpressView nativeExpressAdView) {
            Log.i(TAG, "onAdReady................");
            showTip("广告加载成功");
            if (nativeExpressAdView != null) {
                // Kept so the next loadNativeExpress can destroy this view before building a new
                // container.
                nativeExpressView = nativeExpressAdView;
                nativeExpressView.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoPlay() {
                        Log.i(TAG, "onVideoPlay................");
                    }

                    @Override
                    public void onVideoPause() {
                        Log.i(TAG, "onVideoPause................");
                    }

                    @Override
                    public void onVideoStart() {
                        Log.i(TAG, "onVideoStart................");
                    }

                    @Override
                    public void onVideoCompletion() {
                        Log.i(TAG, "onVideoCompletion................");
                    }

                    @Override
                    public void onVideoCached() {
                        Log.i(TAG, "onVideoCached................");
                    }

                    @Override
                    public void onVideoError(VivoAdError adError) {
                        Log.i(TAG, "onVideoError:" + adError.getCode() + "  " + adError.toString());
                    }
                });
                // The container stays GONE from its creation in loadNativeExpress until this
                // point, so a failed load never shows an empty box.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeExpressAdView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                nativeAdContainer.setVisibility(View.VISIBLE);
            }


        }

        /**
         * 广告加载失败回调
         * @param vivoAdError
         */
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.i(TAG, "onAdFailed................");
            showTip("广告加载失败:" + vivoAdError.toString());
        }

        /**
         * 广告被点击回调
         * @param nativeExpressAdView
         */
        @Override
        public void onAdClick(VivoNativeExpressView nativeExpressAdView) {
            Log.i(TAG, "onAdClick................");
            showTip("广告被点击");
        }

        /**
         * 广告展示曝光
         * @param nativeExpressAdView
         */
        @Override
        public void onAdShow(VivoNativeExpressView nativeExpressAdView) {
            Log.i(TAG, "onAdShow................");
            showTip("广告曝光");
        }

        /**
         * 广告被关闭回调
         * @param nativeExpressAdView
         */
        @Override
        public void onAdClose(VivoNativeExpressView nativeExpressAdView) {
            Log.i(TAG, "onAdClose................");
            showTip("广告被关闭");
            // Empties the container but leaves it attached and visible; nativeExpressView is kept
            // until the next load destroys it.
            nativeAdContainer.removeAllViews();
        }
    };


    /**
     * Empty hook that every ad listener calls; because it is protected, a subclass can override it
     * to surface these messages.
     */
    protected void showTip(final String showInfo) {
    }

    /**
     * Each call empties the previous container and takes it off the screen. It adds a fresh one at
     * bottom centre, hidden until a banner is ready, and destroys the old banner ad first so only
     * one is live.
     */
    public void ShowBanner() {
        if (bannerAdContainer != null) {
            bannerAdContainer.removeAllViews();
            ((ViewGroup) bannerAdContainer.getParent()).removeView(bannerAdContainer);
        }
        bannerAdContainer = new LinearLayout(act);
        bannerAdContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Combines horizontal centre with bottom, so the banner sits at the middle of the bottom
        // edge above the player view.
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        act.addContentView(bannerAdContainer, params);
        bannerAdContainer.setVisibility(View.GONE);

        String positionId = SettingSp.getInstance().getStringValue("banner_position_id", "YOUR_BANNER_POSITION_ID");
        // 构造广告请求参数AdParams
        AdParams.Builder builder = new AdParams.Builder(positionId);
        // 设置广告刷新时间
        builder.setRefreshIntervalSeconds(refreshInterval);
        adParams = builder.build();

        // The previous banner ad is destroyed before the new one is created, so the SDK never
        // refreshes two banners into different containers.
        if (null != vivoBannerAd) {
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(this, adParams, new UnifiedVivoBannerAdListener() {

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                showTip("onAdShow");
            }

            @Override
            public void onAdReady(View view) {
                Log.d(TAG, "onAdReady1111");
                showTip("onAdReady");
                // Reads the field when the callback fires. If ShowBanner has already run again,
                // the view goes into the newer container, which is made visible even when the view
                // is null.
                bannerAdContainer.setVisibility(View.VISIBLE);
                bannerAdView = view;

                if (bannerAdView != null) {
                    Log.d(TAG, "showAd1111");
                    bannerAdContainer.addView(bannerAdView);
                }
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                showTip("onAdClose");

            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                showTip("onAdClick");
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Log.d(TAG, "onAdFailed:" + adError);
                showTip("onAdFailed");
            }
        });
        vivoBannerAd.loadAd();
    }

    /**
     * When the player unloads, the task moves to the background instead of the activity finishing.
     */
    @Override

    public void onUnityPlayerUnloaded() { moveTaskToBack(true);
    }

    @Override

    public void onUnityPlayerQuitted() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so later getIntent calls see the new intent, then the player gets
        // it as well.
        setIntent(intent); mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The banner loop is stopped before the player is destroyed, so ShowBanner cannot run
        // against a torn-down activity.
        bannerHandler.removeCallbacksAndMessages(null);
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
// To support multiwindow mode, the player is paused in onStop()

// only when the window is resizable.
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }
        mUnityPlayer.pause();
    }

    @Override

    protected void onStart() {
        super.onStart();
// To support multiwindow mode, the app must call the

// UnityPlayer.resume() method in the onStart() callback.

        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }

        mUnityPlayer.resume();
    }

    @Override

// onPause()/onResume() must be sent to UnityPlayer to enable pause and

// resource recreation on resume.
    protected void onPause() {
        super.onPause();
        MultiWindowSupport.saveMultiWindowMode(this);
        // A resizable window returns early, which skips the MobclickAgent.onPause call too.
        if (MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        } MobclickAgent.onPause(this);
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes unless the window is resizable and the multi-window flag did not change to true.
        // For example, a non-resizable window always resumes here, while a resizable one does so
        // only on that switch.
        if (MultiWindowSupport.getAllowResizableWindow(this) && !MultiWindowSupport.isMultiWindowModeChangedToTrue(this)) {
            return;
        }

        MobclickAgent.onResume(this);
        mUnityPlayer.resume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory(); mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // Lighter trim levels are ignored; only the running-critical level is passed on as low
        // memory.
        super.onTrimMemory(level); if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig); mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus); mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
// handles keys not handled by (unfocused) views
    public boolean dispatchKeyEvent(KeyEvent event) { if (event.getAction() == KeyEvent.ACTION_MULTIPLE) return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Every key-up goes to the player, including the back key, whose key-down onKeyDown
        // consumes.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed and opens the exit dialog. Other key-downs return false and, unlike
        // key-ups, are not injected into the player.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            VivoUnionSDK.exit(this, new VivoExitCallback() {
                @Override
                public void onExitConfirm() {
                    //退出SDK并关闭游戏
                    finish();
                }

                @Override
                public void onExitCancel() {
                }
            });

            return true;
        }
        return false;
    }

    @Override

    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches that no view has consumed reach the player through this method.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        // Joystick, mouse and other generic motion events are handed to the player unchanged.
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Returns its input unchanged here; a subclass can override it to alter the "unity" arguments
     * before the player is created.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }
}
