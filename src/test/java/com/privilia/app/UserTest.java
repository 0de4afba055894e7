/*
 * Robolectric tests drive the account flows against the Harness server: registering and logging
 * in, resetting a forgotten password, the user centre, editing the profile with an uploaded head
 * image, points, welfare claims and the settings screen. The static helpers start, type, click,
 * text, started, prefs and isLogin are also used by UserRulesTest. The flows read SMS codes with
 * Harness.server().smsCode and settle after each click, so toasts and stored values are read once
 * the click's work has finished. Each test registers or logs in its own mobile number, so the
 * tests do not share a new user.
 */
package com.privilia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.privilia.app.activity.IntegralActivity;
import com.privilia.app.activity.LoginActivity;
import com.privilia.app.activity.MainActivity;
import com.privilia.app.activity.MyBoonActivity;
import com.privilia.app.activity.SettingActivity;
import com.privilia.app.activity.SettingAddressActivity;
import com.privilia.app.bean.FoodBean;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.dao.ConstantValue;
import com.privilia.app.fragment.user.GetIntegralFragment;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.refresh.PullToRefreshListView;
import com.privilia.library.util.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

	/** SharePreUtils keeps the first Application's preferences in a static: each test starts without it. */
	@Before
	public void fresh() throws Exception {
		Harness.server();
		// The private static "utils" field is set to null so the next SharePreUtils.newInstance
		// builds against the current Application; otherwise prefs() would keep an earlier test's
		// preferences.
		Field utils = SharePreUtils.class.getDeclaredField("utils");
		utils.setAccessible(true);
		utils.set(null, null);
	}

	@After
	public void tearDown() {
		Harness.quiet();
	}

	/**
	 * Only for screens that need no intent extras; it settles before returning so the first
	 * requests are done.
	 */
	static <T extends Activity> T start(Class<T> type) {
		T a = Robolectric.buildActivity(type).setup().get();
		Harness.settle();
		return a;
	}

	/**
	 * No settle here: setting text sends nothing, and the following click settles.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Settling after the click lets the work it starts finish before the caller asserts.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Harness.settle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next started intent off the shadow's queue; with none started this throws a
	 * NullPointerException.
	 */
	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static SharePreUtils prefs() {
		// Each call goes through newInstance, so after fresh() it is bound to this test's
		// Application.
		return SharePreUtils.newInstance(RuntimeEnvironment.getApplication());
	}

	static int isLogin() {
		// 0 when the flag was never stored.
		return SharedPrefsUtils.getInt("isLogin", 0, RuntimeEnvironment.getApplication());
	}

	/** Register with an SMS code (a wrong code is refused), then log in, store the user, broadcast "RefreshData". */
	@Test
	public void registerAndLogIn() {
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.login_mobile, "17730031500");
		click(a, R.id.login_get_code);
		assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
		type(a, R.id.login_password, "pass15");
		// "000000x" contains a letter, so it can never match an issued code.
		type(a, R.id.login_code, "000000x");
		click(a, R.id.login_register);
		assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
		// smsCode gives the code the server issued to this number, so registration can pass the
		// SMS check.
		type(a, R.id.login_code, Harness.server().smsCode("17730031500"));
		click(a, R.id.login_register);
		assertTrue(a.isFinishing());
		assertEquals(1, isLogin());
		assertEquals("17730031500", prefs().getUserName());
		assertEquals("pass15", prefs().getUserPassword());
		assertEquals("0", prefs().getIntegralData());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last broadcast is checked, so broadcasts sent earlier in the test do not
		// matter.
		assertEquals("RefreshData", sent.get(sent.size() - 1).getAction());
	}

	/** Forgotten password: SMS code, verification, new password; then only the new one logs in. */
	@Test
	public void forgottenPassword() {
		// The account is registered first with old166, so the old password can be tried after the
		// reset.
		Harness.login(start(LoginActivity.class), "17730031600", "old166", true);
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.login_mobile, "17730031600");
		click(a, R.id.login_forget);
		Activity forget = Harness.next(a);
		// The forgot-password screen receives the mobile typed on the login screen.
		assertEquals("手机号:\t17730031600", text(forget, R.id.textView4));
		click(forget, R.id.get_code);
		assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.mobile_code, Harness.server().smsCode("17730031600"));
		click(forget, R.id.findPwd);
		Activity set = Harness.next(forget);
		type(set, R.id.newPwd, "new166");
		type(set, R.id.newPwd2, "new166");
		click(set, R.id.okPwd);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// After a successful reset the screen opens the login screen, which refuses the old
		// password and stays open, then accepts the new one.
		Activity again = Harness.next(set);
		Harness.login(again, "17730031600", "old166", false);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
		Harness.login(again, "17730031600", "new166", false);
		assertTrue(again.isFinishing());
	}

	static MainActivity userTab() {
		// An explicit intent with "type" 2 opens MainActivity on the user tab.
		MainActivity m = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2)).setup().get();
		Harness.settle();
		return m;
	}

	/** The user centre shows "未登录" and opens login; the log-in's "RefreshData" shows the masked mobile. */
	@Test
	public void userCentre() {
		MainActivity m = userTab();
		assertEquals("未登录", text(m, R.id.user_name));
		click(m, R.id.user_head);
		Harness.login(Harness.next(m), "17730031700", "pass17", true);
		// The open MainActivity updates when the log-in broadcasts; the middle four digits are
		// masked, so 17730031700 shows as 177****1700.
		assertEquals("177****1700", text(m, R.id.user_name));
	}

	/** Edit the profile with a new head image uploaded to the object store (106); stored and shown. */
	@Test
	public void editProfile() throws Exception {
		Harness.login(start(LoginActivity.class), "17730031800", "pass18", true);
		MainActivity m = userTab();
		click(m, R.id.user_head);
		Activity edit = Harness.next(m);
		assertEquals("17730031800", text(edit, R.id.update_pre_nickname));
		// The head button starts an image pick; the test answers it with RESULT_OK and a content
		// Uri whose stream, an 8x8 PNG, is registered with the shadow resolver.
		click(edit, R.id.update_pre_head);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri photo = Uri.parse("content://media/external/images/media/18");
		shadowOf(edit.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
		Dialog loading = ShadowDialog.getLatestDialog();
		// Settling up to 100 times gives the upload time to end the loading dialog, without
		// sleeping.
		for (int i = 0; i < 100 && loading.isShowing(); i++) {
			Harness.settle();
		}
		type(edit, R.id.update_pre_nickname, "阿青");
		edit.findViewById(R.id.update_pre_woman).performClick();
		type(edit, R.id.update_pre_age, "30");
		click(edit, R.id.update_pre_save);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("阿青", prefs().getNickname());
		// Picking the woman button stores gender "1".
		assertEquals("1", prefs().getGender());
		assertEquals("30", prefs().getAge());
		assertEquals("阿青", text(m, R.id.user_name));
		String head = prefs().getHeadImg();
		// The stored head name must be digits followed by ".jpg", and the matches() message shows
		// the value on failure.
		assertTrue(head, head.matches("\\d+\\.jpg"));
		HttpURLConnection get = (HttpURLConnection) new URL(Harness.server().ossEndpoint() + "/" + head).openConnection();
		// A 200 from the object store shows the image was uploaded under the stored name.
		assertEquals(200, get.getResponseCode());
	}

	/** My points (1512) and the earned / spent tabs (1510 / 1509) filled on opening; a failed pull up asks the same page again. */
	@Test
	public void points() throws Exception {
		HttpRequestHelper.newInstance().getDays("10001", new HttpCallback());
		Harness.settle();
		Harness.login(start(LoginActivity.class), "13800138000", "abc123", false);
		// The seed user's points are read after log-in so the 80-point order below can be checked
		// as a difference.
		int before = Integer.parseInt(prefs().getIntegralData());
		FoodHome shop = new FoodHome();
		shop.setShopID(5);
		FoodBean drink = new FoodBean();
		drink.setCommodityID(6);
		drink.setIntegralPrice(80);
		// One drink at 80 integral points from shop 5 is ordered; IntegralActivity must then show
		// before - 80.
		HttpRequestHelper.newInstance().createOrder(prefs().getUserData(), shop, drink, 1, 1, new HttpCallback());
		Harness.settle();
		IntegralActivity a = start(IntegralActivity.class);
		assertEquals(String.valueOf(before - 80), text(a, R.id.user_income_number));
		click(a, R.id.user_income_info_group);
		FragmentActivity info = (FragmentActivity) Harness.next(a);
		List<Fragment> tabs = info.getSupportFragmentManager().getFragments();
		assertEquals(2, tabs.size());
		for (Fragment tab : tabs) {
			PullToRefreshListView pull = (PullToRefreshListView) tab.getView().findViewById(R.id.include1_list);
			ListView list = pull.getRefreshableView();
			// Row 1 is read because position 0 of a pull-to-refresh list is its header, as
			// UserRulesTest shows.
			List<String> row = Harness.texts(list.getAdapter().getView(1, null, list));
			assertTrue(row.toString(), row.contains(tab instanceof GetIntegralFragment ? "签到" : "-80"));
			// While ReturnCode "1" is the answer, pages collects the page numbers sent; two
			// pull-ups both asking for "2" show that a failed load does not move to the next page.
			List<String> pages = Harness.answer(200, "{\"ReturnCode\":\"1\"}");
			ShopMovieTest.pull(pull, true);
			ShopMovieTest.pull(pull, true);
			assertEquals(Arrays.asList("2", "2"), pages);
		}
	}

	/** My welfare (1516) and claiming the flow welfare (1505); a second claim gets 1403. */
	@Test
	public void welfare() {
		Harness.login(start(LoginActivity.class), "17730032200", "pass22", true);
		MyBoonActivity boon = start(MyBoonActivity.class);
		assertEquals("未领取", text(boon, R.id.register_boon_type));
		assertEquals("未领取", text(boon, R.id.flow_boon_type));
		// Two clicks open two claim screens before either claims, so the second claim is made
		// after the first has succeeded.
		click(boon, R.id.flow_boon_type);
		click(boon, R.id.flow_boon_type);
		// Harness.next returns the claim screens in the order they were started.
		Activity first = Harness.next(boon), second = Harness.next(boon);
		click(first, R.id.so_btn);
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		click(second, R.id.so_btn);
		assertEquals("已领取过", ShadowToast.getTextOfLatestToast());
		// A newly opened welfare screen shows the claimed state.
		assertEquals("已领取", text(start(MyBoonActivity.class), R.id.flow_boon_type));
	}

	/** Settings: login when logged out, cache, about, service dial, address, password, log-out. */
	@Test
	public void settings() throws Exception {
		// The picture folder is created so the cache size and cache delete have a folder to work
		// on.
		File pic = new File(ConstantValue.DATA_PIC);
		pic.mkdirs();
		SettingActivity s = start(SettingActivity.class);
		assertEquals("登录", text(s, R.id.setting_exit_account));
		// While logged out, clearing the cache and opening the address both run; the address
		// button opens the login screen.
		click(s, R.id.setting_delete_cache);
		click(s, R.id.setting_set_address);
		assertEquals(LoginActivity.class.getName(), started(s));
		Harness.login(start(LoginActivity.class), "17730032300", "pass23", true);
		// 3072 bytes is exactly 3 KB, which shows as "3.00KB".
		new FileOutputStream(new File(pic, "cached")).write(new byte[3072]);
		s = start(SettingActivity.class);
		assertEquals("退出登录", text(s, R.id.setting_exit_account));
		assertEquals("3.00KB", text(s, R.id.setting_cache_size));
		click(s, R.id.setting_delete_cache);
		assertEquals("0.00KB", text(s, R.id.setting_cache_size));
		click(s, R.id.setting_about_we);
		assertEquals("v1.0.0", text(Harness.next(s), R.id.setting_about_we_version));
		click(s, R.id.setting_user_service);
		Activity service = Harness.next(s);
		click(service, R.id.user_service_phone);
		Intent dial = shadowOf(service).getNextStartedActivity();
		// Action and data are joined into one string so both are compared in a single assertion.
		assertEquals(Intent.ACTION_DIAL + " tel:400-000-0000", dial.getAction() + " " + dial.getData());
		click(s, R.id.setting_set_address);
		Activity address = Harness.next(s);
		type(address, R.id.user_update_pre_name, "张三");
		click(address, R.id.user_update_pre_woman);
		type(address, R.id.user_update_pre_address, "人民路1号");
		type(address, R.id.user_update_pre_phone, "17730032300");
		type(address, R.id.user_update_pre_code, "710000");
		click(address, R.id.user_update_pre_address_save);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(address.isFinishing());
		assertEquals("人民路1号", text(start(SettingAddressActivity.class), R.id.user_update_pre_address));
		// The saved address's id equals the user id.
		assertEquals(prefs().getUserId(), prefs().getAddressId());
		click(s, R.id.setting_reset_pwd);
		Activity reset = Harness.next(s);
		type(reset, R.id.setting_reset_pwd_old_password, "pass23");
		type(reset, R.id.setting_reset_pwd_new_password, "word23");
		type(reset, R.id.setting_reset_pwd_again_new_password, "word23");
		click(reset, R.id.setting_reset_pwd_ok_update);
		assertEquals("修改成功,请用新密码登录", ShadowToast.getTextOfLatestToast());
		// Changing the password logs the user out, and the reset screen then opens the login
		// screen.
		assertEquals(0, isLogin());
		Harness.login(Harness.next(reset), "17730032300", "word23", false);
		assertEquals(1, isLogin());
		s = start(SettingActivity.class);
		click(s, R.id.setting_exit_account);
		// Logging out asks for confirmation in a dialog; its confirm button is clicked directly,
		// then the test settles.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		Harness.settle();
		assertEquals(0, isLogin());
		assertEquals("0", prefs().getUserId());
		// Logging out opens the login screen and finishes the settings screen.
		assertEquals(LoginActivity.class.getName(), started(s));
		assertTrue(s.isFinishing());
	}
}
