/*
 * Order list with pull-to-refresh in both directions. Pull-down resets mPage to 1 and reloads;
 * pull-up increments it and appends. loadOrders sends the user ID, page and order ID, and its
 * callback clears the list only for page 1. Any failure on a later page steps mPage back, so the
 * same page is requested again next time.
 */
package com.privilia.app.activity;

import android.view.View;

import com.privilia.app.R;
import com.privilia.app.adapter.OrderListAdapter;
import com.privilia.app.bean.OrderData;
import com.privilia.app.bean.OrderListData;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.refresh.PullToRefreshBase;
import com.privilia.library.refresh.PullToRefreshListView;
import com.privilia.library.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订单：下拉刷新第一页，上拉加载下一页；带 "order" 时只查该订单
 */
@ContentView(R.layout.activity_user_order)
public class UserOrderActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.user_order_list)
    private PullToRefreshListView mListView;
    private OrderListAdapter mAdapter;
    /**
     * The adapter holds this same list, so changes here show after notifyDataSetChanged().
     */
    private List<OrderListData> mData = new ArrayList<>();
    private String mOrderId;

    @Override
    protected String setTitleContent() {
        return "我的订单";
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
        mOrderId = getIntent().getStringExtra("order");
        if (mOrderId == null) {
            // A missing extra becomes "", so the request always gets a string.
            mOrderId = "";
        }
        mAdapter = new OrderListAdapter(mContext, mData);
        mListView.setOnRefreshListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
        // No request is sent here; loading happens only through the refresh callbacks below.
        mListView.setRefreshing(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPage = 1;
        loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is incremented before the request, and the callback undoes this if the page
        // fails.
        mPage++;
        loadOrders();
    }

    /**
     * getnum 为页码
     */
    private void loadOrders() {
        HttpRequestHelper.newInstance().getOrderList(SharePreUtils.newInstance(mContext).getUserId(), mPage, mOrderId,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        OrderData data = JSONUtils.getObject(json, OrderData.class);
                        if (data != null && data.getReturnCode() == 0) {
                            // Page 1 replaces the list, so a refresh does not duplicate rows;
                            // later pages append.
                            if (mPage == 1) {
                                mData.clear();
                            }
                            mData.addAll(data.getOrders());
                            mAdapter.notifyDataSetChanged();
                        } else if (data != null && data.getReturnCode() == 110) {
                            // Return code 110 is shown as no more orders.
                            showToast("暂无更多订单");
                        }
                        // a failed pull-up goes back to the page it came from
                        if ((data == null || data.getReturnCode() != 0) && mPage > 1) {
                            // For example, on page 3 a pull-up asks for page 4. If that returns
                            // 110, mPage goes back to 3 and the next pull-up asks for 4 again.
                            // Page 1 is never decremented.
                            mPage--;
                        }
                        // Called on every outcome so that the refresh indicator always stops.
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onError(String errorCode) {
                        super.onError(errorCode);
                        // A network error rolls the page back in the same way.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mListView.onRefreshComplete();
                    }
                });
    }
}
