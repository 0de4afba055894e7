/*
 * Lets a user choose a new password for the account whose id arrives in the launching intent.
 * onClick checks that both fields are filled, equal and well formed, then setPwd sends the id with
 * an MD5 hash of the password plus a fixed string. The password passes from onClick to setPwd
 * through the pwdStr field, so setPwd relies on onClick having set it first.
 */
package com.privilia.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privilia.app.R;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.http.MD5Util;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.NetWorkUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setpwd)
public class SetNewPwdActivity extends BaseActivity implements View.OnClickListener {
    String userid = "";

    @ViewInject(R.id.newPwd)
    private EditText newPwd;

    @ViewInject(R.id.newPwd2)
    private EditText newPwd2;

    String pwdStr = "";

    @ViewInject(R.id.okPwd)
    private Button okPwd;

    /**
     * Accepts only a whole string of 6 to 16 ASCII letters or digits, because matches() must cover
     * the entire input: "abc123" passes, "abc12" is too short and "abc_123" fails on the
     * underscore. Empty or null input returns false before the regex runs.
     */
    public static boolean isPWDNO(String pwdstr) {
        String pwdRegex = "^[0-9a-zA-Z]{6,16}";
        if (TextUtils.isEmpty(pwdstr)) {
            return false;
        }
        return pwdstr.matches(pwdRegex);
    }

    @Override
    protected String setTitleContent() {
        return "新密码";
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
        // The launching intent must carry a "userid" extra, which names the account whose password
        // is set.
        userid = getIntent().getExtras().getString("userid");
        okPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        pwdStr = newPwd.getText().toString();
        String pwdStr2 = newPwd2.getText().toString();
        if (v.getId() == R.id.okPwd) {
            if (GeneralUtils.isNull(pwdStr)) {
                showToast("请输入新密码");
            } else if (GeneralUtils.isNull(pwdStr2)) {
                showToast("请再次输入新密码");
            } else if (pwdStr.equals(pwdStr2)) {
                if (isPWDNO(pwdStr)) {
                    SubmitEvent(EventKey.SetNewPassword);
                    setPwd();
                } else {
                    showToast("密码格式错误");
                }
            } else {
                showToast("两次密码不一致");
            }
        }
    }

    private void setPwd() {
        if (NetWorkUtils.isConnected(this)) {
            HttpRequestHelper.newInstance().setNewPwd(userid, MD5Util.encodeByMD5(pwdStr + "YOUR_PASSWORD_SALT"), new HttpCallback(ReturnData.class) {
                @Override
                public void onError(Request request, IOException error, String code) {
                    super.onError(request, error, code);
                }

                @Override
                public void onSuccess(Response response, ReturnData returnData, List dao) {
                    super.onSuccess(response, returnData, dao);
                    // Only code "0" counts as success and opens the login screen; this callback
                    // adds no message for other codes.
                    if (returnData.ReturnCode.equals("0")) {
                        showToast("修改密码成功");
                        goIntent(LoginActivity.class);
                    }
                }
            });
            // Returning here keeps the offline toast below from showing after a request was sent.
            return;
        }
        showToast("网络异常");
    }
}
