/*
 * Lists the points a user has earned, paging 20 rows at a time into a pull-to-refresh list.
 * Pull-down reloads page 1 and replaces the rows; pull-up moves to the next page and appends them.
 * The page counter changes before the request is sent, and the callbacks undo a pull-up whose
 * response is not ReturnCode "0". No connectivity check comes before the request here.
 */
package com.privilia.app.fragment.user;

import com.privilia.app.R;
import com.privilia.app.adapter.GetIntegralAdapter;
import com.privilia.app.bean.GetIntegralDetailData;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.fragment.BaseFragment;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.refresh.PullToRefreshBase;
import com.privilia.library.refresh.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GetIntegralFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.include1_list)
	private PullToRefreshListView pullToRefreshListView; // 下拉刷新
	private GetIntegralAdapter mAdapter;
	/**
	 * Shared with the HTTP callback; it is cleared and replaced on refresh and appended to on
	 * load-more.
	 */
	private List<GetIntegralDetailData> dataList = new ArrayList<GetIntegralDetailData>();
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
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter starts over dataList, so appended rows reach it through update.
		mAdapter = new GetIntegralAdapter(getActivity(), dataList);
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
		// Example: from page 1 a pull-up makes it 2; a pull-down at any point returns it to 1.
		if (!upOrDown) {
			startPage++;
		} else {
			startPage = 1;
		}
		// Requests 20 rows per page, using the page number set just above; a failed load-more
		// steps it back.
		HttpRequestHelper.newInstance().getGetIntegralDetailList(
				SharePreUtils.newInstance(getActivity()).getUserId(),
				startPage, 20,
				new HttpCallback(GetIntegralDetailData.class) {
					@Override
					public void onSuccess(Response response, ReturnData data,
							List dao) {
						super.onSuccess(response, data, dao);
						if ("0".equals(data.ReturnCode)) {
							List<GetIntegralDetailData> detailData = dao;
							if (upOrDown) {// 下拉刷新最新
								dataList.clear();
								// After this, dataList points at the callback's list, and later
								// load-mores append to it.
								dataList = detailData;
								mAdapter.update(detailData);
								pullToRefreshListView.onRefreshComplete();
							} else {
								dataList.addAll(detailData);
								mAdapter.update(dataList);
								pullToRefreshListView.onRefreshComplete();
							}
							pullToRefreshListView.onRefreshComplete();
						} else if ("110".equals(data.ReturnCode)) {
							// Code "110" has its own branch but ends the same way as any other
							// non-zero code.
							pullToRefreshListView.onRefreshComplete();
						} else {
							pullToRefreshListView.onRefreshComplete();
						}
						// Runs after all three branches: any non-zero code on a load-more undoes
						// the increment, so page 3 goes back to 2 and the next pull-up asks for 3
						// again.
						if (!"0".equals(data.ReturnCode) && !upOrDown) {
							startPage--;
						}
					}

					@Override
					public void onError(Request request, IOException e,
							String errorCode) {
						super.onError(request, e, errorCode);
						// A refresh keeps startPage at 1; only a load-more is stepped back.
						if (!upOrDown) {
							startPage--;
						}
						pullToRefreshListView.onRefreshComplete();
					}
				});
	}
}
