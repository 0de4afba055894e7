/*
 * Shows an entertainment screen whose only setup is its title and hiding the title bar's settings
 * button; it registers no listeners.
 */
package com.privilia.app.activity;

import android.view.View;

import com.privilia.app.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_recreation)
public class RecreationActivity extends BaseActivity {

    @Override
    protected String setTitleContent() {
        return "娱乐";
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
    }
}
