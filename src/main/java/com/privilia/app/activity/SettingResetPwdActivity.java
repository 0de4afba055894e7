/*
 * Lets a logged-in user change the password by entering the old one and the new one twice. The
 * save button reads the three fields and passes them to updatePwd, which checks connectivity and
 * each field before sending the stored user name with MD5 hashes of both passwords, each with the
 * same fixed string appended. Code "0" logs the user out and opens the login screen; code "1203"
 * reports a wrong old password.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.MD5Util;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.NetWorkUtils;
import com.privilia.library.util.SharedPrefsUtils;
import com.privilia.library.util.StringUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setting_reset_password)
public class SettingResetPwdActivity extends BaseActivity {
	@ViewInject(R.id.setting_reset_pwd_old_password)
	private EditText mOldEditPwd;
	@ViewInject(R.id.setting_reset_pwd_new_password)
	private EditText mNewEditPwd;
	@ViewInject(R.id.setting_reset_pwd_again_new_password)
	private EditText mNewAganEditPwd;
	@ViewInject(R.id.setting_reset_pwd_ok_update)
	private TextView mSaveBut;

	@Override
	protected String setTitleContent() {
		return "修改密码";
	}

	@Override
	protected void initListener() {
		mSaveBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubmitEvent(EventKey.ME_5SETTING_1RESETPWD);
				String oldPwd = mOldEditPwd.getText().toString();
				String newPwd = mNewEditPwd.getText().toString();
				String newAganPwd = mNewAganEditPwd.getText().toString();
				updatePwd(oldPwd, newPwd, newAganPwd);
			}
		});
	}

	private void updatePwd(String oldPwd, String newPwd, String newAganPwd) {

		if (!NetWorkUtils.isConnected(this)) {
			showToast("网络异常");
			return;
		}

		if (GeneralUtils.isNull(oldPwd)) {
			showToast("原始密码不能为空");
			return;
		}
		// The old password gets the same StringUtils.isNumberLetter and length checks as the new
		// one, so a malformed entry is rejected without a request.
		if (!StringUtils.isNumberLetter(oldPwd)) {
			showToast("原始密码有误");
			return;
		}
		// Length bounds are inclusive: 6 and 20 characters pass, 5 or 21 fail, a wider range than
		// the 6 to 16 SetNewPwdActivity accepts.
		if (oldPwd.length() < 6 || oldPwd.length() > 20) {
			showToast("原始密码有误");
			return;
		}
		if (GeneralUtils.isNull(newPwd)) {
			showToast("新密码不能为空");
			return;
		}
		if (!StringUtils.isNumberLetter(newPwd)) {
			showToast("密码只能为字母或数字");
			return;
		}
		if (newPwd.length() < 6 || newPwd.length() > 20) {
			showToast("新密码必须是6~20位字符");
			return;
		}
		if (GeneralUtils.isNull(newAganPwd)) {
			showToast("请再次输入新密码");
			return;
		}
		if (newAganPwd.length() < 6 || newAganPwd.length() > 20) {
			showToast("新密码有误");
			return;
		}
		if (!StringUtils.isNumberLetter(newAganPwd)) {
			showToast("密码只能为字母或数字");
			return;
		}

		// Equality is checked last, so a mismatch is reported only after both entries pass the
		// format checks.
		if (!newPwd.equals(newAganPwd)) {
			showToast("两次密码不一致");
			return;
		}
		// The loading dialog is dismissed by stopLoding in both callbacks.
		showLoding("修改中", true);
		HttpRequestHelper
				.newInstance()
				.getResetPwd(
						SharePreUtils.newInstance(this).getUserName(),
						MD5Util.encodeByMD5(oldPwd + "YOUR_PASSWORD_SALT"),
						MD5Util.encodeByMD5(newPwd + "YOUR_PASSWORD_SALT"),
						new HttpCallback(ReturnData.class) {

							@Override
							public void onError(Request request,
									IOException error, String code) {
								super.onError(request, error, code);
								stopLoding();
							}

							@Override
							public void onSuccess(Response response,
									ReturnData returnData, List dao) {
								super.onSuccess(response, returnData, dao);
								if ("0".equals(returnData.ReturnCode)) {
									showToast("修改成功,请用新密码登录");

									// Log out so the user signs in again with the new password
									SharedPrefsUtils.putInt("isLogin", 0,
											getApplicationContext());
									SharePreUtils
											.newInstance(
													getApplicationContext())
											.clearUserData();

									// The login screen is opened and this one finished, so back
									// navigation does not return here after the login flag was
									// cleared.
									startActivity(new Intent(SettingResetPwdActivity.this, LoginActivity.class));
									finish();
									
								} else if ("1203".equals(returnData.ReturnCode)) {
									showToast("原始密码错误");
								} else {
									showToast("修改失败");
								}
								stopLoding();
							}
						});

	}

	@Override
	protected void initData() {
		mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
	}
}
