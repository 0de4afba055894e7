/*
 * Splash screen that runs the startup sequence: it shows a default image, checks for an app update
 * through the Umeng update agent, and then loads the launch advert. The advert reply sets
 * nextStep. Three seconds later, launchOperation reads it to open either the advert screen or the
 * main screen, and finishes this one. If an update is offered, the flow waits at the update dialog
 * instead of loading the advert. Back exits the whole app.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.privilia.app.R;
import com.privilia.app.bean.LaunchAd;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.library.util.AppUtils;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.JSONUtils;
import com.privilia.library.util.LogUtils;
import com.privilia.library.util.UIManagerUtils;
import com.squareup.okhttp.Response;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.launch_acvitivy)
public class LaunchActivity extends BaseActivity {

    @ViewInject(R.id.launch_background_image)
    private ImageView mBackground;

    private LaunchAd launchAd;
    /**
     * 0 means no reply was parsed, 1 means an advert was loaded, and 2 means go straight to the
     * main screen; only 2 skips the advert screen.
     */
    private int nextStep = 0;

    /**
     * Created with the activity, so it runs mRunnable on the main thread after the three-second
     * splash delay.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        public void run() {
            launchOperation();
        }
    };

    @Override
    protected String setTitleContent() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        mMain = 1;
        mTitleBar.setVisibility(View.GONE);
        mBackground.setImageResource(R.mipmap.icon_default_launch);
        LogUtils.i("渠道ID" + AppUtils.getChannelID(LaunchActivity.this));

        //每次启动检查是否有更新
        checkUpdate();
    }

    private void checkUpdate() {
        // Update checks are switched on and allowed on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateCheckConfig(true);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this.getApplicationContext());
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, final UpdateResponse updateInfo) {
                // Status 1 goes straight to the advert and 0 shows the update dialog; any other
                // status shows a network toast but still continues to the advert.
                switch (updateStatus) {
                    case 1:
                        //无需更新，加载广告
                        loadAdvData();
                        break;
                    case 0:
                        //版本升级
                        UmengUpdateAgent.showUpdateDialog(LaunchActivity.this.getApplicationContext(), updateInfo);
                        //监听对话框按钮事件  5立即更新， 6退出APP
                        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
                            @Override
                            public void onClick(int i) {
                                // Any button other than 5 and 6 shows a network toast and finishes
                                // this screen without opening another one.
                                switch (i) {
                                    case 5:
                                        //后台下载更新
                                        UmengUpdateAgent.startDownload(LaunchActivity.this.getApplicationContext(), updateInfo);
                                        break;
                                    case 6:
                                        //退出APP
                                        UIManagerUtils.getAppManager().AppExit(LaunchActivity.this.getApplicationContext());
                                        break;
                                    default:
                                        showToast("当前网络不可用，请检查网络连接再试");
                                        finish();
                                        break;
                                }
                            }
                        });
                        break;
                    default:
                        showToast("当前网络不可用，请检查网络连接再试");
                        loadAdvData();
                        break;
                }
            }
        });
    }

    private void loadAdvData() {
        HttpRequestHelper.newInstance().getAd(new HttpCallback(LaunchAd.class) {
            @Override
            public void onSuccess(Response response, ReturnData data, List dao) {
                super.onSuccess(response, data, dao);
                // A null result leaves nextStep at 0, which goes on to the ad screen with a null
                // launchAd.
                if (!GeneralUtils.isNull(data)) {
                    if ("0".equals(data.ReturnCode)) {
                        // The brackets around Data are stripped so a one-element JSON array parses
                        // as a single LaunchAd object.
                        launchAd = JSONUtils.getObject(data.Data.replace("[", "").replace("]", ""), LaunchAd.class);
                        nextStep = 1;
                    } else {
                        // A reply with a code other than "0" skips the advert.
                        nextStep = 2;
                    }
                }
                // Posting through the decor view starts the three-second delay from the UI thread,
                // whatever thread this callback runs on.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.postDelayed(mRunnable, 3000);
                    }
                });
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                // A failed request also waits three seconds, then opens the main screen.
                nextStep = 2;
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.postDelayed(mRunnable, 3000);
                    }
                });
            }
        });
    }

    private void launchOperation() {
        // Any value other than 2 opens the advert screen, passing launchAd, which may be null, in
        // the bundle under its class name key.
        if (nextStep == 2) {
            startActivity(new Intent(LaunchActivity.this, MainActivity.class));
            UIManagerUtils.getAppManager().finishActivity(LaunchActivity.this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.privilia.app.bean.LaunchAd", launchAd);
            goIntent(LaunchAdActivity.class, bundle);
            UIManagerUtils.getAppManager().finishActivity(LaunchActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the splash with back exits the app rather than returning to an earlier screen.
        UIManagerUtils.getAppManager().AppExit(getApplicationContext());
    }
}
