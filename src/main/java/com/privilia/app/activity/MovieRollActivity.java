/*
 * Shows the user's movie coupons in a list that pages through a server query, ten items per
 * request. A pull-down reloads page 1 and replaces the list, while a pull-up asks for the next
 * page and appends it. loadMovieRollData handles both, and its callback shares startPage, dataList
 * and isInit with the rest of the activity. Once any earlier request has answered, onResume
 * reloads page 1.
 */
package com.privilia.app.activity;

import android.view.View;

import com.privilia.app.R;
import com.privilia.app.adapter.MovieRollAdapter;
import com.privilia.app.bean.MoiveRollData;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.refresh.PullToRefreshBase;
import com.privilia.library.refresh.PullToRefreshListView;
import com.privilia.library.util.NetWorkUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的电影券
 */
@ContentView(R.layout.activity_user_movie_roll)
public class MovieRollActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.movie_content_list)
	private PullToRefreshListView mListView;
	private MovieRollAdapter mAdapter;
	/**
	 * Paging state: startPage is the 1-based page last loaded, and isInit stays 0 until the
	 * first response or error arrives.
	 */
	private List<MoiveRollData> dataList = new ArrayList<MoiveRollData>();
	private int startPage = 1;
	private int isInit = 0;

	@Override
	protected String setTitleContent() {
		return "我的电影券";
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

		mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
		mListView.setOnRefreshListener(this);
		// initData never calls loadMovieRollData, and onResume skips loading while isInit is 0, so
		// the first page depends on this refresh reaching the listener registered just above.
		mListView.setRefreshing(true);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter starts with the same list object, but a pull-down later replaces dataList,
		// so each response passes its list to update explicitly.
		mAdapter = new MovieRollAdapter(this, dataList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadMovieRollData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadMovieRollData(false);
	}

	private void loadMovieRollData(final boolean upOrdown) {

		// Offline, startPage is left unchanged and only the refresh indicator is closed.
		if (!NetWorkUtils.isConnected(MovieRollActivity.this)) {
			showToast("网络异常");
			mListView.onRefreshComplete();
			return;
		}

		// Pulling up advances to the next page, with 10 items per page; a pull-down goes back to
		// page 1. A failed pull-up goes back to the page it came from.
		if (!upOrdown) {
			startPage++;
		} else {
			startPage = 1;
		}

		// The user id comes from shared preferences, and 10 is the page size.
		HttpRequestHelper.newInstance().getMovieRollList(
				SharePreUtils.newInstance(MovieRollActivity.this).getUserId(),
				startPage, 10, new HttpCallback(MoiveRollData.class) {

					@Override
					public void onSuccess(Response response,
							ReturnData returnData, List dao) {
						super.onSuccess(response, returnData, dao);
						isInit = 1;
						if ("0".equals(returnData.ReturnCode)) {
							List<MoiveRollData> detailData = dao;
							if (upOrdown) {
								dataList.clear();
								// After a reload the field points at the response list itself, so
								// later pull-ups append to that list.
								dataList = detailData;
								mAdapter.update(detailData);
								mListView.onRefreshComplete();
							} else {
								// For example, page 1 gave 10 items and the pull-up to page 2 adds
								// 10 more, so the adapter now shows 20.
								dataList.addAll(detailData);
								mAdapter.update(dataList);
								mListView.onRefreshComplete();
							}
							mListView.onRefreshComplete();
						} else if ("110".equals(returnData.ReturnCode)) {
							// Code 110 keeps the current items and only tells the user there are
							// no more coupons.
							showToast("暂无更多电影券");
							mListView.onRefreshComplete();
						} else {
							dataList.clear();
							mListView.onRefreshComplete();
						}
						// For example, a pull-up from page 2 moves to page 3; if that answers 110,
						// startPage goes back to 2, so the next pull-up asks for page 3 again.
						if (!"0".equals(returnData.ReturnCode) && !upOrdown) {
							startPage--;
						}

					}

					@Override
					public void onError(Request request, IOException error,
							String msg) {
						super.onError(request, error, msg);
						// Errors also mark the first load as done, so onResume will reload
						// afterwards.
						isInit = 1;
						if (!upOrdown) {
							startPage--;
						}
						mListView.onRefreshComplete();
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on first display, so this skips it then. After any response each
		// return to the screen reloads page 1.
		if (isInit != 0) {
			loadMovieRollData(true);
		}
	}
}
