/*
 * Shows a welfare-claim button whose state comes from the server. At listener setup it fetches the
 * user's welfare list, and the click handler is attached only when the second entry's status is
 * "2"; any other status shows the button as already claimed and disables it. A click requests the
 * claim, shows a toast chosen by the return code, and then disables the button.
 */
package com.privilia.app.activity;

import android.view.View;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.BoonData;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.squareup.okhttp.Response;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flowmeter)
public class FlowmeterActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.so_btn)
	private TextView mButton;
	@Override
	protected String setTitleContent() {
		return "福利";
	}

	@Override
	protected void initListener() {
		HttpRequestHelper.newInstance().getBoonData(SharePreUtils.newInstance(this).getUserId(), new HttpCallback(BoonData.class) {
			@Override
			public void onSuccess(Response response, ReturnData data, List dao) {
				super.onSuccess(response, data, dao);
				if(data!=null&&"0".equals(data.ReturnCode)){
					List<BoonData> boons=dao;
					// Only index 1 of the returned list decides the button state, and status "2"
					// is the only value that leaves the button live.
					if(boons.get(1).getWelfareStatus().equals("2")){
						mButton.setOnClickListener(FlowmeterActivity.this);
					}else {
						mButton.setBackgroundResource(R.drawable.show_exit);
						mButton.setText("已领取");
						mButton.setEnabled(false);
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		HttpRequestHelper.newInstance().getFlow(SharePreUtils.newInstance(mContext).getUserId(), new HttpCallback(ReturnData.class) {
			@Override
			public void onSuccess(Response response, ReturnData data, List dao) {
				super.onSuccess(response, data, dao);
				if (data.ReturnCode.equals("0")) {
					showToast("领取成功");
				} else {
					if(data.ReturnCode.equals("1403")){
						showToast("已领取过");
					}
				}
				// This runs after every successful response, including codes other than "0" and
				// "1403", so one attempt that reaches the server disables the button; this code
				// does not touch the button on errors.
				mButton.setBackgroundResource(R.drawable.show_exit);
				mButton.setText("已领取");
				mButton.setEnabled(false);
			}
		});
	}
}
