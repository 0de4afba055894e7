/*
 * Settings hub that routes taps to the address, password, about and service screens, clears the
 * picture cache and logs out. The "isLogin" value in shared preferences, where 1 means logged in,
 * sets the exit button label and decides whether address, password or exit taps open the login
 * screen instead. The cache shown is the total size of the entries directly inside the
 * ConstantValue.DATA_PIC folder; cleanCache deletes those entries and refreshes the label through
 * getCache. Logout clears the flag and stored user data, broadcasts "RefreshData", opens login and
 * finishes the current activity.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.application.AppContext;
import com.privilia.app.dao.ConstantValue;
import com.privilia.app.dao.EventKey;
import com.privilia.app.utils.HintViewUtils;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.CleanManager;
import com.privilia.library.util.SharedPrefsUtils;
import com.privilia.library.util.UIManagerUtils;

import java.io.File;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.setting_set_address)
	private LinearLayout mSetAddress;
	@ViewInject(R.id.setting_reset_pwd)
	private LinearLayout mResetPwd;
	@ViewInject(R.id.setting_delete_cache)
	private LinearLayout mCache;
	@ViewInject(R.id.setting_about_we)
	private LinearLayout mAboutWe;
	@ViewInject(R.id.setting_user_service)
	private LinearLayout mUserService;
	@ViewInject(R.id.setting_exit_account)
	private TextView mExit;
	
	@ViewInject(R.id.setting_set_address_guide)
	private TextView mSetAddressGuide;
	@ViewInject(R.id.setting_reset_pwd_guide)
	private TextView mResetPwdGuide;
	@ViewInject(R.id.setting_about_we_guide)
	private TextView mAboutWeGuide;
	@ViewInject(R.id.setting_user_service_guide)
	private TextView mUserServiceGuide;
	
	@ViewInject(R.id.setting_cache_size)
	private TextView mCacheSize;
	/**
	 * Shared by getCache and cleanCache; only its direct entries are summed or deleted.
	 */
	private File file = new File(ConstantValue.DATA_PIC);

	@Override
	protected String setTitleContent() {
		return "设置";
	}

	@Override
	protected void initListener() {
		mSetAddress.setOnClickListener(this);
		mResetPwd.setOnClickListener(this);
		mCache.setOnClickListener(this);
		mAboutWe.setOnClickListener(this);
		mUserService.setOnClickListener(this);
		mExit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
		mSetAddressGuide.setTypeface(AppContext.getGuideData());
		mSetAddressGuide.setText(R.string.guide);
		mResetPwdGuide.setTypeface(AppContext.getGuideData());
		mResetPwdGuide.setText(R.string.guide);
		mAboutWeGuide.setTypeface(AppContext.getGuideData());
		mAboutWeGuide.setText(R.string.guide);
		mUserServiceGuide.setTypeface(AppContext.getGuideData());
		mUserServiceGuide.setText(R.string.guide);
		
		mCacheSize.setText(getCache());
		// Any stored value other than 1, including the default 0 when nothing is stored, shows the
		// login label instead of logout.
		if(SharedPrefsUtils.getInt("isLogin", 0, this)==1){
			mExit.setText("退出登录");
		}else{
			mExit.setText("登录");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_set_address:
			SubmitEvent(EventKey.ME_5SETTING_0ADDR);
			
			// The address and password screens need a logged-in user, so a flag of 0 sends the tap
			// to the login screen.
			if(SharedPrefsUtils.getInt("isLogin", 0, SettingActivity.this)==0){
				startActivity(new Intent(SettingActivity.this,LoginActivity.class));
			}else{
				startActivity(new Intent(SettingActivity.this,
						SettingAddressActivity.class));
			}
			break;
		case R.id.setting_reset_pwd:
			SubmitEvent(EventKey.ME_5SETTING_1RESETPWD_CONFIRM);
			
			if(SharedPrefsUtils.getInt("isLogin", 0, SettingActivity.this)==0){
				startActivity(new Intent(SettingActivity.this, LoginActivity.class));
			}else{
				startActivity(new Intent(SettingActivity.this,
						SettingResetPwdActivity.class));
			}
			break;
		case R.id.setting_delete_cache:
			SubmitEvent(EventKey.ME_5SETTING_2DELDATA);
			cleanCache();
			break;
		case R.id.setting_about_we:
			SubmitEvent(EventKey.ME_5SETTING_3ABOUTUS);
			startActivity(new Intent(SettingActivity.this,
					SettingAboutActivity.class));
			break;
		case R.id.setting_user_service:
			SubmitEvent(EventKey.ME_5SETTING_4CUSTOMER);
			startActivity(new Intent(SettingActivity.this,
					SettingUserServiceActivity.class));
			break;
		case R.id.setting_exit_account:
			SubmitEvent(EventKey.ME_5SETTING_5LOGOUT);
			
			if(SharedPrefsUtils.getInt("isLogin", 0, SettingActivity.this)==0){
				startActivity(new Intent(SettingActivity.this, LoginActivity.class));
			}else{
			// The logout steps run only from this dialog's confirm button.
			HintViewUtils mExitDialog=new HintViewUtils(SettingActivity.this, "是否退出账号", "确定", "取消");
			mExitDialog.setConfirmButton(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SubmitEvent(EventKey.ME_5SETTING_5LOGOUT_YES);
					SharedPrefsUtils.putInt("isLogin", 0, getApplicationContext());
					SharePreUtils.newInstance(getApplicationContext()).clearUserData();
					SharePreUtils.newInstance(getApplicationContext()).clearIntegral();
					// The RefreshData broadcast lets any registered receiver react to the cleared
					// user data.
					sendBroadcast(new Intent().setAction("RefreshData"));
					startActivity(new Intent(getApplicationContext(), LoginActivity.class));
					UIManagerUtils.getAppManager().finishActivity();
				}
			});
			}
			break;
		default:
			break;
		}
	}

	public void cleanCache() {
		if (file.exists()) {
			// Only a directory's entries are deleted; if the path is a plain file nothing is
			// removed, but the size label is still refreshed.
			if (file.isDirectory()) {
				String[] children = file.list();
				for (int i = 0; i < children.length; i++) {
					new File(file, children[i]).delete();
				}
			}
			mCacheSize.setText(getCache());
		}
	}

	public String getCache() {
		// A missing folder yields "0M"; otherwise the byte sum, for example 1,048,576 for two 512
		// KB files, is formatted by CleanManager.getFormatSize.
		String st = "0";
		if (!file.exists()) {
			st += "M";
		} else {
			double size = 0;
			File files[] = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				size += files[i].length();
			}
			st = CleanManager.getFormatSize(size);
		}
		return st;
	}

}
