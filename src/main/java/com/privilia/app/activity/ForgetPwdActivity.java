/*
 * Password-recovery screen for the phone number passed in the intent extras. get_code requests an
 * SMS with getMessage, and a "0" reply starts a 90-second TimeCount that keeps the button
 * unclickable and shows the seconds left. findPwd sends the typed code with verifyCode, and a "0"
 * reply opens SetNewPwdActivity with the phone under "userid". The loading indicator shown before
 * verification is stopped on every path, and the timer is cancelled in onDestroy.
 */
package com.privilia.app.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.library.util.NetWorkUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forgetpwd)
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.get_code)
	private TextView get_code;
	@ViewInject(R.id.mobile_code)
	private EditText mobile_code;
	@ViewInject(R.id.findPwd)
	private TextView findPwd;
	@ViewInject(R.id.textView4)
	private TextView phoneView;
	String mCode = "";
	private TimeCount time;
	private String phone;

	@Override
	protected String setTitleContent() {
		return "忘记密码";
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
		// 90000 ms total with a 1000 ms tick. With 45300 ms left, integer division shows "45S后重发".
		time = new TimeCount(90000, 1000);
		get_code.setOnClickListener(this);
		findPwd.setOnClickListener(this);
		// The intent must carry extras; only a missing "phone" value falls back to "".
		phone=getIntent().getExtras().getString("phone")==null?"":getIntent().getExtras().getString("phone");
		phoneView.setText("手机号:\t" + phone);
	}


	@Override
	public void onClick(View v) {
		// The code field is read on every click, including get_code, so verifyMessage always sends
		// the current text.
		mCode = mobile_code.getText().toString();
		switch (v.getId()) {
		case R.id.get_code:

			goCode();

			break;

		case R.id.findPwd:

			showLoding(true);
			verifyMessage();
			break;
		default:
			break;
		}
	}

	private void goCode() {
		if (!NetWorkUtils.isConnected(this)) {
			showToast("网络异常");

		} else {
			HttpRequestHelper.newInstance().getMessage(phone,
					new HttpCallback(ReturnData.class) {
						@Override
						public void onSuccess(Response response,
								ReturnData data, List dao) {
							super.onSuccess(response, data, dao);
							// Only code "0" starts the countdown; other codes and errors leave the
							// button available.
							if (data.ReturnCode.equals("0")) {
								time.start();
								showToast("短信已发送");

							}

						}

						@Override
						public void onError(Request request, IOException e,
								String errorCode) {
							super.onError(request, e, errorCode);
						}
					});
		}

	}

	private void verifyMessage() {
		if (!NetWorkUtils.isConnected(this)) {
			showToast("网络异常");
			stopLoding();

		} else {
			HttpRequestHelper.newInstance().verifyCode(phone,
					mCode, new HttpCallback(ReturnData.class) {
						@Override
						public void onSuccess(Response response, ReturnData data, List dao) {
							super.onSuccess(response, data, dao);
							if (data.ReturnCode.equals("0")) {
								Bundle mBundle = new Bundle();
								// The phone number is passed under the key "userid".
								mBundle.putCharSequence("userid", phone);
								goIntent(SetNewPwdActivity.class, mBundle);

							} else if (data.ReturnCode.equals("1201")) {
								showToast("短息验证码错误");
							}
							// Runs for every return code, so the loading indicator also closes for
							// codes other than "0" and "1201".
							stopLoding();
						}

						@Override
						public void onError(Request request, IOException e,
											String errorCode) {
							super.onError(request, e, errorCode);
							stopLoding();
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer so its ticks stop touching get_code after the screen is destroyed.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * 倒计时
	 *
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_code.setText("获取验证码");
			get_code.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickability is cleared on every tick and restored only in onFinish.
			get_code.setClickable(false);
			get_code.setText(millisUntilFinished / 1000 + "S后重发");
		}
	}
}
