/*
 * Robolectric tests drive the app's start flow and home screens: the launch screen and launch ad,
 * MainActivity's tabs, banner and sign-in and reward images, the catering icons, the city picker,
 * the web page, the version request, and the tab strip views. Each test builds activities through
 * Robolectric, clicks views, then reads the next started Intent from the shadow activity. Where a
 * screen is started for a result, the test builds that screen itself from the recorded intent and
 * passes its result back with receiveResult. The helpers login, main, idle and text keep the order
 * the assertions need: build, set up, settle, then read.
 */
package com.privilia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilia.app.activity.CommodityInfoActivity;
import com.privilia.app.activity.DayInActivity;
import com.privilia.app.activity.FlowmeterActivity;
import com.privilia.app.activity.FoodIndexActivity;
import com.privilia.app.activity.H5UrlActivity;
import com.privilia.app.activity.KeepConsumeActivity;
import com.privilia.app.activity.LaunchActivity;
import com.privilia.app.activity.LaunchAdActivity;
import com.privilia.app.activity.LoginActivity;
import com.privilia.app.activity.MainActivity;
import com.privilia.app.activity.RecreationActivity;
import com.privilia.app.activity.SearchCityActivity;
import com.privilia.app.activity.VideoInfoActivity;
import com.privilia.app.activity.VideoListActivity;
import com.privilia.app.adapter.ConsumeGridViewAdapter;
import com.privilia.app.bean.AppVersionDao;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.bean.VideoBean;
import com.privilia.app.cxutils.CityUtil;
import com.privilia.app.cxutils.entity.UserCity;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.app.view.ImageTabHost;
import com.privilia.app.view.ViewPagerTableLayout;
import com.privilia.library.util.SharedPrefsUtils;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

	@Before
	public void setUp() {
		Harness.server();
	}

	/** Splash, update check, launch ad from 904, then MainActivity. */
	@Test
	public void startShowsAdThenMain() {
		// setup() takes the activity through create, start, resume and visible, so whatever the
		// launch screen posts is already queued before the clock is moved.
		Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// idle(3) settles, moves the main looper's clock three seconds so posts due in that time
		// run, and settles again before Harness.next looks for the screen that was started.
		idle(3);
		Activity ad = Harness.next(launch);
		assertTrue(ad instanceof LaunchAdActivity);
		assertTrue(Harness.texts(ad.getWindow().getDecorView()).contains("欢迎来到特权"));
		// The ad screen needs its own three-second advance before it moves on to MainActivity.
		idle(3);
		assertTrue(Harness.next(ad) instanceof MainActivity);
	}

	/** Three tabs, "type" picks the tab, also via onNewIntent; MobclickAgent takes the tab events. */
	@Test
	public void typePicksTab() throws Exception {
		// Tab indexes start at zero, so "type" 2 asks for the last of the three tabs when the
		// activity is created.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", 2)).setup();
		Harness.settle();
		MainActivity main = c.get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
		// The tab labels come back in pager order, so index 0, 1 and 2 map to the first, second
		// and third label.
		assertEquals(Arrays.asList("活动", "优惠", "我的"), Harness.texts(main.findViewById(R.id.main_tab_host)));
		assertEquals(2, pager.getCurrentItem());
		assertEquals("我的", text(main, R.id.title_text));
		// newIntent delivers onNewIntent to the running activity, so the pager and the title must
		// change without the activity being rebuilt.
		c.newIntent(new Intent().putExtra("type", 1));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("优惠", text(main, R.id.title_text));
		// The SDK keeps the first application it saw in a static (here an earlier test's): point it at this one.
		Field app = Class.forName("u.aly.ad").getDeclaredField("o");
		app.setAccessible(true);
		// The field is static, so set() takes a null receiver.
		app.set(null, main.getApplicationContext());
		// the process ends: the SDK saves what it holds to send later; it packs nothing without an app key
		MobclickAgent.onKillProcess(main);
		assertNotNull(eventCache(main));
	}

	/** What the analytics SDK saved to send, read from its cache file in the app's files folder (null: nothing). */
	static Object eventCache(Context c) throws Exception {
		// The filter keeps only the SDK's cache files. listFiles returns null when the folder
		// cannot be listed and an empty array when nothing matches; both are read as nothing
		// saved.
		File[] files = c.getFilesDir().listFiles((dir, name) -> name.startsWith("mobclick_agent_cached_"));
		if (files == null || files.length == 0) {
			return null;
		}
		// Only the first match is read, and listFiles gives no fixed order, so with several cache
		// files any one of them may be read; try-with-resources closes the stream even when
		// readObject throws.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(files[0]))) {
			return in.readObject();
		}
	}

	/** The banner shows the 905 ads; a tap opens the shop, movie, welfare or web page by type. */
	@Test
	public void bannerTapOpensByType() {
		// The seed user is enough here: no registration is needed to see the banner.
		login(false);
		MainActivity main = main();
		ViewPager banner = (ViewPager) main.findViewById(R.id.cycle_view_pager);
		assertEquals("蜀香火锅 双人套餐特惠", text(main, R.id.banner_index_name));
		// The order of this array must match the order of the ads on the banner: ad i opens
		// opens[i].
		Class<?>[] opens = {CommodityInfoActivity.class, VideoInfoActivity.class, FlowmeterActivity.class, H5UrlActivity.class};
		Intent[] sent = new Intent[4];
		for (int i = 0; i < 4; i++) {
			// Ad i sits at pager index i + 1, so i = 0 selects index 1; false switches without
			// animation, so the page is current at once.
			banner.setCurrentItem(i + 1, false);
			// The test expects the screen that opens to follow the selected item, whichever child
			// view receives the click.
			banner.getChildAt(0).performClick();
			Harness.settle();
			// getNextStartedActivity removes the intent from the shadow's queue, so each pass
			// reads only what its own tap started.
			sent[i] = shadowOf(main).getNextStartedActivity();
			assertEquals(opens[i].getName(), sent[i].getComponent().getClassName());
		}
		// Each screen gets its data as a Parcelable extra keyed by the class name, and each cast
		// matches the screen opened at that index.
		assertEquals("蜀香火锅人民广场店", ((FoodHome) sent[0].getParcelableExtra("com.privilia.app.bean.FoodHome")).getShopName());
		assertEquals(1, ((VideoBean) sent[1].getParcelableExtra("com.privilia.app.bean.VideoBean")).getFilmID());
		assertEquals("福利", sent[2].getStringExtra("title"));
		assertTrue(sent[3].getStringExtra("urlh5").endsWith("/img/about.png"));
	}

	/** Pink image -> DayInActivity signs in -> "daysum" 1 -> IndexFragment's dialog, closed after 2 s. */
	@Test
	public void signInShowsDialog() throws InterruptedException {
		// A newly registered user makes this the first sign-in, so the count returned must be 1.
		login(true);
		MainActivity main = main();
		main.findViewById(R.id.pinkImg).performClick();
		// The shadow only records startActivityForResult, so DayInActivity is built here from the
		// same intent.
		ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
		Activity day = Robolectric.buildActivity(DayInActivity.class, sent.intent).setup().get();
		Harness.settle();
		assertEquals("每日签到送5积分，连续签到7天起每天送20积分", text(day, R.id.dayin_reward));
		day.findViewById(R.id.dayin_btn).performClick();
		Harness.settle();
		assertTrue(day.isFinishing());
		assertEquals(1, shadowOf(day).getResultIntent().getIntExtra("daysum", 0));
		// receiveResult hands DayInActivity's result code and intent to MainActivity's
		// onActivityResult, matched to the request code recorded with sent.intent.
		shadowOf(main).receiveResult(sent.intent, shadowOf(day).getResultCode(), shadowOf(day).getResultIntent());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(Harness.texts(dialog.getWindow().getDecorView()).contains("签到成功！"));
		// Real sleeping is mixed with settling so the dialog's 2-second close can happen; the loop
		// waits for at most about 5 seconds and stops as soon as the dialog hides.
		for (int i = 0; i < 100 && dialog.isShowing(); i++) {
			Thread.sleep(50);
			Harness.settle();
		}
		assertFalse(dialog.isShowing());
	}

	/** Blue image -> KeepConsumeActivity shows the 1514 rewards and the day hint. */
	@Test
	public void blueImageShowsRewards() {
		// The rewards screen is opened for a newly registered user, and the toast gives the days
		// still needed for the first reward.
		login(true);
		MainActivity main = main();
		main.findViewById(R.id.blueImg).performClick();
		Activity keep = Harness.next(main);
		assertTrue(keep instanceof KeepConsumeActivity);
		assertEquals("连续消费3天送积分10分", text(keep, R.id.keep_consume_three_days));
		assertEquals("连续消费5天送积分20分", text(keep, R.id.keep_consume_five_days));
		assertEquals("还差3天可获得10积分", ShadowToast.getTextOfLatestToast());
	}

	/** CateringFragment shows the 1655 icons, caches them in "caterdata", and each icon opens its screen. */
	@Test
	public void cateringIconsOpenScreens() {
		login(false);
		UserCity city = new UserCity();
		city.mCity = "上海市";
		city.mDistrict = "";
		MainActivity main = main();
		// The city is stored after MainActivity is built; the icon clicks below read it, so the
		// food icon opens FoodIndexActivity rather than the city prompt shown in
		// chosenCityShowsInTitle.
		CityUtil.setUserCity(main, city);
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		// The grid holds four icons; the fifth entry is a separate view, child 1 of the grid's
		// parent, with its label at child 2.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("福利", ((TextView) ((ViewGroup) grid.getParent()).getChildAt(2)).getText().toString());
		// The icon list is also kept as text under "caterdata"; the check only needs one known
		// label in it.
		assertTrue(SharedPrefsUtils.getString("caterdata", "", main).contains("休闲娱乐"));
		Class<?>[] opens = {FoodIndexActivity.class, VideoListActivity.class, FoodIndexActivity.class, RecreationActivity.class, FlowmeterActivity.class};
		// null means the intent carries no "title" extra, which getStringExtra returns as null.
		String[] titles = {"美食", null, "休闲娱乐", "娱乐", "福利"};
		for (int i = 0; i < 5; i++) {
			if (i < 4) {
				// The click passes a null view with position and id both i.
				grid.performItemClick(null, i, i);
			} else {
				((ViewGroup) grid.getParent()).getChildAt(1).performClick();
			}
			Intent sent = shadowOf(main).getNextStartedActivity();
			assertEquals(opens[i].getName(), sent.getComponent().getClassName());
			assertEquals(titles[i], sent.getStringExtra("title"));
			// Only the third entry carries "type" 1; getIntExtra's default 0 covers both a 0 value
			// and a missing extra.
			assertEquals(i == 2 ? 1 : 0, sent.getIntExtra("type", 0));
		}
	}

	/** The food icon without a city and the title bar city button open SearchCityActivity; the title shows the city picked. */
	@Test
	public void chosenCityShowsInTitle() {
		login(false);
		MainActivity main = main();
		// With no city chosen, the title bar's city text shows the prompt.
		assertEquals("选择城市", text(main, R.id.title_back_text));
		((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		// Along with the toast, the food icon starts SearchCityActivity for a result, which
		// pickCity takes.
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		assertEquals(pickCity(main, 0), text(main, R.id.title_back_text));
		// The title bar's city button opens the same search screen.
		main.findViewById(R.id.title_back).performClick();
		assertEquals(pickCity(main, 1), text(main, R.id.title_back_text));
	}

	/**
	 * Takes the next for-result intent, builds SearchCityActivity from it, taps row i, and passes
	 * that screen's result back to from; it returns the row's text so the caller can compare it
	 * with the title. It must run right after the action that starts the search.
	 */
	private static String pickCity(Activity from, int i) {
		ShadowActivity.IntentForResult sent = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(SearchCityActivity.class.getName(), sent.intent.getComponent().getClassName());
		Activity search = Robolectric.buildActivity(SearchCityActivity.class, sent.intent).setup().get();
		ListView list = (ListView) search.findViewById(R.id.search_city_list);
		// The cast holds only while the list adapter's items are Strings.
		String city = (String) list.getAdapter().getItem(i);
		list.performItemClick(null, i, i);
		shadowOf(from).receiveResult(sent.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		return city;
	}

	/** H5UrlActivity loads the "urlh5" page. */
	@Test
	public void webPageLoadsUrl() {
		// Replaces the "TranLife.aspx" part of the server address with another path, so the page
		// is served from the same host.
		String url = Harness.server().url().replace("TranLife.aspx", "ticket?code=1");
		Activity h5 = Robolectric.buildActivity(H5UrlActivity.class, new Intent().putExtra("urlh5", url)).setup().get();
		assertEquals(url, shadowOf((WebView) h5.findViewById(R.id.h5Web)).getLastLoadedUrl());
		// The noIntent view stays hidden once the page loads.
		assertEquals(View.GONE, h5.findViewById(R.id.noIntent).getVisibility());
	}

	/** RecreationActivity shows its title. */
	@Test
	public void recreationShowsTitle() {
		Activity a = Robolectric.buildActivity(RecreationActivity.class).setup().get();
		assertEquals("娱乐", text(a, R.id.title_text));
	}

	/** verifyPhone 103 answers 0; getAppVersion 1403 parses to AppVersionDao, stored by putVersionData. */
	@Test
	public void versionParsedAndStored() {
		// An activity provides the Context, declared final so the callbacks below can use it.
		final Context ctx = Robolectric.buildActivity(RecreationActivity.class).setup().get();
		// A one-element array lets the anonymous callback pass its value out to the test.
		final String[] code = new String[1];
		// Both requests are queued before one settle; each callback writes to its own place, so
		// the order they finish in does not matter.
		HttpRequestHelper.newInstance().verifyPhone("10001", new HttpCallback(ReturnData.class) {
			@Override
			public void onSuccess(Response response, ReturnData data, List list) {
				code[0] = data.ReturnCode;
			}
		});
		HttpRequestHelper.newInstance().getAppVersion(new HttpCallback(AppVersionDao.class) {
			@Override
			public void onSuccess(Response response, ReturnData data, List list) {
				// list.get(0) needs at least one parsed AppVersionDao; an empty list would throw
				// inside the callback.
				SharePreUtils.newInstance(ctx).putVersionData((AppVersionDao) list.get(0));
			}
		});
		Harness.settle();
		assertEquals("0", code[0]);
		SharePreUtils version = SharePreUtils.newInstance(ctx);
		// The values are read back through a new SharePreUtils instance, so they come from storage
		// rather than from the callback.
		assertEquals(10302, version.getAppId());
		assertEquals("Privilia", version.getAppName());
		assertEquals("1.0.0", version.getAppVersion());
	}

	/**
	 * ViewPagerTableLayout (and MainActivity's ImageTabHost) show the pages' styled titles
	 * as tabs, or fewer preset titles, and a tap selects the page; ConsumeGridViewAdapter shows five
	 * days.
	 */
	@Test
	public void tabStripAndConsumeGrid() {
		Activity a = Robolectric.buildActivity(RecreationActivity.class).setup().get();
		ViewPager pager = new ViewPager(a);
		// A bare three-page adapter whose titles are SpannableStrings checks that styled titles
		// end up as plain tab text.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page's key is its own view, matching the identity check in
				// isViewFromObject; destroyItem removes that same view.
				View view = new View(container.getContext());
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return new SpannableString("页" + position);
			}
		});
		ViewPagerTableLayout tabs = new ViewPagerTableLayout(a);
		tabs.setViewPager(pager);
		assertEquals(Arrays.asList("页0", "页1", "页2"), Harness.texts(tabs));
		// The strip's first child holds the tab TextViews, so child 2 is the third tab.
		TextView third = (TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(2);
		third.performClick();
		assertEquals(2, pager.getCurrentItem());
		// The selected tab is drawn in a larger text size than an unselected one.
		assertTrue(third.getTextSize() > ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getTextSize());
		ViewPagerTableLayout few = new ViewPagerTableLayout(a);
		// One preset title for a three-page pager gives one tab; selecting page 1, which has no
		// tab, must not fail.
		few.setmTabString(new ArrayList<>(Arrays.asList("一")));
		few.setViewPager(pager);
		pager.setCurrentItem(1);
		assertEquals(Arrays.asList("一"), Harness.texts(few));
		int[] icons = {R.mipmap.icon_tab_activity, R.mipmap.icon_tab_preferential, R.mipmap.icon_tab_me};
		ImageTabHost host = new ImageTabHost(a);
		// The same icon array serves as both image sets; without preset titles the labels come
		// from the page titles.
		host.setTabImages(icons, icons);
		host.setViewPager(pager);
		assertEquals(Arrays.asList("页0", "页1", "页2"), Harness.texts(host));
		host = new ImageTabHost(a);
		host.setmTabString(new ArrayList<>(Arrays.asList("一")));
		host.setTabImages(icons, icons);
		host.setViewPager(pager);
		// With a single preset title, selecting page 2 must still move the pager.
		pager.setCurrentItem(2);
		assertEquals(2, pager.getCurrentItem());
		// The adapter gives five cells whatever the second argument; cell 2 holds the 3-day text
		// and cell 4 the 5-day text.
		ConsumeGridViewAdapter days = new ConsumeGridViewAdapter(a, 2);
		assertEquals(5, days.getCount());
		// The pager serves only as a parent ViewGroup for getView.
		List<String> cell = Harness.texts(days.getView(2, null, pager));
		assertTrue(cell.contains("连续消费3天") && cell.contains("获得10积分"));
		assertTrue(Harness.texts(days.getView(4, null, pager)).contains("连续消费5天"));
	}

	/** Logs in through LoginActivity: a new user (registered with its SMS code) or the seed user. */
	static void login(boolean newUser) {
		// A new user gets "159" plus a random number zero-padded to eight digits, for 11 digits in
		// all: 42 becomes 15900000042. The random part makes it unlikely that a number already
		// registered is used again.
		String mobile = newUser ? String.format("159%08d", new Random().nextInt(100000000)) : "13800138000";
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Harness.login(login, mobile, "abc123", newUser);
		// The login screen finishes only on a successful log-in.
		assertTrue(login.isFinishing());
	}

	static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Harness.settle();
		return main;
	}

	static void idle(int seconds) {
		Harness.settle();
		// idleFor runs every main-looper post that falls due within the given time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		Harness.settle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
