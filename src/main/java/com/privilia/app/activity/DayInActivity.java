/*
 * Check-in screen. On open it requests the user's record, parsed as DayInSum, and redraws the grid
 * with the number of days signed along with the reward rules text. The button sends the sign-in
 * request, refreshes the stored points on success and closes with "daysum" set for the caller.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.adapter.DayInGridViewAdapter;
import com.privilia.app.bean.DayInSum;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.squareup.okhttp.Response;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 签到：显示签到记录；签到后返回 "daysum"，1 刚签到，2 今日已签到
 */
@ContentView(R.layout.activity_dayin)
public class DayInActivity extends BaseActivity {

    @ViewInject(R.id.dayin_reward)
    private TextView mReward;
    @ViewInject(R.id.dayin_grid)
    private GridView mGridView;
    @ViewInject(R.id.dayin_btn)
    private TextView mDayInBtn;

    @Override
    protected String setTitleContent() {
        return "签到";
    }

    @Override
    protected void initListener() {
        mDayInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitEvent(EventKey.Activity_SignIn);
                dayIn();
            }
        });
    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
        // An adapter with a count of 0 is shown at once, so the grid is not blank while the record
        // loads.
        mGridView.setAdapter(new DayInGridViewAdapter(mContext, 0));
        HttpRequestHelper.newInstance().dayIn(SharePreUtils.newInstance(mContext).getUserId(), new HttpCallback(DayInSum.class) {
            @Override
            public void onSuccess(Response response, ReturnData data, List dao) {
                super.onSuccess(response, data, dao);
                // Only return code "0" updates the screen, using the first entry of the parsed
                // list. For example, a daily reward of 5, a max day of 7 and a max reward of 10
                // give "每日签到送5积分，连续签到7天起每天送10积分".
                if ("0".equals(data.ReturnCode)) {
                    DayInSum sum = (DayInSum) dao.get(0);
                    mGridView.setAdapter(new DayInGridViewAdapter(mContext, sum.getSignCount()));
                    mReward.setText("每日签到送" + sum.getOneDayReward() + "积分，连续签到" + sum.getMaxDay()
                            + "天起每天送" + sum.getMaxDayReward() + "积分");
                }
            }
        });
    }

    private void dayIn() {
        HttpRequestHelper.newInstance().getDays(SharePreUtils.newInstance(mContext).getUserId(), new HttpCallback(ReturnData.class) {
            @Override
            public void onSuccess(Response response, ReturnData data, List dao) {
                super.onSuccess(response, data, dao);
                // "0" 签到成功，其他返回码为今日已签到
                boolean signed = "0".equals(data.ReturnCode);
                if (signed) {
                    // Points are refreshed only when this tap actually signed the user in.
                    SharePreUtils.newInstance(mContext).updataIntegral(mContext);
                }
                // Any code other than "0", not only an already-signed reply, reports 2 to the
                // caller.
                setResult(RESULT_OK, new Intent().putExtra("daysum", signed ? 1 : 2));
                finish();
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                // On a network failure the screen stays open and no result is set, so the caller
                // gets RESULT_CANCELED if the user backs out.
                showToast("网络异常");
            }
        });
    }
}
