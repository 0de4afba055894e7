/*
 * Robolectric tests check the input rules of the password and address forms, SharePreUtils'
 * clearing and address storage, the text helpers, the cache size text and the pull-to-refresh
 * list. Each form test runs its rows through cases, which fills every field, clicks the button and
 * compares the latest toast. Rows run in order on one activity, so each row is written for the
 * checks the earlier rows already passed. fresh repeats UserTest's reset, so SharePreUtils starts
 * without an instance left from another test.
 */
package com.privilia.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privilia.app.activity.LoginActivity;
import com.privilia.app.activity.SetNewPwdActivity;
import com.privilia.app.activity.SettingAddressActivity;
import com.privilia.app.activity.SettingResetPwdActivity;
import com.privilia.app.bean.UserAddressData;
import com.privilia.app.bean.UserData;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.refresh.PullToRefreshBase;
import com.privilia.library.refresh.PullToRefreshListView;
import com.privilia.library.util.CleanManager;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserRulesTest {

	@Before
	public void fresh() throws Exception {
		// Reuses UserTest's reset.
		new UserTest().fresh();
	}

	/**
	 * Each row holds one value per field followed by the expected toast, so its length is
	 * fields.length + 1. Every row sets every field, with "" to clear one, because values stay in
	 * place between rows; Arrays.toString(c) names the failing row.
	 */
	private static void cases(Activity a, int button, int[] fields, String[][] cases) {
		for (String[] c : cases) {
			for (int i = 0; i < fields.length; i++) {
				UserTest.type(a, fields[i], c[i]);
			}
			UserTest.click(a, button);
			assertEquals(Arrays.toString(c), c[fields.length], ShadowToast.getTextOfLatestToast());
		}
	}

	/** SetNewPwdActivity: both fields needed, they must match, 6-16 letters or digits. */
	@Test
	public void newPasswordRules() {
		// The "userid" extra gives the screen the account whose password is being set.
		Activity a = Robolectric.buildActivity(SetNewPwdActivity.class,
				new Intent().putExtra("userid", "17730039999")).setup().get();
		// Rows follow the check order: empty fields first, then mismatch, then format. "abc12" has
		// 5 characters and is too short, "abcdefgh123456789" has 17 and is too long, and a space
		// is not a letter or digit.
		cases(a, R.id.okPwd, new int[] {R.id.newPwd, R.id.newPwd2}, new String[][] {
				{"", "abc123", "请输入新密码"},
				{"abc123", "", "请再次输入新密码"},
				{"abc123", "abc124", "两次密码不一致"},
				{"abc12", "abc12", "密码格式错误"},
				{"abc 123", "abc 123", "密码格式错误"},
				{"abcdefgh123456789", "abcdefgh123456789", "密码格式错误"}});
	}

	/** SettingResetPwdActivity: old/new/again checks in order, and the server's 1203 for a wrong old password. */
	@Test
	public void resetPasswordRules() {
		// The seed user is logged in so the last row, with a well-formed but wrong old password,
		// gets the server's refusal.
		Harness.login(UserTest.start(LoginActivity.class), "13800138000", "abc123", false);
		Activity a = UserTest.start(SettingResetPwdActivity.class);
		// Ten letters, ten digits and one more letter make 21 characters, one over the 20 allowed.
		String long21 = "abcdefghij0123456789k";
		// Malformed old passwords, such as one with '-' or one of only 5 characters, get the
		// wrong-original text from the local checks; only the last row expects the server's
		// answer.
		cases(a, R.id.setting_reset_pwd_ok_update, new int[] {R.id.setting_reset_pwd_old_password,
				R.id.setting_reset_pwd_new_password, R.id.setting_reset_pwd_again_new_password}, new String[][] {
				{"", "abc1234", "abc1234", "原始密码不能为空"},
				{"abc-123", "abc1234", "abc1234", "原始密码有误"},
				{"abc12", "abc1234", "abc1234", "原始密码有误"},
				{"abc123", "", "", "新密码不能为空"},
				{"abc123", "abc_1234", "abc_1234", "密码只能为字母或数字"},
				{"abc123", long21, long21, "新密码必须是6~20位字符"},
				{"abc123", "abc1234", "", "请再次输入新密码"},
				{"abc123", "abc1234", "abc12", "新密码有误"},
				{"abc123", "abc1234", "abc-1234", "密码只能为字母或数字"},
				{"abc123", "abc1234", "abc1235", "两次密码不一致"},
				{"wrong1", "abc1234", "abc1234", "原始密码错误"}});
	}

	/** SettingAddressActivity: name, gender, address, mobile (format), zip (format) are checked in turn. */
	@Test
	public void addressRules() {
		Activity a = UserTest.start(SettingAddressActivity.class);
		int[] fields = {R.id.user_update_pre_name, R.id.user_update_pre_address, R.id.user_update_pre_phone,
				R.id.user_update_pre_code};
		cases(a, R.id.user_update_pre_address_save, fields, new String[][] {{"", "", "", "", "收货人姓名不能为空"},
				{"张三", "", "", "", "请选择性别"}});
		// Gender is a button, not a text field, so it is picked once between the two batches and
		// stays set for the second.
		UserTest.click(a, R.id.user_update_pre_man);
		// A 10-digit mobile fails the format check and the 11-digit one passes it; a zip with a
		// letter fails.
		cases(a, R.id.user_update_pre_address_save, fields, new String[][] {
				{"张三", "", "", "", "收货地址不能为空"},
				{"张三", "人民路1号", "", "", "手机号不能为空"},
				{"张三", "人民路1号", "1773003999", "", "手机号格式不正确"},
				{"张三", "人民路1号", "17730039999", "", "邮编不能为空"},
				{"张三", "人民路1号", "17730039999", "71000a", "邮编格式不正确"}});
	}

	/** SharePreUtils: log-out clearing works on a fresh instance and removes the user; putAddress keeps the address id. */
	@Test
	public void storedUserRules() {
		SharePreUtils p = UserTest.prefs();
		// Clearing runs first on a fresh instance with nothing stored and must not throw.
		p.clearUserData();
		p.clearIntegral();
		UserData user = new UserData();
		user.setUserId("42");
		user.setNickname("小明");
		p.putUserData(user);
		p.setUserNumber("13800138000");
		p.setUserPassword("abc123");
		p.putIntegralData("120");
		p.clearUserData();
		p.clearIntegral();
		// After clearing, the user id and points read "0" while the nickname, number and password
		// read null.
		assertEquals("0", p.getUserId());
		assertNull(p.getNickname());
		assertNull(p.getUserNumber());
		assertNull(p.getUserPassword());
		assertEquals("0", p.getIntegralData());
		UserAddressData address = new UserAddressData();
		address.setAddressID("7");
		address.setAddr("人民路1号");
		p.putAddress(address);
		assertEquals("7", p.getAddressId());
		assertEquals("人民路1号", p.getAddress());
	}

	/** GeneralUtils.isNull and StringUtils' mobile, zip and letters-or-digits checks. */
	@Test
	public void textRules() {
		// isNull is true only for null and "": a space, the Integer 0 and the string "0" all count
		// as values.
		assertTrue(GeneralUtils.isNull(null) && GeneralUtils.isNull(""));
		assertFalse(GeneralUtils.isNull(" ") || GeneralUtils.isNull(0) || GeneralUtils.isNull("0"));
		// A second digit of 2, 10 or 12 digits, a letter or an empty string are each refused.
		assertTrue(StringUtils.isMobileNo("13800138000") && StringUtils.isMobileNo("19912345678"));
		for (String bad : new String[] {"12800138000", "1380013800", "138001380001", "1380013800a", ""}) {
			assertFalse(bad, StringUtils.isMobileNo(bad));
		}
		assertTrue(StringUtils.isZipNO("710000"));
		// A zip must be exactly six digits: five, seven, or a letter are refused.
		for (String bad : new String[] {"71000", "7100001", "71000a", ""}) {
			assertFalse(bad, StringUtils.isZipNO(bad));
		}
		// Letters of either case and digits pass; an underscore, a space, Chinese characters or an
		// empty string fail.
		assertTrue(StringUtils.isNumberLetter("abc123") && StringUtils.isNumberLetter("ABC"));
		for (String bad : new String[] {"abc_123", "abc 123", "密码123", ""}) {
			assertFalse(bad, StringUtils.isNumberLetter(bad));
		}
	}

	/** CleanManager.getFormatSize: bytes as KB, MB or GB with two decimals. */
	@Test
	public void cacheSizeText() {
		// Sizes are in bytes: 1536 / 1024 = 1.5 gives "1.50KB", and 0 still gives "0.00KB".
		assertEquals("0.00KB", CleanManager.getFormatSize(0));
		assertEquals("1.50KB", CleanManager.getFormatSize(1536));
		assertEquals("3.00MB", CleanManager.getFormatSize(3 * 1024 * 1024));
		// 2.5 * 1024^3 is computed as a double, 2684354560.0, past the int range, so getFormatSize
		// must accept a double.
		assertEquals("2.50GB", CleanManager.getFormatSize(2.5 * 1024 * 1024 * 1024));
	}

	/** PullToRefreshListView: adapter item i is list position i + 1 behind a disabled header; setRefreshing pulls down. */
	@Test
	public void pullToRefreshList() {
		PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
		view.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b", "c")));
		// calls[0] counts pull-downs, calls[1] pull-ups, and calls[2] keeps the position given to
		// the click listener.
		final int[] calls = new int[3];
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id) {
				calls[2] = position;
			}
		});
		ListView list = view.getRefreshableView();
		// Three items plus one header row make four list positions.
		assertEquals(4, list.getCount());
		assertEquals("b", list.getItemAtPosition(2));
		assertFalse(list.getAdapter().isEnabled(0));
		// Row "c" is clicked at list position 3, and the listener gets 3: the header is counted,
		// not adapter index 2.
		list.performItemClick(null, 3, 3);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls[0]++;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls[1]++;
			}
		});
		view.setMode(PullToRefreshBase.Mode.BOTH);
		// With mode BOTH, setRefreshing() and setRefreshing(true) each count as one pull-down,
		// which gives 2 pull-downs and no pull-up.
		view.setRefreshing();
		view.setRefreshing(true);
		assertEquals("[2, 0, 3]", Arrays.toString(calls));
	}
}
