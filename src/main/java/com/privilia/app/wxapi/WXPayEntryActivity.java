/*
 * Registers the app with the WeChat API, then asks the server for an order and shows a loading
 * dialog while it waits. The order reply either sends a PayReq to WeChat or, on a bad reply or a
 * network error, shows a toast and closes the screen. WeChat returns its result as a new intent,
 * which onNewIntent passes to the API, and the API calls onResp. mOrder and shopType are kept in
 * fields because that result arrives long after initData has returned.
 */
package com.privilia.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privilia.app.R;
import com.privilia.app.activity.BaseActivity;
import com.privilia.app.activity.PayResultActivity;
import com.privilia.app.bean.FoodBean;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.bean.OrderBean;
import com.privilia.app.bean.PayBean;
import com.privilia.app.bean.UserData;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.JSONUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.view.annotation.ContentView;

/**
 * 微信支付：先下单（shopType 1 商品，2 电影票），再用订单的支付号调起微信支付，支付结果交给 PayResultActivity
 */
@ContentView(R.layout.activity_wxpay_entry)
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Placeholder value; WeChat pay needs it replaced with the real app id.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;
    private int shopType;
    /**
     * The order callback sets this field and onResp reads it, so an order has to be created before
     * WeChat replies.
     */
    private OrderBean mOrder;

    @Override
    protected String setTitleContent() {
        return "支付";
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        // This lets the API route any WeChat result already carried by the launching intent to
        // onReq or onResp.
        api.handleIntent(getIntent(), this);

        FoodBean food = getIntent().getParcelableExtra(FoodBean.class.getName());
        FoodHome foodHome = getIntent().getParcelableExtra(FoodHome.class.getName());
        // Missing extras mean a count of one and a goods order.
        int count = getIntent().getIntExtra("count", 1);
        shopType = getIntent().getIntExtra("shopType", 1);
        UserData user = SharePreUtils.newInstance(mContext).getUserData();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                stopLoding();
                mOrder = JSONUtils.getObject(json, OrderBean.class);
                // returnCode 0 marks a created order. A null mOrder means the reply did not parse
                // as an OrderBean, and that case is treated as a failed order.
                if (mOrder != null && mOrder.getReturnCode() == 0) {
                    PayReq req = new PayReq();
                    req.appId = APP_ID;
                    // The order's message id is sent to WeChat as the prepay id.
                    req.prepayId = mOrder.getMsgID();
                    req.packageValue = "Sign=WXPay";
                    api.sendReq(req);
                } else {
                    showToast("下单失败");
                    finish();
                }
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                stopLoding();
                showToast("连接失败");
                finish();
            }
        };
        // Both callbacks close this dialog before anything else.
        showLoding(true);
        if (shopType == 2) {
            HttpRequestHelper.newInstance().createVideoOrder(user, food, count, callback);
        } else {
            HttpRequestHelper.newInstance().createOrder(user, foodHome, food, count, 0, callback);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent() calls return it. The API then reads it
        // and calls onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayBean payBean = new PayBean();
            payBean.payId = mOrder.getOrderID();
            // errCode 0 is WeChat's success code. Any other code, including a cancel, is passed on
            // as payCode 0.
            payBean.payCode = resp.errCode == 0 ? 1 : 0;
            payBean.payType = shopType;
            payBean.payMsg = mOrder.getReturnMsg();
            Bundle bundle = new Bundle();
            bundle.putParcelable(PayBean.class.getName(), payBean);
            // The screen finishes after starting the result screen, so Back does not return to the
            // payment page.
            goIntent(PayResultActivity.class, bundle);
            finish();
        }
    }
}
