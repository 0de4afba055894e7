/*
 * Loads the user's saved delivery address into the form, lets them pick a gender and saves the
 * edited address. initData calls userPreAddress, which fills the fields from each returned record
 * and stores it through SharePreUtils.putAddress, so with several records the last one wins. The
 * sex field holds 0 after the man button, 1 after the woman button and 2 for not chosen, and is
 * shared by the loaded data, the two gender buttons and the save check. updatePreAddress validates
 * the fields in a fixed order, sends them with the user id and finishes the screen on code "0".
 */
package com.privilia.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.bean.UserAddressData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.NetWorkUtils;
import com.privilia.library.util.StringUtils;
import com.privilia.library.util.UIManagerUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人中心-地址管理
 */
@ContentView(R.layout.activity_setting_address)
public class SettingAddressActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.user_update_pre_name)
	private EditText mNameEdit;
	@ViewInject(R.id.user_update_pre_man)
	private TextView mManTv;
	@ViewInject(R.id.user_update_pre_woman)
	private TextView mWoManTv;
	@ViewInject(R.id.user_update_pre_address)
	private EditText mAdressEdit;
	@ViewInject(R.id.user_update_pre_phone)
	private EditText mPhoneEdit;
	@ViewInject(R.id.user_update_pre_code)
	private EditText mCodeEdit;
	@ViewInject(R.id.user_update_pre_address_save)
	private TextView mSave;

	/**
	 * Starts at 2, the value updatePreAddress rejects, so saving without a loaded gender or a tap
	 * asks the user to pick one.
	 */
	private int sex = 2;

	@Override
	protected String setTitleContent() {
		return "我的地址";
	}

	@Override
	protected void initListener() {

		mManTv.setOnClickListener(this);
		mWoManTv.setOnClickListener(this);
		mSave.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
		userPreAddress();
	}

	private void userPreAddress() {
		HttpRequestHelper
				.newInstance()
				.getUserAddress(
						SharePreUtils.newInstance(this).getUserId(),
						new HttpCallback(
								UserAddressData.class) {

							@Override
							public void onError(Request request,
									IOException error, String code) {
								super.onError(request, error, code);
							}

							@Override
							public void onSuccess(Response response,
									ReturnData returnData, List dao) {
								super.onSuccess(response, returnData, dao);

								// Only code "0" fills the form; the dao list is read as
								// UserAddressData records, matching the class given to the
								// callback.
								if ("0".equals(returnData.ReturnCode)) {
									List<UserAddressData> dataList = dao;

									for (UserAddressData data : dataList) {
										mNameEdit.setText(data.getName());
										mAdressEdit.setText(data.getAddr());
										mPhoneEdit.setText(data.getMobile());
										mCodeEdit.setText(data.getZipCode());

										sex = data.getGender();

										// Gender 0 or 1 highlights just that button with the
										// selector drawable; any other value draws both buttons
										// with the plain select drawable.
										if (sex == 0) {
											mManTv.setBackgroundDrawable(getResources()
                                            .getDrawable(
                                            R.drawable.draw_setting_button_selector));
										} else if (sex == 1) {
											mWoManTv.setBackgroundDrawable(getResources()
                                            .getDrawable(
                                            R.drawable.draw_setting_button_selector));
										} else {
											mManTv.setBackgroundDrawable(getResources()
                                                    .getDrawable(R.drawable.draw_setting_button_select));
                                            mWoManTv.setBackgroundDrawable(getResources()
                                                    .getDrawable(R.drawable.draw_setting_button_select));
										}
										SharePreUtils.newInstance(
												SettingAddressActivity.this)
												.putAddress(data);
									}
								}
							}
						});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_update_pre_man:
            // Each tap sets both backgrounds so only the tapped button looks selected, then
            // records the choice in sex.
            mManTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_setting_button_selector));
			mWoManTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_setting_button_select));
			sex = 0;
			break;
		case R.id.user_update_pre_woman:
			mManTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_setting_button_select));
			mWoManTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_setting_button_selector));
			sex = 1;
			break;
		case R.id.user_update_pre_address_save:
			SubmitEvent(EventKey.ME_5SETTING_0ADDR_CONFIRM);
			updatePreAddress(sex);
			break;
		default:
			break;
		}
	}

	private void updatePreAddress(int sex) {
		// Connectivity is checked before any field, so an offline user sees the network toast even
		// with an empty form.
		if (!NetWorkUtils.isConnected(this)) {
			showToast("网络异常");
			return;
		}

		String name = mNameEdit.getText().toString();
		String address = mAdressEdit.getText().toString();
		String phone = mPhoneEdit.getText().toString();
		String code = mCodeEdit.getText().toString();

		// Validation stops at the first failure: name, gender, address, phone presence and format,
		// then zip presence and format.
		if (GeneralUtils.isNull(name)) {
			showToast("收货人姓名不能为空");
			return;
		}
		if (sex == 2) {
			showToast("请选择性别");
			return;
		}
		if (GeneralUtils.isNull(address)) {
			showToast("收货地址不能为空");
			return;
		}
		if (GeneralUtils.isNull(phone)) {
			showToast("手机号不能为空");
			return;
		}
		if (!StringUtils.isMobileNo(phone)) {
			showToast("手机号格式不正确");
			return;
		}
		if (GeneralUtils.isNull(code)) {
			showToast("邮编不能为空");
			return;
		}
		if (!StringUtils.isZipNO(code)) {
			showToast("邮编格式不正确");
			return;
		}
		showLoding("修改中", true);
		// Gender is sent as text, for example "1" for sex 1, after the user id, name, phone,
		// address and zip.
		HttpRequestHelper.newInstance().getUpdatePreAddress(
				SharePreUtils.newInstance(this).getUserId(), name, phone,
				address, code, String.valueOf(sex),
				new HttpCallback(ReturnData.class) {

					@Override
					public void onError(Request request, IOException error,
							String code) {
						super.onError(request, error, code);
						showToast("修改失败");
						stopLoding();
					}

					@Override
					public void onSuccess(Response response, ReturnData returnData,
							List dao) {
						super.onSuccess(response, returnData, dao);
						if ("0".equals(returnData.ReturnCode)) {
							// On success the current activity is closed through the app manager
							// before the toast; any other code keeps the form open for another
							// try.
							UIManagerUtils.getAppManager().finishActivity();
							showToast("修改成功");
						} else {
							showToast("修改失败");
						}
						// Runs on both outcomes to dismiss the dialog opened by showLoding.
						stopLoding();
					}
				});
	}
}
