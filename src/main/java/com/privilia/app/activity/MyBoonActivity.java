/*
 * Shows the status of two welfare items, a registration reward and a data-flow reward, and lets
 * the user act on each. initData fetches both statuses once and stores them as status strings;
 * setDataStatus turns them into label text and colour. onClick reads the same strings to decide,
 * per item, whether to show a toast or open another screen.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.BoonData;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.NetWorkUtils;
import com.squareup.okhttp.Response;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的福利
 */
@ContentView(R.layout.activity_my_boon)
public class MyBoonActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.register_boon_type)
	private TextView mRegisterTv;
	@ViewInject(R.id.flow_boon_type)
	private TextView mFlowTv;

	/**
	 * Status codes: "1" claimed, "2" not claimed, "3" on the way, "4" failed. Both stay null until
	 * a successful response.
	 */
	private String mRegisterStatus;
	private String mFlowStatus;

	@Override
	protected String setTitleContent() {
		return "我的福利";
	}

	@Override
	protected void initListener() {
		mRegisterTv.setOnClickListener(this);
		mFlowTv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
		if (!NetWorkUtils.isConnected(MyBoonActivity.this)) {
			showToast("网络异常");
			return;
		}
		// The request runs only here, once per creation, and a non-zero ReturnCode leaves both
		// statuses unset.
		HttpRequestHelper.newInstance().getBoonData(
				SharePreUtils.newInstance(MyBoonActivity.this).getUserId(),
				new HttpCallback(BoonData.class) {

					@Override
					public void onSuccess(Response response,
							ReturnData returnData, List dao) {
						super.onSuccess(response, returnData, dao);
						if ("0".equals(returnData.ReturnCode)) {
							List<BoonData> dataList = dao;
							// The response list is read by position: item 0 is the registration
							// reward and item 1 the flow reward, so it needs at least two entries.
							mRegisterStatus = dataList.get(0)
									.getWelfareStatus();
							mFlowStatus = dataList.get(1).getWelfareStatus();
							setDataStatus();
						}
					}

				});

	}

	/**
	 * Runs only after both fields are set. Text colour changes only for "2" (theme colour) and "3"
	 * (blue). "1" and "4" keep the layout's colour, and any other code leaves the label as it is.
	 */
	private void setDataStatus() {
		if (mRegisterStatus.equals("1")) {
			mRegisterTv.setText("已领取");
		} else if (mRegisterStatus.equals("2")) {
			mRegisterTv.setText("未领取");
			mRegisterTv.setTextColor(getResources()
					.getColor(R.color.themes_color));
		} else if (mRegisterStatus.equals("3")) {
			mRegisterTv.setText("在路上");
			mRegisterTv.setTextColor(Color.parseColor("#0482FC"));
		}else if(mRegisterStatus.equals("4")){
			mRegisterTv.setText("领取失败");
		}

		if (mFlowStatus.equals("1")) {
			mFlowTv.setText("已领取");
		} else if (mFlowStatus.equals("2")) {
			mFlowTv.setText("未领取");
			mFlowTv.setTextColor(getResources().getColor(R.color.themes_color));
		} else if (mFlowStatus.equals("3")) {
			mFlowTv.setText("在路上");
			mFlowTv.setTextColor(Color.parseColor("#0482FC"));
		}else if(mFlowStatus.equals("4")){
			mFlowTv.setText("领取失败");
		}
	}

	@Override
	public void onClick(View v) {

		// Offline, the click is dropped before any event is recorded.
		if (!NetWorkUtils.isConnected(MyBoonActivity.this)) {
			showToast("网络异常");
			return;
		}

		// 状态可能尚未加载，为 null
		switch (v.getId()) {
		case R.id.register_boon_type://注册福利
			// The event is submitted on every click, whatever the status. Writing the constant
			// first lets a null status fall through with no action.
			SubmitEvent(EventKey.ME_4WELFARE_GETWELFARE);
			if("1".equals(mRegisterStatus)){
				showToast("已领取");
			}else if("2".equals(mRegisterStatus)){
				// Only "2" opens another screen: the main activity with type 1. Status "4" does
				// nothing.
				startActivity(new Intent(MyBoonActivity.this,MainActivity.class).putExtra("type", 1));
			}else if("3".equals(mRegisterStatus)){
				showToast("领取中");
			}
			break;
		case R.id.flow_boon_type://流量计福利
			SubmitEvent(EventKey.ME_4WELFARE_GETWELFARE);
			if("1".equals(mFlowStatus)){
				showToast("已领取");
			}else if("2".equals(mFlowStatus)){
				// An unclaimed flow reward opens the flow meter screen.
				startActivity(new Intent(MyBoonActivity.this,FlowmeterActivity.class));
			}else if("3".equals(mFlowStatus)){
				showToast("领取中");
			}
			break;

		default:
			break;
		}
	}
}
