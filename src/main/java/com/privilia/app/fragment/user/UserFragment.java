/*
 * Shows the user's profile screen: nickname, avatar and four entry rows for points, movie
 * vouchers, discount vouchers and benefits. Login state comes from the shared-preferences int
 * "isLogin", where 0 means logged out; it is read on each data load and on each click. Profile
 * data loads when the view is set up and again whenever a "RefreshData" broadcast arrives. The
 * receiver is registered in initData and unregistered in onDestroyView, so those two calls must
 * stay paired.
 */
package com.privilia.app.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.activity.IntegralActivity;
import com.privilia.app.activity.LoginActivity;
import com.privilia.app.activity.MovieRollActivity;
import com.privilia.app.activity.MyBoonActivity;
import com.privilia.app.activity.UpdatePreActivity;
import com.privilia.app.activity.UserOrderActivity;
import com.privilia.app.adapter.CFBaseAdapter;
import com.privilia.app.application.AppContext;
import com.privilia.app.bean.UserData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.fragment.BaseFragment;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.ImageLoaderUtils;
import com.privilia.library.util.SharedPrefsUtils;
import com.privilia.library.util.StringUtils;
import com.privilia.library.widget.CircleImageView;

import org.xutils.view.annotation.ViewInject;

/**
 * 用户模块
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

	// 昵称
	@ViewInject(R.id.user_name)
	private TextView mNickName;
	// 头像
	@ViewInject(R.id.user_head)
	private CircleImageView mHeadView;
	// 积分引导
	@ViewInject(R.id.user_jifen_guide)
	private TextView mJiFenTv;
	//积分模块
	@ViewInject(R.id.user_jifen_group)
	private LinearLayout mJifenGroup;
	// 电影券引导
	@ViewInject(R.id.user_dianyingjuan_guide)
	private TextView mMovieRollTv;
	//电影券模块
	@ViewInject(R.id.user_dianyingjuan_group)
	private LinearLayout mDianyingGroup;
	// 抵用券引导
	@ViewInject(R.id.user_diyongjuan_guide)
	private TextView mDiYongRollTv;
	//抵用券模块
	@ViewInject(R.id.user_diyongjuan_group)
	private LinearLayout mDiyongjuanGroup;
	// 福利引导
	@ViewInject(R.id.user_boon_guide)
	private TextView mBoonTv;
	//福利模块
	@ViewInject(R.id.user_boon_group)
	private LinearLayout mBoonGroup;
	//用户数据
	private UserData mUser;
	// 隐藏中间四位后的手机号码
	private String newPhone;
	//刷新数据接收器
	private RefreshData mRefresh;
	//静态实例，供其他类调用
	public static UserFragment mFragment;

	@Override
	protected int initView() {
		return R.layout.fragment_user;
	}

	@Override
	protected void initData() {
		// Kept in a static field so other classes can call updateHeadImage; it points at the
		// latest instance whose view was set up, and is cleared when that view is destroyed.
		mFragment = this;
		//引导图标
		mJiFenTv.setTypeface(AppContext.getGuideData());
		mJiFenTv.setText(R.string.guide);
		mMovieRollTv.setTypeface(AppContext.getGuideData());
		mMovieRollTv.setText(R.string.guide);
		mDiYongRollTv.setTypeface(AppContext.getGuideData());
		mDiYongRollTv.setText(R.string.guide);
		mBoonTv.setTypeface(AppContext.getGuideData());
		mBoonTv.setText(R.string.guide);
		//点击事件
		mHeadView.setOnClickListener(this);
		mJifenGroup.setOnClickListener(this);
		mDianyingGroup.setOnClickListener(this);
		mDiyongjuanGroup.setOnClickListener(this);
		mBoonGroup.setOnClickListener(this);
		//加载数据
		loadUserData();
		//接收刷新数据
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("RefreshData");
		mRefresh = new RefreshData();
		getActivity().registerReceiver(mRefresh, mFilter);
	}

	private void loadUserData() {
		// Any value other than 0 counts as logged in.
		if (SharedPrefsUtils.getInt("isLogin", 0, getActivity())== 0) { // 未登录
			ImageLoaderUtils.displayImage("drawable://" + R.mipmap.icon_default_head, mHeadView, null);
			mNickName.setText("未登录");
		} else { // 已经登录
			updateHeadImage();
		}
	}

	/**
	 * 更新头像
	 */
	public void updateHeadImage() {
		// Reads the stored user on each call, so data saved elsewhere shows after a refresh
		// broadcast or a direct call through mFragment.
		mUser = SharePreUtils.newInstance(getActivity()).getUserData();
		if (!GeneralUtils.isNull(mUser.getNickname())) {
			// Nicknames that look like mobile numbers are masked by keeping the first three
			// characters and everything from index 7: 13812345678 becomes 138****5678; the
			// substring calls need at least 7 characters.
			if (StringUtils.isMobileNo(mUser.getNickname())) {
				String phone = mUser.getNickname();
				newPhone = phone.substring(0, 3) + "****"
						+ phone.substring(7, phone.length());
				mNickName.setText(newPhone);
			} else {
				mNickName.setText(mUser.getNickname());
			}
		} else {
			mNickName.setText("未设置昵称");
		}
		// 用户头像
		ImageLoaderUtils.displayImage("http://img.example/" + mUser.getHeadImg(), mHeadView,
				CFBaseAdapter.Option(R.mipmap.icon_default_people));
		}

	@Override
	public void onClick(View v) {
		// Logged-out users go to login whichever view was tapped; the switch runs only when logged
		// in.
		if(SharedPrefsUtils.getInt("isLogin", 0, getActivity()) == 0)
		{	//未登录
			goIntent(LoginActivity.class);
		}else {	//已登录
			// Each case submits its EventKey before opening the matching activity.
			switch (v.getId()) {
			/** 点击头像,进入个人信息 */
			case R.id.user_head:
				SubmitEvent(EventKey.ME_0EDIT);
				goIntent(UpdatePreActivity.class);
				break;
				/** 点击积分模块 */
				case R.id.user_jifen_group:
				SubmitEvent(EventKey.ME_1INTEGRAL);
					goIntent(IntegralActivity.class);
					break;
			case R.id.user_dianyingjuan_group:
				SubmitEvent(EventKey.ME_2TICKET);
				goIntent(MovieRollActivity.class);
				break;
			case R.id.user_diyongjuan_group:
				SubmitEvent(EventKey.ME_3ORDER);
				goIntent(UserOrderActivity.class);
				break;
			case R.id.user_boon_group:
				SubmitEvent(EventKey.ME_4WELFARE);
				goIntent(MyBoonActivity.class);
				break;
			}
		}
	}

	/** 刷新界面广播接收 **/
	private class RefreshData extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only "RefreshData", so this check matches every intent the
			// receiver is given.
			if (intent.getAction().equals("RefreshData")) {
				loadUserData();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Must run on the activity the receiver was registered with; unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(mRefresh);
		// Clears the static reference only if it still points here, so a newer instance that has
		// already replaced it keeps its entry.
		if (mFragment == this) {
			mFragment = null;
		}
	}
}
