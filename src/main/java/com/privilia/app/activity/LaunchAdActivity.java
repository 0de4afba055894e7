/*
 * Splash-ad screen with the title bar hidden. initData reads the LaunchAd parcel, shows its image
 * and title, and posts mRunnable, which opens MainActivity and finishes after the delay. Tapping
 * an ad that has a URL cancels the timer, runs the same step at once and then opens the web page.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.LaunchAd;
import com.privilia.app.cxutils.ImageCacheUtil;
import com.privilia.library.util.GeneralUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 启动广告：显示 resideTime 秒（没有广告时 3 秒）后进入主界面；点击有链接的广告打开网页。
 */
@ContentView(R.layout.activity_launch_ad)
public class LaunchAdActivity extends BaseActivity {

    @ViewInject(R.id.launch_ad_image)
    private ImageView mAdImage;
    @ViewInject(R.id.launch_ad_title)
    private TextView mAdTitle;

    private LaunchAd launchAd;

    /**
     * The Handler is created along with the activity on the main thread, so the posted runnable
     * runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        public void run() {
            startActivity(new Intent(LaunchAdActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected String setTitleContent() {
        return null;
    }

    @Override
    protected void initListener() {
        mAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (launchAd != null && !GeneralUtils.isNull(launchAd.getURL())) {
                    // 主界面先打开，网页在它上面
                    mHandler.removeCallbacks(mRunnable);
                    // The pending callback is removed first so that MainActivity is not started a
                    // second time when the delay ends.
                    mRunnable.run();
                    Bundle bundle = new Bundle();
                    bundle.putString("urlh5", launchAd.getURL());
                    goIntent(H5UrlActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mTitleBar.setVisibility(View.GONE);
        launchAd = getIntent().getParcelableExtra("com.privilia.app.bean.LaunchAd");
        // A resideTime of 0 or less keeps this 3-second default. For example, a resideTime of 5
        // gives a delay of 5000 ms.
        int time = 3;
        if (launchAd != null) {
            ImageCacheUtil.getInstance(mContext).getAdImage(mAdImage, launchAd.getCover(), null);
            mAdTitle.setText(launchAd.getTitle());
            if (launchAd.getResideTime() > 0) {
                time = launchAd.getResideTime();
            }
        }
        mHandler.postDelayed(mRunnable, time * 1000);
    }
}
