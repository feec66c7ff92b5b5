package com.unity3d.player;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.unity3d.player.util.SettingSp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * 开屏页 横版
 */
public class UnifiedSplashDetailsLandscapeActivity extends BaseActivity {
    protected static final String TAG = "SplashLandscapeActivity";
    private UnifiedVivoSplashAd splashAd; //开屏广告方式
    private boolean isForceMain = false; //暂停后回到前台时直接进入主界面
    private ViewGroup mContainerView; //广告渲染占位容器
    private EditText mEtFloorPrice; //设置的底价
    private View adView; //广告View
    private AdParams adParams;


    @Override
    protected int getLayoutRes() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  //去掉Activity 上面的状态栏
        return R.layout.activity_splash_new;
    }

    @Override
    protected void initAdParams() {
    }

    @Override
    protected void initView() {
        super.initView();
        mContainerView = findViewById(R.id.container_splash_ad_view);
        mEtFloorPrice = findViewById(R.id.et_floor_price);
    }

    /**
     * Returns the trimmed floor price as an int, or -1 when the field is empty or not a whole
     * number; for example " 15 " gives 15 and "abc" gives -1.
     */
    private int getInputFloorPrice() {
        int inputPrice = -1;
        try {
            String priceStr = mEtFloorPrice.getText().toString().trim();
            if (!TextUtils.isEmpty(priceStr)) { //输入底价非空
                inputPrice = Integer.parseInt(priceStr);
            }
        } catch (NumberFormatException e) {
        }

        return inputPrice;
    }

    @Override
    protected void loadAd() {
        // Destroys the previous ad first so that repeated loads keep only one live instance.
        if (splashAd != null) {
            splashAd.destroy();
        }
        initLandscapeParams();
        splashAd = new UnifiedVivoSplashAd(UnifiedSplashDetailsLandscapeActivity.this, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }

    @Override
    protected void showAd() {
        if (adView != null) {
            mContainerView.setVisibility(View.VISIBLE);
            // Clearing the container first keeps at most one ad view in it.
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }

    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            showTip("onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Log.d(TAG, "onAdFailed");
            showTip("onAdFailed " + error.getMsg());
            goToMainActivity();
        }

        @Override
        public void onAdReady(View view) {
            Log.d(TAG, "onAdReady");
            showTip("onAdReady");
            adView = view;
            handleBidding();
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            showTip("onAdClick");
            // Goes to the main screen 200 ms after a click instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMainActivity();

                }
            }, 200);

        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            showTip("onAdSkip");
            // Clears adView so that later back presses take the default path. Skip and time-over
            // share this teardown.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            goToMainActivity();

        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            showTip("onAdTimeOver");
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            goToMainActivity();
        }
    };

    @Override
    public void onBackPressed() {
        // With no ad on screen, the default back handling runs first. The main screen is started
        // in either case.
        if (adView == null) {
            super.onBackPressed();
        }
        goToMainActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isForceMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as leaving through an ad click, makes the next resume jump to the main
        // screen.
        isForceMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    private void goToMainActivity() {
        startActivity(new Intent(UnifiedSplashDetailsLandscapeActivity.this, UnityPlayerActivity.class));
        // Finishing removes the splash page from the back stack.
        finish();
    }

    private void handleBidding() {
        showAd();
    }

    private void initLandscapeParams() {
        // The position id and fetch timeout come from SettingSp and fall back to the given
        // defaults when unset.
        String positionId = SettingSp.getInstance().getStringValue("splash_position_id", "YOUR_SPLASH_POSITION_ID");
        AdParams.Builder builder = new AdParams.Builder(positionId);
        //设置开屏超时时间
        int fetchTimeout = SettingSp.getInstance().getInt("splash_ad_time", 3);
        builder.setFetchTimeout(fetchTimeout);
        builder.setSplashOrientation(2); //横屏
        adParams = builder.build();
    }
}
