/*
 * Shows a Vivo splash ad for the DAU splash framework and reports its lifecycle back through the
 * base adapter's notify methods. startRequestAd reads an "appid,pid" pair from the platform
 * config, then on the UI thread builds the ad with a fetch timeout, app title, description and
 * screen orientation, starts the load and lays a white bar over the bottom of the welcome layout.
 * The anonymous listener turns the SDK's no-ad, present, dismiss and click callbacks into failure,
 * success-and-show, close and click notifications, and removes the white bar on failure. ctx must
 * be an Activity on every path, since each one casts it.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;
import com.jh.utils.DAULogger;
import com.weltaria.common.UserApp;
import com.weltaria.game.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.lang.ref.WeakReference;

public class VivoSplashAdapter extends DAUSplashAdapter {


    public static final int ADPLAT_ID = 633;// 广告平台id
    /**
     * Static, so it is shared by every instance; log() rebuilds it from the config's platId on
     * each call, so the onNoAD message carries the prefix of the latest log call.
     */
    private static String TAG = ADPLAT_ID + "------Vivo Splash ";

    /**
     * The field keeps the ad object alive once built; it is set on the UI thread in startRequestAd
     * and cleared in onFinishClearCache.
     */
    private VivoSplashAd mVivoSplashAd;
    private SplashAdListener mSplashADListener = new SplashAdListener() {
        @Override
        public void onNoAD(AdError error) {
            // Callbacks that arrive after the request has timed out, or while the Activity is
            // finishing, are ignored so no result is reported twice or to a dead screen.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                String reason = String.format(TAG+"fail code:%s, msg:%s", error.getErrorCode(), error.getErrorMsg());
                DAULogger.LogDByDebug(reason);
                log("请求失败");
                // The ad is closed and the white bottom bar taken down before the failure is
                // reported, so the welcome screen is left without either.
                mVivoSplashAd.close();
                hideBanhaoView();
                notifyRequestAdFail(reason); // 广告请求失败
            }
        }

        @Override
        public void onADPresent() {
            // Presenting implies the ad loaded, so success and show are reported together, in that
            // order.
            if(!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("请求成功 ");
                notifyRequestAdSuccess(); // 广告请求成功
                notifyShowAd(); // 广告展示
            }
        }

        @Override
        public void onADDismissed() {
            log("onADDismissed");

            try {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup decorView = (ViewGroup) ((Activity) ctx).getWindow().getDecorView();
                        decorView.removeViewAt(decorView.getChildCount() - 1);
                    }
                });
            } catch (Exception e) {
            }

            notifyCloseAd(); // 广告关闭
        }

        @Override
        public void onADClicked() {
            log("onADClicked");
            notifyClickAd(); // 广告点击
        }

    };

    @Override
    public void onResume() {
        log("onResume");
        super.onResume();
    }

    /**
     * 构造函数
     *
     * @param context        上下文
     * @param adzConfig      广告位配置信息
     * @param adPlatConfig   平台配置信息
     * @param splashListener 广告监听器
     */
    public VivoSplashAdapter(ViewGroup parentView, Context context, DAUSplashConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUSplashCoreListener splashListener) {
        super(parentView, context, adzConfig, adPlatConfig, splashListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // adIdVals must hold at least "appid,pid"; parts beyond the second are ignored, and fewer
        // than two parts end the request at once.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appid = ids[0];
        String pid = ids[1];
        log(" appid : " + appid);
        log(" pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // Systems older than KitKat get no request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        // ctx is cast to Activity here and below, so the adapter needs an Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // skipOutTime is in seconds; 3 gives a fetch timeout of 3000 ms. Fractions are
                    // truncated by the cast.
                    int fetchTimeout = (int) (adzConfig.skipOutTime * 1000d);
                    SplashAdParams.Builder builder = new SplashAdParams.Builder(pid);
                    builder.setFetchTimeout(fetchTimeout);
                    builder.setAppTitle(getAppName()); //开发者的app名称
                    builder.setAppDesc(getAppDesc()); //为开发者的广告语
                    // The Configuration orientation value is passed to the SDK as is.
                    int mOrientation = ctx.getResources().getConfiguration().orientation;
                    log(" mOrientation : " + mOrientation);
                    builder.setSplashOrientation(mOrientation);
                    // After onFinishClearCache the listener is null, so a posted request that runs
                    // later builds no ad.
                    if (ctx != null && mSplashADListener != null) {
                        WeakReference<VivoSplashAd> vivoSplashAdWeakReference = new WeakReference<>(new VivoSplashAd((Activity) ctx, mSplashADListener, builder.build()));
                        mVivoSplashAd = vivoSplashAdWeakReference.get();
                        mVivoSplashAd.loadAd();
                        // The white bar is added after loadAd starts; onNoAD removes it again.
                        initBanhaoView();
                    }
                } catch (Exception e) {
                    log("开屏初始化失败:" + e.toString());
                    notifyRequestAdFail(e.toString());
                }
            }
        });
        return true;
    }

    /**
     * Looks up the launcher label of the package named by UserApp.getAppPkgName for the ad's app
     * title.
     */
    private String getAppName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = ctx.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(UserApp.getAppPkgName(ctx), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String name = (String) packageManager.getApplicationLabel(applicationInfo);
        return name;
    }

    /**
     * Uses the app_desc string resource when it exists and is not empty, otherwise a fixed slogan.
     */
    private String getAppDesc() {
        int descId = getIdByName(ctx, "string", "app_desc");
        if (-1 != descId && !ctx.getResources().getString(descId).isEmpty()) {
            return ctx.getResources().getString(descId);
        }
        return "游戏创造快乐";
    }

    /**
     * Finds a resource id by reflection over the nested classes of the package's R class,
     * returning -1 when the class or field is missing or any step throws.
     */
    public static int getIdByName(Context ctx, String className, String resName) {
        int id = -1;
        try {
            Class[] clses = Class.forName(ctx.getPackageName() + ".R").getClasses();
            Class desireClass = null;
            for (int i = 0; i < clses.length; ++i) {
                // A nested class such as "com.example.R$string" splits into "com.example.R" and
                // "string", and the second part is compared with className.
                if (clses[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = clses[i];
                    break;
                }
            }
            // Resource ids are static fields, so the object handed to getInt plays no part.
            if (desireClass != null)
                id = desireClass.getField(resName).getInt(desireClass);

        } catch (Exception e) {
            DAULogger.LogDByDebug(resName + " is not exits");
        }
        return id;
    }

    /**
     * 资源关闭清理
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Dropping the listener and the ad lets them be collected and stops any later posted
        // request from building a new ad.
        if (mSplashADListener != null) {
            mSplashADListener = null;
        }

        if (mVivoSplashAd != null) {
            mVivoSplashAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        // finish() is left to the base adapter to end the splash.
        log("requestTimeOut");
        finish();
    }

    /**
     * White bar laid over the welcome layout; null until initBanhaoView finds that layout.
     */
    private View mBottomView;

    /**
     * Does nothing when the decor view holds no R.id.welcome, or when it is not a RelativeLayout,
     * which would fail the cast.
     */
    private void initBanhaoView() {
        int px;
        RelativeLayout mBottomLayout;
        mBottomLayout = (RelativeLayout) ((Activity) ctx).getWindow().getDecorView().findViewById(R.id.welcome);

        if(mBottomLayout == null) {
            return;
        }
        mBottomView = new View(ctx);
        mBottomView.setBackgroundColor(Color.WHITE);
        //80/423=0.18906248;高度比为18.9%
        px = (int) (mBottomLayout.getHeight() * 0.18906248f);  //底部白色遮挡区域的高度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mBottomLayout.addView(mBottomView, params);
    }

    /**
     * Removes the bar from whatever parent holds it, and is a no-op if it was never added or is
     * already detached.
     */
    private void hideBanhaoView() {
        if (mBottomView != null) {
            ViewGroup parent = (ViewGroup) mBottomView.getParent();
            if (parent != null) {
                parent.removeView(mBottomView);
            }
        }
    }

    /**
     * log日志
     *
     * @param msg
     */
    private void log(String msg) {
        TAG = adPlatConfig.platId + "------Vivo Splash ";
        DAULogger.LogDByDebug(TAG + msg);
    }
}
