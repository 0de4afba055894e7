/*
 * Every screen below extends this base. onCreate puts in place a shared layout with a title bar,
 * lets xUtils insert the subclass layout and views, and sets the title. It then calls initData()
 * and initListener() in that order, so a subclass can replace the default title-bar actions in
 * initListener. The activity is added to the app manager on create and removed on destroy. Helper
 * methods wrap toasts, one loading dialog at a time, starting screens and submitting event keys.
 */
package com.privilia.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.privilia.app.R;
import com.privilia.app.dao.EventKey;
import com.privilia.app.view.KFTitleView;
import com.privilia.app.view.OnTitleOncilkEvent;
import com.privilia.library.util.UIManagerUtils;
import com.privilia.library.widget.HintToastUtils;

import org.xutils.x;

/**
 * Base screen: a title bar above a content frame. xUtils sets the subclass's @ContentView layout
 * through setContentView(int), which inflates it into the frame, then injects its @ViewInject
 * fields; initData() and initListener() follow.
 */
public abstract class BaseActivity extends AppCompatActivity {

	public KFTitleView mTitleBar;
	protected Context mContext;
	/** 界面标记, 由子类设置 */
	protected int mMain;
	/** 分页页码, 从第 1 页开始 */
	protected int mPage = 1;
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The base layout has to be set before inject(), because the overridden setContentView
		// below looks up base_content, which exists only inside this layout.
		super.setContentView(R.layout.activity_base);
		mTitleBar = (KFTitleView) findViewById(R.id.base_title_bar);
		UIManagerUtils.getAppManager().addActivity(this);
		x.view().inject(this);
		// A "title" extra in the starting intent takes precedence over setTitleContent(). By
		// default the left title button closes the screen and the right one does nothing.
		String title = getIntent().getStringExtra("title");
		mTitleBar.setTitlte(title != null ? title : setTitleContent());
		mTitleBar.setTitleOncilk(new OnTitleOncilkEvent() {
			@Override
			public void onLeft() {
				finish();
			}

			@Override
			public void onRight() {
			}
		});
		// Both calls run after injection, so subclasses can use their @ViewInject fields in either
		// one.
		initData();
		initListener();
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content), true);
	}

	@Override
	protected void onDestroy() {
		UIManagerUtils.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	/** 标题, 没有 "title" 参数时使用 */
	protected abstract String setTitleContent();

	protected abstract void initListener();

	protected abstract void initData();

	public void showToast(String msg) {
		HintToastUtils.showToast(this, msg);
	}

	public void showLoding(boolean cancelable) {
		showLoding("加载中...", cancelable);
	}

	public void showLoding(String msg, boolean cancelable) {
		// Any dialog still showing is dismissed before the next is created, so mDialog always
		// refers to the newest one.
		stopLoding();
		mDialog = ProgressDialog.show(this, null, msg, true, cancelable);
	}

	/**
	 * Does nothing when no dialog was ever created or it is already gone. The reference is kept
	 * after dismissal.
	 */
	public void stopLoding() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public void goIntent(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void goIntent(Class<?> cls, Bundle bundle) {
		startActivity(new Intent(this, cls).putExtras(bundle));
	}

	public void SubmitEvent(String eventKey) {
		EventKey.submitEvent(this, eventKey);
	}

	/** 窗口背景色, 如 "#00000000" */
	public void setWindowBackground(String colour) {
		// parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for
		// other strings.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(colour)));
	}
}
