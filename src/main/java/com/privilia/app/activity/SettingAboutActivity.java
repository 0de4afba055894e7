/*
 * Shows an about screen whose only changing content is the installed app version; the title bar's
 * setting button is hidden.
 */
package com.privilia.app.activity;

import android.view.View;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.library.util.AppUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setting_about_we)
public class SettingAboutActivity extends BaseActivity {

	@ViewInject(R.id.setting_about_we_version)
	private TextView mVersion;

	@Override
	protected String setTitleContent() {
		return "关于我们";
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
		// A version name of 1.2 is shown as v1.2.
		mVersion.setText("v"+AppUtils.getVersionName(this));
	}

	
}
