/*
 * Shows the user's points detail as a pull-to-refresh list filled from the server in pages of 20.
 * Pulling down calls loadIntegralData(true), which resets to page 1 and replaces the rows; pulling
 * up calls it with false, which moves to the next page and appends. startPage and dataList are
 * shared by the refresh callbacks and the asynchronous HTTP callback, and every path, including
 * the offline check, ends with onRefreshComplete so the list leaves its refreshing state.
 */
package com.privilia.app.fragment.user;

import com.privilia.app.R;
import com.privilia.app.adapter.ExpendIntegralAdapter;
import com.privilia.app.bean.IntegralDetailData;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.fragment.BaseFragment;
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

import org.xutils.view.annotation.ViewInject;

public class ExpendIntegralFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.include1_list)
	private PullToRefreshListView pullToRefreshListView; // 下拉刷新
	private ExpendIntegralAdapter mAdapter;
	private List<IntegralDetailData> dataList = new ArrayList<IntegralDetailData>();
	/**
	 * 1-based number of the last page requested; reset to 1 on refresh and advanced by load-more.
	 */
	private int startPage = 1;

	@Override
	protected int initView() {
		return R.layout.fragment_integral_list;
	}

	@Override
	protected void initData() {
		// 下拉刷新
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setRefreshing(true);
		// Mode BOTH enables pulling both ways, which is how gestures reach the two callbacks of
		// OnRefreshListener2 below.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter starts over dataList, the list that load-more later appends to.
		mAdapter = new ExpendIntegralAdapter(getActivity(), dataList);
		pullToRefreshListView.setAdapter(mAdapter);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadIntegralData(true);
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadIntegralData(false);
	}

	/**
	 * 获取用户积分明细
	 * 
	 * @param upOrDown true 刷新第一页, false 加载下一页
	 */
	private void loadIntegralData(final boolean upOrDown) {
		// When offline the page counter is left alone, so a later load-more still asks for the
		// next page not yet shown.
		if (!NetWorkUtils.isConnected(getActivity())) {
			showToast("网络异常");
			pullToRefreshListView.onRefreshComplete();
			return;
		}
		// Example: after two successful load-mores startPage is 3; a pull-down sets it back to 1.
		if (!upOrDown) {
			startPage++;
		} else {
			startPage = 1;
		}
		// Pages are requested 20 rows at a time; startPage is already advanced or reset to 1
		// before the call, so a failed load-more steps it back.
		HttpRequestHelper.newInstance().getIntegralDetailList(
				SharePreUtils.newInstance(getActivity()).getUserId(),
				startPage, 20, new HttpCallback(IntegralDetailData.class) {
					@Override
					public void onSuccess(Response response, ReturnData data,
							List dao) {
						super.onSuccess(response, data, dao);
						// Only ReturnCode "0" counts as success; any other code is handled like an
						// error.
						if ("0".equals(data.ReturnCode)) {
							List<IntegralDetailData> detailData = dao;
							if (upOrDown) {// 下拉刷新最新
								dataList.clear();
								// From here dataList refers to the list delivered by this
								// callback, so the next load-more appends to it.
								dataList = detailData;
								mAdapter.update(detailData);
								pullToRefreshListView.onRefreshComplete();
							} else {
								// Load-more grows the accumulated list and hands the whole list to
								// the adapter.
								dataList.addAll(detailData);
								mAdapter.update(dataList);
								pullToRefreshListView.onRefreshComplete();
							}
							pullToRefreshListView.onRefreshComplete();
						} else {
							if (!upOrDown) {
								// Example: a pull-up moved startPage from 2 to 3; stepping back to
								// 2 makes the next pull-up ask for page 3 again.
								startPage--;
							}
							pullToRefreshListView.onRefreshComplete();
						}
					}

					@Override
					public void onError(Request request, IOException e,
							String errorCode) {
						super.onError(request, e, errorCode);
						if (!upOrDown) {
							startPage--;
						}
						pullToRefreshListView.onRefreshComplete();
					}
				});
	}
}
