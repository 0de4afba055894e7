/*
 * One click handler serves four buttons: request an SMS code, log in, register and forgot
 * password. Each one validates the mobile number first, then only the inputs its action needs. An
 * accepted registration goes straight into login with the same mobile and plain password. Login
 * hashes the password, stores the user data and credentials, marks the user as logged in,
 * refreshes points, broadcasts "RefreshData" and closes.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.bean.UserData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.http.MD5Util;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.SharedPrefsUtils;
import com.privilia.library.util.StringUtils;
import com.squareup.okhttp.Response;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录；用短信验证码注册；忘记密码
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.login_mobile)
    private EditText mMobile;
    @ViewInject(R.id.login_password)
    private EditText mPassword;
    @ViewInject(R.id.login_code)
    private EditText mCode;
    @ViewInject(R.id.login_get_code)
    private TextView mGetCode;
    @ViewInject(R.id.login_btn)
    private TextView mLogin;
    @ViewInject(R.id.login_register)
    private TextView mRegister;
    @ViewInject(R.id.login_forget)
    private TextView mForget;

    @Override
    protected String setTitleContent() {
        return "登录";
    }

    @Override
    protected void initListener() {
        mGetCode.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mForget.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        String mobile = mMobile.getText().toString();
        String password = mPassword.getText().toString();
        String code = mCode.getText().toString();
        // The checks run top to bottom and the first failure wins. Forgot-password and get-code
        // need only a valid mobile, login also needs a password, and register needs a code as
        // well. For example, tapping register with a valid mobile, a password and an empty code
        // shows "请输入验证码".
        if (!StringUtils.isMobileNo(mobile)) {
            showToast("手机号格式不正确");
        } else if (v.getId() == R.id.login_forget) {
            SubmitEvent(EventKey.ForgetPassword);
            Bundle bundle = new Bundle();
            // The typed number is handed to the reset screen under "phone".
            bundle.putString("phone", mobile);
            goIntent(ForgetPwdActivity.class, bundle);
        } else if (v.getId() == R.id.login_get_code) {
            getCode(mobile);
        } else if (GeneralUtils.isNull(password)) {
            showToast("请输入密码");
        } else if (v.getId() == R.id.login_btn) {
            SubmitEvent(EventKey.Longin_denglu);
            login(mobile, password);
        } else if (GeneralUtils.isNull(code)) {
            showToast("请输入验证码");
        } else {
            // Only the register button reaches this branch, because the other three are handled
            // above.
            SubmitEvent(EventKey.Register);
            register(mobile, password, code);
        }
    }

    private void getCode(String mobile) {
        HttpRequestHelper.newInstance().getMessage(mobile, new HttpCallback(ReturnData.class) {
            @Override
            public void onSuccess(Response response, ReturnData data, List dao) {
                super.onSuccess(response, data, dao);
                // Any other return code is silent; only a network error shows a toast.
                if ("0".equals(data.ReturnCode)) {
                    showToast("短信已发送");
                }
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                showToast("网络异常");
            }
        });
    }

    /**
     * 注册成功后用同一手机号和密码登录
     */
    private void register(final String mobile, final String password, String code) {
        // A fixed string is appended to the password and the result is MD5-hashed before sending,
        // exactly as login() does. Both have to stay in step, or the login that follows
        // registration fails. The empty arguments and "0" are passed as they are.
        HttpRequestHelper.newInstance().goReg(mobile, MD5Util.encodeByMD5(password + "YOUR_PASSWORD_SALT"), code,
                mobile, "", "", "", "0", new HttpCallback(ReturnData.class) {
                    @Override
                    public void onSuccess(Response response, ReturnData data, List dao) {
                        super.onSuccess(response, data, dao);
                        if ("0".equals(data.ReturnCode)) {
                            // The raw password is passed, not the hash, because login() hashes it
                            // itself.
                            login(mobile, password);
                        } else if ("1201".equals(data.ReturnCode)) {
                            // Return code 1201 means the SMS code was wrong; every other non-zero
                            // code is reported as a generic failure.
                            showToast("短信验证码错误");
                        } else {
                            showToast("注册失败");
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        super.onError(errorCode);
                        showToast("网络异常");
                    }
                });
    }

    private void login(final String mobile, final String password) {
        // The dialog is cancelable, but dismissing it does not stop the request, and its callback
        // still runs.
        showLoding("登录中", true);
        HttpRequestHelper.newInstance().goLogin(mobile, MD5Util.encodeByMD5(password + "YOUR_PASSWORD_SALT"), "0",
                new HttpCallback(UserData.class) {
                    @Override
                    public void onSuccess(Response response, ReturnData data, List dao) {
                        super.onSuccess(response, data, dao);
                        stopLoding();
                        if ("0".equals(data.ReturnCode)) {
                            SharePreUtils utils = SharePreUtils.newInstance(mContext);
                            // The first entry of the parsed list is the logged-in user.
                            utils.putUserData((UserData) dao.get(0));
                            utils.setUserNumber(mobile);
                            // The password stored here is the one typed, not the hash.
                            utils.setUserPassword(password);
                            // isLogin is set to 1 through the library prefs helper, separately
                            // from SharePreUtils.
                            SharedPrefsUtils.putInt("isLogin", 1, mContext);
                            utils.updataIntegral(mContext);
                            // Sent before finish() so that receivers registered for the
                            // "RefreshData" action learn of the login.
                            sendBroadcast(new Intent("RefreshData"));
                            finish();
                        } else {
                            // Every non-zero login code is shown as a wrong mobile or password.
                            showToast("手机号或密码错误");
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        super.onError(errorCode);
                        stopLoding();
                        showToast("网络异常");
                    }
                });
    }
}
