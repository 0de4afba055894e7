/*
 * Builds the home page: a banner pager over half the screen height, a title line that follows the
 * visible ad, and two image buttons for daily sign-in and consumption. Ads are fetched through
 * goIndexAdv, and once a non-empty list has loaded, mAds is no longer empty, so later pull-downs
 * only end the refresh. Banner and button taps check the "isLogin" preference first and send a
 * user with value 0 to the login screen. The sign-in screen is started for a result, and
 * onActivityResult shows a dialog for its outcome that a timer closes after 2000 ms.
 */
package com.privilia.app.fragment.index;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.activity.CommodityInfoActivity;
import com.privilia.app.activity.DayInActivity;
import com.privilia.app.activity.FlowmeterActivity;
import com.privilia.app.activity.H5UrlActivity;
import com.privilia.app.activity.KeepConsumeActivity;
import com.privilia.app.activity.LoginActivity;
import com.privilia.app.activity.VideoInfoActivity;
import com.privilia.app.bean.AdvData;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.bean.VideoBean;
import com.privilia.app.cxutils.ImageCacheUtil;
import com.privilia.app.cxutils.view.CycleViewPager;
import com.privilia.app.dao.EventKey;
import com.privilia.app.fragment.BaseFragment;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.view.ImageViewUtil;
import com.privilia.library.refresh.PullToRefreshBase;
import com.privilia.library.refresh.PullToRefreshScrollView;
import com.privilia.library.util.NetWorkUtils;
import com.privilia.library.util.ScreenUtils;
import com.privilia.library.util.SharedPrefsUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;

public class IndexFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Banner container; initData sets its height to half the screen height.
     */
    @ViewInject(R.id.banner_index_top_group)
    private FrameLayout mTopGroup;
    /**
     * Title line, set from OnPager to the title of the ad currently in view.
     */
    @ViewInject(R.id.banner_index_name)
    private TextView mIndexName;
    @ViewInject(R.id.banner_index_ScrollView)
    private PullToRefreshScrollView mScrollView;
    @ViewInject(R.id.pinkImg)
    private ImageView pinkImg;
    @ViewInject(R.id.blueImg)
    private ImageView blueImg;
    /**
     * Kept as a field so the timer task in onActivityResult can dismiss the dialog that
     * showInDialog built.
     */
    private Dialog dialog;
    /**
     * Child fragment looked up in initData; it has to be set before goIndexAdv's success callback
     * uses it.
     */
    private CycleViewPager bannerView;
    /**
     * Stays empty until a successful response with at least one ad, and its emptiness is what lets
     * goIndexAdv send a request.
     */
    private List<AdvData> mAds = new ArrayList<>();
    /**
     * Banner pages, holding one looping copy at each end, so two more entries than mAds.
     */
    private List<ImageView> mImages = new ArrayList<>();

    public IndexFragment() {


    }

    @Override
    protected int initView() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initData() {


        ViewGroup.LayoutParams params = mTopGroup.getLayoutParams();
        // For example, a screen 1920 pixels tall gives the banner area a height of 960.
        params.height = ScreenUtils.getScreenHeight(getActivity()) / 2;
        mTopGroup.setLayoutParams(params);
        bannerView = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        ImageViewUtil.show21ImageView(blueImg, getActivity());
        ImageViewUtil.show21ImageView(pinkImg, getActivity());
        mScrollView.setOnRefreshListener(this);
        // Limits refreshing to pull-down, which reruns goIndexAdv.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        blueImg.setOnClickListener(this);
        pinkImg.setOnClickListener(this);

        goIndexAdv();
    }

    private void goIndexAdv() {

        // Three outcomes: with ads loaded the refresh just ends; offline, a toast shows and the
        // refresh ends; otherwise a request is sent and each callback ends the refresh.
        if (mAds.size() == 0) {
            if (!NetWorkUtils.isConnected(getActivity())) {
                showToast("网络异常");
                mScrollView.onRefreshComplete();
            } else {

                HttpRequestHelper.newInstance().getAdv(new HttpCallback(AdvData.class) {
                    @Override
                    public void onSuccess(Response response, ReturnData data, List dao) {
                        super.onSuccess(response, data, dao);
                        // The refresh ends before the code is checked, so the indicator stops even
                        // when the answer holds no ads.
                        mScrollView.onRefreshComplete();
                        if (data.ReturnCode.equals("0") && dao != null && dao.size() > 0) {

                            // The image list gets the last ad in front and the first ad at the
                            // end, for a looping pager. With ads A, B and C it holds C, A, B, C,
                            // A. An empty ad list shows no banner.
                            mAds = dao;
                            mImages.add(getIndexImage(mAds.get(mAds.size() - 1)));
                            for (AdvData ad : mAds) {
                                mImages.add(getIndexImage(ad));
                            }
                            mImages.add(getIndexImage(mAds.get(0)));

                            // Cycle mode is switched on before the data is set; onImageClick acts
                            // only while cycle mode is on.
                            bannerView.setCycle(true);
                            bannerView.setData(mImages, mAds, mAdCycleViewListener);
                            //设置轮播
                            bannerView.setWheel(true);
                            //设置轮播时间
                            bannerView.setTime(5000);
                        }
                    }

                    @Override
                    public void onError(Request request, IOException e, String errorCode) {
                        super.onError(request, e, errorCode);
                        mScrollView.onRefreshComplete();

                    }
                });
            }
        } else {
            mScrollView.onRefreshComplete();
        }

    }

    /**
     * Builds one banner page: a center-cropped ImageView loaded from the ad's cover and tagged
     * with its AdvData; the click listener set on the view does nothing.
     */
    public ImageView getIndexImage(AdvData ad) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageCacheUtil.getInstance(getActivity()).getIndexImage(imageView, ad.getCover());
        imageView.setTag(ad);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        return imageView;
    }

    /**
     * 广告点击事件
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        // Acts only in cycle mode and only for a logged-in user, then branches on the ad's type: 0
        // and 2 fetch food details by film ID and open the commodity screen, 1 opens video
        // details, 4 opens the flowmeter screen, and 5 opens the ad's URL in the H5 screen; other
        // types do nothing.
        @Override
        public void onImageClick(AdvData info, int position, View imageView) {
            if (bannerView.isCycle()) {
                position = position - 1;
                int isLogState = SharedPrefsUtils.getInt("isLogin", 0, getActivity());
                if (isLogState == 0) {
                    goIntent(LoginActivity.class);
                } else {
                    switch (info.getType()) {
                        case 0:
                            // A film ID of 0 sends no request, so the tap does nothing.
                            if (info.getFilmID() != 0) {
                                HttpRequestHelper.newInstance().getFoodInfo("" + info.getFilmID(), new HttpCallback(FoodHome.class) {
                                    @Override
                                    public void onSuccess(Response response, ReturnData data, List dao) {
                                        super.onSuccess(response, data, dao);
                                        // With a "0" code only the first item of the response is
                                        // passed on, keyed by the bean's class name, so a
                                        // non-empty list is required.
                                        if ("0".equals(data.ReturnCode)) {
                                            Bundle bundle = new Bundle();
                                            FoodHome foodHome = (FoodHome) dao.get(0);
                                            //这里传过去的是你要跳转到哪个对象的详情
                                            bundle.putParcelable("com.privilia.app.bean.FoodHome", foodHome);
                                            goIntent(CommodityInfoActivity.class, bundle);
                                        } else {
                                            showToast("网络异常");
                                        }

                                    }

                                    @Override
                                    public void onError(String errorCode) {
                                        super.onError(errorCode);
                                        showToast("网络异常");
                                    }
                                });
                            }
                            break;
                        case 1:
                            // No request here: a VideoBean carrying only the ad's film ID and
                            // title is handed to the video screen.
                            VideoBean mVideoBean = new VideoBean();
                            mVideoBean.setFilmID(info.getFilmID());
                            mVideoBean.setFilmName(info.getTitle());
                            Bundle mBundle = new Bundle();
                            mBundle.putParcelable("com.privilia.app.bean.VideoBean", mVideoBean);
                            SubmitEvent(EventKey.Activity_HomeBanner);
                            goIntent(VideoInfoActivity.class, mBundle);
                            break;
                        case 2:
                            if (info.getFilmID() != 0) {
                                HttpRequestHelper.newInstance().getFoodInfo("" + info.getFilmID(), new HttpCallback(FoodHome.class) {
                                    @Override
                                    public void onSuccess(Response response, ReturnData data, List dao) {
                                        super.onSuccess(response, data, dao);
                                        if ("0".equals(data.ReturnCode)) {
                                            Bundle bundle = new Bundle();
                                            FoodHome foodHome = (FoodHome) dao.get(0);
                                            //这里传过去的是你要跳转到哪个对象的详情
                                            bundle.putParcelable("com.privilia.app.bean.FoodHome", foodHome);
                                            goIntent(CommodityInfoActivity.class, bundle);

                                        } else {
                                            showToast("网络异常");
                                        }
                                    }

                                    @Override
                                    public void onError(String errorCode) {
                                        super.onError(errorCode);
                                        showToast("网络异常");
                                    }
                                });
                            }
                            break;
                        case 4:

                            SubmitEvent(EventKey.Preferential_Welfare);
                            goIntent(FlowmeterActivity.class, "福利");
                            break;
                        case 5:
                            Bundle bundle = new Bundle();
                            bundle.putString("urlh5", info.getURL());
                            goIntent(H5UrlActivity.class, bundle);
                            break;
                    }
                }
            }
        }

        @Override
        public void OnPager(AdvData ad, int pager) {
            mIndexName.setText(ad.getTitle());
        }
    };

    @Override
    public void onClick(View v) {

        // Read once per click; values other than 0 and 1 pass both checks below and open nothing.
        int loginSate = SharedPrefsUtils.getInt("isLogin", 0, getActivity());

        switch (v.getId()) {
            case R.id.pinkImg:

                if (loginSate == 0) {
                    goIntent(LoginActivity.class);
                } else if (loginSate == 1) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DayInActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    SubmitEvent(EventKey.Activity_DetailSignIn);
                    // Request code 0 links the sign-in screen's result to the dialog shown in
                    // onActivityResult.
                    startActivityForResult(intent, 0);

                }
                break;
            case R.id.blueImg:

                if (loginSate == 0) {
                    goIntent(LoginActivity.class);
                } else if (loginSate == 1) {
                    SubmitEvent(EventKey.Activity_Consumption);
                    goIntent(KeepConsumeActivity.class);

                }
                break;

        }
    }

    /**
     * Creates a new dialog on each call and stores it in the field the timer dismisses. A dayId of
     * 1 sets the sign-in success text and 2 the already-signed-in text; any other value leaves the
     * layout's own text.
     */
    private void showInDialog(int dayId) {
        dialog = new Dialog(getActivity(), R.style.hint_dialog_style);
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.index_dialog_layout,
                null);
        dialog.setContentView(mView);
        TextView dayInStr = (TextView) mView.findViewById(R.id.dayInStr);
        TextView dayInStr2 = (TextView) mView.findViewById(R.id.dayInStr2);

        if (dayId == 1) {
            dayInStr.setText("签到成功！");
            dayInStr2.setText("送您的积分可以换商品哦！");
        } else if (dayId == 2) {
            dayInStr.setText("今日已签到");
            dayInStr2.setText("明天再来哦！");
        }

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);// 点击屏幕其它地方消失

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Reads "daysum" from the result extras and shows the dialog. A task on a new Timer thread
        // closes it after 2000 ms and ends the thread.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {

            // The result intent must carry extras; a missing "daysum" reads as 0, which shows the
            // dialog with neither message set.
            Bundle bundle = data.getExtras();
            int daySum = bundle.getInt("daysum");
            showInDialog(daySum);
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    dialog.dismiss();
                    timer.cancel();
                }
            };
            timer.schedule(task, 2000);

        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Once ads are loaded this only ends the refresh, since goIndexAdv checks mAds first.
        goIndexAdv();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up only closes the refresh indicator.
        mScrollView.onRefreshComplete();


    }
}
