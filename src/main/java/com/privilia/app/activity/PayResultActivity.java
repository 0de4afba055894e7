/*
 * Shows the outcome of a payment described by a PayBean passed in the intent. A payCode of 0
 * builds the failure screen with retry and exit buttons. Any other value builds a success screen,
 * which differs by payType: type 1 links to the order details, and any other type links to the
 * movie coupons.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.PayBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pay_result)
public class PayResultActivity extends BaseActivity {

	@ViewInject(R.id.pay_code_tv)
	private TextView mPayCodeTv;
	@ViewInject(R.id.ok_Lin)
	private LinearLayout mSettingLin;
	@ViewInject(R.id.ok_video_Lin)
	private LinearLayout mVideoLin;
	@ViewInject(R.id.ok_btn)
	private TextView mOkBtn;
	@ViewInject(R.id.exit_btn)
	private TextView mExitBtn;
	@ViewInject(R.id.pay_msg)
	private TextView mPayMsg;
	@ViewInject(R.id.go_video)
	private TextView mGoVideoTv;
	@ViewInject(R.id.go_diyong)
	private TextView mGoTv;

	private PayBean payBean;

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
		// The extra is keyed by the bean's class name, and the layout setup below assumes it is
		// present.
		payBean = getIntent().getParcelableExtra("com.privilia.app.bean.PayBean");
		if(payBean.payCode == 0){//支付失败
			mPayCodeTv.setText("支付失败！");
			mPayMsg.setText("支付遇到问题");
			mExitBtn.setVisibility(View.VISIBLE);
			mExitBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goIntent(MainActivity.class);
				}
			});
			mOkBtn.setText("重新支付");
			mOkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retrying just goes back to the previous screen.
					onBackPressed();
				}
			});
			// This replaces the message set a few lines above, so the failure screen ends up
			// showing the order number.
			mPayMsg.setText("本次交易订单号：" + payBean.payId);
		} else {//支付成功
			mPayCodeTv.setText("支付成功！");
			if(payBean.payType == 1){
				mSettingLin.setVisibility(View.VISIBLE);
				mPayMsg.setText("本次交易订单号：" + payBean.payId);
				mGoTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the order screen for this payment id, with "pay" set to "0".
						startActivity(new Intent(PayResultActivity.this,UserOrderActivity.class).putExtra("order", payBean.payId).putExtra("pay", "0"));
					}
				});
			}else{//电影券
				mVideoLin.setVisibility(View.VISIBLE);
				// For coupons the message comes from the bean rather than the order number.
				mPayMsg.setText(payBean.payMsg);
				mGoVideoTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goIntent(MovieRollActivity.class);
					}
				});
			}
			// On success the main button always returns to the main activity, whichever panel is
			// shown.
			mOkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goIntent(MainActivity.class);
				}
			});
		}
	}


}
