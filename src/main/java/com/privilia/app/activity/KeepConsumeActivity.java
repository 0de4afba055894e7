/*
 * Dialog-style screen for the consecutive-spending reward: it shows a grid of day markers, the
 * 3-day and 5-day reward texts, and whether the user has spent today. initData draws it with
 * default values. getConsumeData then fetches the user's record and redraws the texts, visibility
 * and grid from the reply, with a toast saying how many days remain. The two buttons open the main
 * screen with "type" 1, and the close text finishes this screen.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.adapter.KeepConsumeAdapter;
import com.privilia.app.application.AppContext;
import com.privilia.app.bean.KeepConsumeData;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.LogUtils;
import com.privilia.library.util.NetWorkUtils;
import com.privilia.library.util.UIManagerUtils;
import com.privilia.library.widget.HintToastUtils;
import com.privilia.library.widget.WrapGridView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_keep_consume)
public class KeepConsumeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.keep_consume_close)
	private TextView mCloseBut;
	@ViewInject(R.id.keep_consume_three_days)
	private TextView mThreeDay;
	@ViewInject(R.id.keep_consume_five_days)
	private TextView mFiveDay;
	@ViewInject(R.id.keep_consume_top_button)
	private ImageView mTopBut;
	@ViewInject(R.id.keep_consume_top_text)
	private TextView mTopText;
	@ViewInject(R.id.keep_consume_gridView)
	private WrapGridView mGridView;
	@ViewInject(R.id.keep_consume_bottom_button)
	private TextView mBottomBut;
	
	@ViewInject(R.id.keep_consume_is_consume)
	private TextView mIsConsumeState;

	/**
	 * Consecutive day count; 0 until the server replies, and used to build the grid adapter.
	 */
	private int mDays;
	/**
	 * 0 shows the state text, 1 hides it; other values leave its visibility unchanged.
	 */
	private int mIsConsume;

	@Override
	protected String setTitleContent() {
		return null;
	}

	@Override
	protected void initListener() {
		mCloseBut.setOnClickListener(this);
		mTopBut.setOnClickListener(this);
		mBottomBut.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mMain = 1;//当前界面
		getWindow().setGravity(Gravity.CENTER);//设置对话框位置
		mTitleBar.setVisibility(View.GONE);     //无标题栏
		mCloseBut.setTypeface(AppContext.getMovieIcon());
		mCloseBut.setText(R.string.movie_cancel);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		setWindowBackground("#00000000");
		// No reply has arrived at this point, so mIsConsume is still its default 0 and the state
		// text starts visible.
		if(mIsConsume==0) {
			mIsConsumeState.setVisibility(View.VISIBLE);
		} else if(mIsConsume==1) {
			mIsConsumeState.setVisibility(View.INVISIBLE);
		}

		// Built with mDays still 0; getConsumeData replaces this adapter once the count is known.
		KeepConsumeAdapter mAdapter = new KeepConsumeAdapter(this, mDays);
		mGridView.setAdapter(mAdapter);
		getConsumeData();//从接口获取数据
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.keep_consume_close:
			UIManagerUtils.getAppManager().finishActivity(this);
			break;
		// Only the top button sends an analytics event; the bottom button opens the same screen
		// without one.
		case R.id.keep_consume_top_button:
			SubmitEvent(EventKey.Activity_GoConsumption);
			startActivity(new Intent(KeepConsumeActivity.this, MainActivity.class).putExtra("type", 1));
			break;
		case R.id.keep_consume_bottom_button:
			startActivity(new Intent(KeepConsumeActivity.this, MainActivity.class).putExtra("type", 1));
			break;
		}
	}

	//获取连续消费天送积分
	public void getConsumeData() {
		// With no connection, only a toast is shown and the screen keeps its default values.
		if (!NetWorkUtils.isConnected(KeepConsumeActivity.this)) {
			showToast("网络异常");
		} else {
			HttpRequestHelper.newInstance().getAward(SharePreUtils.newInstance(this).getUserId(),
					new HttpCallback(KeepConsumeData.class) {
						@Override
						public void onSuccess(Response response, ReturnData data, List dao) {
							super.onSuccess(response, data, dao);
							// Each record in the list overwrites the same views, so with several
							// records the last one decides what is shown.
							if ("0".equals(data.ReturnCode)) {
								List<KeepConsumeData> dataList = dao;
								for (KeepConsumeData consumeData : dataList) {
									// getIsConsume drives the top button and text swap, while
									// getIsExpense below drives the state text; the two flags are
									// read separately.
									if (consumeData.getIsConsume() == 1) {
										mTopBut.setVisibility(View.INVISIBLE);
										mTopText.setVisibility(View.VISIBLE);
									} else {
										mTopBut.setVisibility(View.VISIBLE);
										mTopText.setVisibility(View.INVISIBLE);
									}
									// Each range string needs at least one "-": a value such as
									// "3-10" becomes "连续消费3天送积分10分".
									String[] threeStr = consumeData.getThreeDays().split("-");
									mThreeDay.setText("连续消费" + threeStr[0] + "天送积分" + threeStr[1] + "分");
									String[] fiveStr = consumeData.getFiveDays().split("-");
									mFiveDay.setText("连续消费" + fiveStr[0] + "天送积分" + fiveStr[1] + "分");
									mIsConsume = consumeData.getIsExpense();
									if(mIsConsume==0) {
										mIsConsumeState.setVisibility(View.VISIBLE);
									} else if(mIsConsume==1) {
										mIsConsumeState.setVisibility(View.INVISIBLE);
									}
									
									mDays = consumeData.getExpeseDay();
									LogUtils.i("当前连续消费的天数"+"\t"+mDays+"\t\t是否消费"+"\t"+consumeData.getIsConsume());
									// The toast gives the days left: 1 day gives "还差2天可获得10积分" and
									// 4 days gives "还差1天可获得20积分". At exactly 5 the text depends on
									// mIsConsume, and above 5 no toast is shown.
									if (mDays < 3) {
										HintToastUtils.showToast(KeepConsumeActivity.this, "还差" + (3 - mDays) + "天可获得10积分");
									} else if (mDays >= 3 && mDays < 5) {
                                        HintToastUtils.showToast(KeepConsumeActivity.this, "还差" + (5 - mDays) + "天可获得20积分");
									} else if (mDays == 5) {
											if(mIsConsume==0) {
												 HintToastUtils.showToast(KeepConsumeActivity.this, "还差1天可获得20积分");
											} else if(mIsConsume==1) {
												 HintToastUtils.showToast(KeepConsumeActivity.this, "完成连续消费5天获得20积分，明天可再接再厉");
											}
									}
									// A new adapter built with the fetched day count redraws the
									// grid.
									KeepConsumeAdapter mAdapter = new KeepConsumeAdapter(KeepConsumeActivity.this, mDays);
									mGridView.setAdapter(mAdapter);

								}
							}
						}

						@Override
						public void onError(Request request, IOException e, String errorCode) {
							// Errors only go to the base callback; the dialog keeps whatever it
							// already shows.
							super.onError(request, e, errorCode);
						}
					});
		}
	}
}
