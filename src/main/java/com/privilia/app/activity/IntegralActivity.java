/*
 * Shows the user's points total. It first puts the value cached in preferences on screen. Then,
 * for a logged-in user with a stored id, it asks the server for the current total, shows it and
 * writes it back to the cache. Tapping the details row logs an event and opens the points detail
 * screen.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.application.AppContext;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.SharedPrefsUtils;
import com.squareup.okhttp.Response;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @explain 标题名字：我的积分  XML：activity_user_integra
 */
@ContentView(R.layout.activity_user_integra)
public class IntegralActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.user_income_info_group)
    private LinearLayout mIncomeInfoGroup;  //积分详情
    @ViewInject(R.id.user_income_number)
    private TextView mIntegralNumber;  //积分数额
    @ViewInject(R.id.user_income_info_guide)
    private TextView mIncomeInfoGuide;

    @Override
    protected String setTitleContent() {
        return "我的积分";
    }

    @Override
    protected void initListener() {
        mIncomeInfoGroup.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);

        //设置文本
        mIncomeInfoGuide.setTypeface(AppContext.getGuideData());
        mIncomeInfoGuide.setText(R.string.guide);

        //设置积分存储数据  存入share中
        mIntegralNumber.setText(SharePreUtils.newInstance(IntegralActivity.this).getIntegralData());

        // Both conditions are needed: the login flag must be 1 and the user id must be non-null;
        // otherwise only the cached total is shown.
        if (SharedPrefsUtils.getInt("isLogin", 0, IntegralActivity.this) == 1 &&
                !GeneralUtils.isNull(SharePreUtils.newInstance(IntegralActivity.this).getUserId())) {
            //登录状态  获取  积分  数据
            HttpRequestHelper.newInstance().getIntegral(SharePreUtils.newInstance(IntegralActivity.this).getUserId(),
                    new HttpCallback(ReturnData.class) {
                        @Override
                            public void onSuccess(Response response, ReturnData data, List dao) {
                            super.onSuccess(response, data, dao);
                            // Only return code "0" updates the display and the cache. The total is
                            // taken as the text between the last "[" and the last "]" of Data, so
                            // "[120]" gives "120". Data must contain a "]" after the "[", or
                            // substring throws.
                            if ("0".equals(data.ReturnCode)) {
                                //截取返回的数据
                                String sums = data.Data.substring(data.Data.lastIndexOf("[") + 1, data.Data.lastIndexOf("]"));
                                //显示积分
                                mIntegralNumber.setText(sums);
                                //覆盖原来存入share中的保存数据
                                SharePreUtils.newInstance(IntegralActivity.this).putIntegralData(sums);
                            }

                        }
                    });
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_income_info_group:
                // The analytics event is sent before the detail screen is opened.
                SubmitEvent(EventKey.ME_1INTEGRAL_DETAIL);
                //跳转至积分详情
                startActivity(new Intent(IntegralActivity.this, IntegralInfoActivity.class));
                break;
        }
    }
}
