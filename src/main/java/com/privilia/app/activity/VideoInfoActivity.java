/*
 * Shows one film's details, fetched by the film ID passed in through the intent, and leads to its
 * ticket purchase. initData reads the intent, wires the title bar and the bottom bar's scroll
 * behaviour, then starts one request whose success callback builds the whole content area and only
 * then registers the buy buttons. Because onClick is reached only through those buttons, it can
 * rely on mData holding at least one record. Only the first record of the response is ever read.
 */
package com.privilia.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.adapter.GalleryAdapter;
import com.privilia.app.bean.FoodBean;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.bean.VideoBean;
import com.privilia.app.bean.VideoInfo;
import com.privilia.app.cxutils.view.CxZommTopView;
import com.privilia.app.cxutils.view.JumpingBeans;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.view.PriviLiaScrollView;
import com.privilia.app.view.KFTitleView;
import com.privilia.app.view.OnTitleOncilkEvent;
import com.privilia.library.util.LogUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Movie detail screen. It needs a VideoBean extra under the key "com.privilia.app.bean.VideoBean"
 * and loads the full details by film ID, then fills the zoomable header and the content layout.
 */
@ContentView(R.layout.activity_video_info)
public class VideoInfoActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.video_bar)
    private KFTitleView mtitle;
    private TextView mVideoName;
    private TextView mVideoDir;
    private TextView mVideoDesc;
    /**
     * Film summary from the intent; only its name and ID are read here.
     */
    private VideoBean mVideo;
    /**
     * Response records; set only on a successful, non-empty reply, and only index 0 is used.
     */
    private List<VideoInfo> mData;
    @ViewInject(R.id.add_text)
    private TextView mVideoAddInteh;
    @ViewInject(R.id.rob_video)
    private TextView mVideoBtn;
    @ViewInject(R.id.money_btm)
    private TextView mVideoMoney;
    private Button mVideoTopBtn;

    @ViewInject(R.id.cx_top_view)
    private CxZommTopView mCxZommTopView;
    private RecyclerView mRecyclerView;
    private FoodBean mFood;
    private FoodHome mFoodHome;
    @ViewInject(R.id.video_scroll)
    private PriviLiaScrollView mScroll;
    @ViewInject(R.id.buttom_lin)
    private LinearLayout mBtmLin;
    /**
     * Loaded once in initData and replayed each time the bottom bar reappears.
     */
    private Animation mAnim;

    @Override
    protected String setTitleContent() {
        return "叶问3";
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mVideo = getIntent().getParcelableExtra("com.privilia.app.bean.VideoBean");
        // The animation is loaded before any scroll can happen, because onUp plays it on every
        // release.
        mAnim = AnimationUtils.loadAnimation(mContext, R.anim.in_bottomtop);
        mTitleBar.setVisibility(View.GONE);
        mtitle.setTitlte(mVideo.getFilmName());

        mtitle.setTitleOncilk(new OnTitleOncilkEvent() {
            @Override
            public void onLeft() {
                onBackPressed();
            }

            @Override
            public void onRight() {

            }
        });
        // The loading indicator is cleared by stopLoding in onSuccess and onError; onFailure
        // closes the screen instead.
        showLoding(true);
        // While a drag is under way the bottom purchase bar is hidden; on release it comes back
        // and plays mAnim.
        mScroll.setOnMoveListener(new PriviLiaScrollView.OnMoveListener() {
            @Override
            public void OnMove() {
                mBtmLin.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onUp() {
                mBtmLin.setVisibility(View.VISIBLE);
                mBtmLin.startAnimation(mAnim);
            }
        });
        HttpRequestHelper.newInstance().getVideoInfo(mVideo.getFilmID() + "", new HttpCallback(VideoInfo.class) {

            @Override
            public void onSuccess(Response response, ReturnData data, List dao) {
                // Success only needs ReturnCode "0" and a non-empty list; any other reply leaves
                // the content empty and just stops the loader.
                super.onSuccess(response, data, dao);

                if ("0".equals(data.ReturnCode) && dao != null && dao.size() > 0) {
                    mData = dao;

                    // Like the small picture below, the top image is set only when the film has one.
                    if (mData.get(0).getMoviePics().size() > 0) {
                        mCxZommTopView.setTopImage("http://image.media-host.example/" + mData.get(0).getMoviePics().get(0).getStillsUrl());
                    }
                    if (mData.get(0).getMovieSPics().size() > 0) {
                        mCxZommTopView.setIConImage("http://image.media-host.example/" + mData.get(0).getMovieSPics().get(0).getStillsUrl());
                    }
                    // The content views below are looked up inside this inflated layout, so it
                    // must be set before any findViewById on getContentView.
                    mCxZommTopView.setContentView(LayoutInflater.from(mContext).inflate(R.layout.content_video_info, null));
                    mVideoName = (TextView) mCxZommTopView.getContentView().findViewById(R.id.video_info_name);
                    mVideoDir = (TextView) mCxZommTopView.getContentView().findViewById(R.id.video_info_actor);
                    mVideoDesc = (TextView) mCxZommTopView.getContentView().findViewById(R.id.video_info_desc);

                    TextView mVideoSy = (TextView) mCxZommTopView.getContentView().findViewById(R.id.sy_date);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Parses the server date as year-month-day. On a ParseException the
                        // sy_date text keeps only what the layout gave it.
                        Date releaseDate = simpleDateFormat.parse(mData.get(0).getReleaseDate());

                        // Reformats as month without a leading zero and a two-digit day, followed
                        // by the Chinese month and day characters.
                        simpleDateFormat = new SimpleDateFormat("M月dd日");
                        mVideoSy.append("" + simpleDateFormat.format(releaseDate));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mVideoTopBtn = (Button) mCxZommTopView.getContentView().findViewById(R.id.top_rob_btn);
                    // Both buy buttons share onClick. They are wired only here, after mData has
                    // been filled.
                    mVideoBtn.setOnClickListener(VideoInfoActivity.this);
                    mVideoTopBtn.setOnClickListener(VideoInfoActivity.this);

                    mVideoName.setText(mData.get(0).getFilmName());
                    // append adds after any text the layout already holds, as do the sy_date and
                    // gift-points fields.
                    mVideoDir.append(mData.get(0).getPerformer());
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
                    // Always two decimals, e.g. a price of 35.5 shows as "35.50" and 40 as
                    // "40.00".
                    mVideoMoney.setText("" + df.format(mData.get(0).getPrice()));
                    // Adds animated jumping dots after the bottom buy button's text.
                    JumpingBeans.with(mVideoBtn).appendJumpingDots().build();

                    mVideoDesc.setText(mData.get(0).getFilmPlot());
                    mVideoAddInteh.append("" + mData.get(0).getGiftIntegral());
                    mRecyclerView = (RecyclerView) mCxZommTopView.getContentView().findViewById(R.id.wy_list);

                    mCxZommTopView.init();

                    mScroll.setOnScrollListener(new PriviLiaScrollView.OnScrollListener() {
                        @Override
                        public void onScroll(int scrollY) {
                            LogUtils.e("Y=" + scrollY);

                            // fade the title bar in over the first 400px of scrolling
                            int alpha = (int) ((scrollY / 400f) * 255);
                            if (alpha < 0) {
                                // Overscroll can give a negative scrollY; clamping keeps the hex
                                // string valid and the bar fully transparent.
                                alpha = 0;
                            }
                            // The alpha is written in hex; values below 16 get a leading 0 so the
                            // string keeps eight digits, e.g. alpha = 7 gives "#07D60545".
                            if (alpha < 16) {
                                mtitle.setBackgroundColor(Color.parseColor("#0" + Integer.toHexString(alpha) + "D60545"));
                            } else if (alpha < 255) {
                                mtitle.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(alpha) + "D60545"));
                            } else {
                                mtitle.setBackgroundColor(Color.parseColor("#D60545"));
                            }
                        }
                    });
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mRecyclerView.setLayoutManager(linearLayoutManager);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    // The horizontal strip is filled from the whole first VideoInfo record.
                    GalleryAdapter adapter = new GalleryAdapter(mContext, mData.get(0));
                    mRecyclerView.setAdapter(adapter);
                }
                stopLoding();
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                LogUtils.e(json);
            }

            @Override
            public void onFailure(Request request, IOException throwable) {
                super.onFailure(request, throwable);
                // A transport failure closes the screen rather than showing an empty page.
                finish();
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                // A server-side error keeps the screen open with a toast and stops the loader.
                showToast("网络异常");

                stopLoding();
            }
        });

    }

    @Override
    public void onClick(View v) {

        // A FoodBean and FoodHome are built fresh on each click, so values from an earlier tap are
        // never reused.
        mFood = new FoodBean();
        // The ticket is named after the film. The price, gift points, release date (as downTime)
        // and performers all come from the loaded details.
        mFood.setCommodityName(mVideo.getFilmName() + "电影票");
        mFood.setPromotionPrice(mData.get(0).getPrice());
        mFood.setIntegralPrice(mData.get(0).getGiftIntegral());
        mFood.setFilmID(mVideo.getFilmID());
        mFood.setDownTime(mData.get(0).getReleaseDate());
        mFood.setSpecification(mData.get(0).getPerformer());

        mFoodHome = new FoodHome();
        mFoodHome.setShopName("电影票购买");

        Bundle bundle = new Bundle();
        // The bundle keys are the bean class names, which PurchaseVideoActivity is expected to
        // read back.
        bundle.putParcelable("com.privilia.app.bean.FoodBean", mFood);
        bundle.putParcelable("com.privilia.app.bean.FoodHome", mFoodHome);
        // Records the purchase event before navigating.
        SubmitEvent(EventKey.Movie_Buy);
        goIntent(PurchaseVideoActivity.class, bundle);
    }
}
