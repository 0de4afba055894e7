/*
 * Robolectric tests for the shop list, a shop's commodities, buying with points or with cash, the
 * movie list, film page and stills, held movie tickets and orders. The file also holds the static
 * helpers that ShopMovieRulesTest reuses. Screens are built with start, which settles the Harness
 * backend before returning. Lists are read through the PullToRefreshListView's inner ListView,
 * whose adapter has one entry ahead of the data rows: rows subtracts it and row skips it. pull
 * calls the private refresh method by reflection, so the list's own listener runs as it would on a
 * touch.
 */
package com.privilia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.privilia.app.activity.CommodityInfoActivity;
import com.privilia.app.activity.FoodIndexActivity;
import com.privilia.app.activity.LoginActivity;
import com.privilia.app.activity.MovieRollActivity;
import com.privilia.app.activity.PurchaseActivity;
import com.privilia.app.activity.UserOrderActivity;
import com.privilia.app.activity.VideoInfoActivity;
import com.privilia.app.activity.VideoListActivity;
import com.privilia.app.bean.FoodBean;
import com.privilia.app.bean.FoodHome;
import com.privilia.app.bean.VideoBean;
import com.privilia.app.cxutils.CityUtil;
import com.privilia.app.cxutils.entity.UserCity;
import com.privilia.app.cxutils.view.CxZommTopView;
import com.privilia.app.fragment.photofragment.ImagePagerActivity;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.library.refresh.PullToRefreshBase;
import com.privilia.library.refresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopMovieTest {

	/**
	 * Shop 1's FoodHome as JSON with unquoted keys, which fastjson's parser accepts; it is passed
	 * wherever a screen needs shop 1.
	 */
	static final String HOME = "{ShopID:1,BCID:101,BCName:'蜀香火锅',ShopName:'蜀香火锅人民广场店',City:'上海市',Area:'黄浦区',ClassName:'火锅'}";
	/**
	 * A points-only commodity at 80 points in shop 5. buyWithPoints expects the stored points to
	 * drop by exactly this 80, and order() orders it.
	 */
	static final String SOUP = "{CommodityID:6,ShopID:5,CommodityName:'牛肉粉丝汤',CommodityTypeID:3,IntegralPrice:80}";

	@Before
	public void setUp() {
		Harness.server();
	}

	@After
	public void tearDown() {
		Harness.quiet();
	}

	static void login() {
		// Logs in through the real LoginActivity; later steps read the user data and points from
		// SharePreUtils afterwards.
		Harness.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800138000", "abc123", false);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Sets the intent's target to type, so callers can pass an intent holding only extras.
		// setup() then creates, starts and resumes the screen, and settle lets its first replies
		// land.
		T a = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
		Harness.settle();
		return a;
	}

	static Intent buy(String food, String home) {
		// The extras are keyed by class name, which is also where the asserts in this file read
		// them back.
		return new Intent().putExtra(FoodBean.class.getName(), JSON.parseObject(food, FoodBean.class))
				.putExtra(FoodHome.class.getName(), JSON.parseObject(home, FoodHome.class));
	}

	static void pull(Activity a, int id, boolean up) throws Exception {
		pull(a.findViewById(id), up);
	}

	/** Pulls as a touch would: the view refreshes and calls its listener. */
	static void pull(View v, boolean up) throws Exception {
		// refresh(boolean) is private, so it is reached by reflection. It gets the inverse of up:
		// a pull up passes false and a pull down passes true.
		Method refresh = PullToRefreshBase.class.getDeclaredMethod("refresh", boolean.class);
		refresh.setAccessible(true);
		refresh.invoke(v, !up);
		// Settling lets the page reply land before the caller counts rows.
		Harness.settle();
	}

	static Object field(Object o, String name) throws Exception {
		// Only fields declared on PullToRefreshBase can be read, such as mMode or mRefreshing; any
		// other name throws NoSuchFieldException.
		Field f = PullToRefreshBase.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	static int rows(Activity a, int id) {
		// Counts data rows only, so an empty list gives 0, not 1.
		return list(a, id).getAdapter().getCount() - 1;
	}

	static View row(Activity a, int id, int i) {
		// Builds a fresh view for data row i, at adapter position i + 1, rather than reading a
		// laid-out child, so rows off screen work too.
		return list(a, id).getAdapter().getView(i + 1, null, list(a, id));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static String order() {
		// A one-slot array lets the anonymous callback hand back the id; it stays null if
		// onSuccess never runs.
		final String[] id = new String[1];
		// Orders SOUP at shop 5 with the stored user data, so login must come first.
		HttpRequestHelper.newInstance().createOrder(SharePreUtils.newInstance(RuntimeEnvironment.getApplication()).getUserData(),
				JSON.parseObject("{ShopID:5}", FoodHome.class), JSON.parseObject(SOUP, FoodBean.class), 1, 1, new HttpCallback() {
					@Override
					public void onSuccess(String json) {
						id[0] = JSON.parseObject(json).getString("OrderID");
					}
				});
		// The reply is delivered only on settle, so id[0] is read after it.
		Harness.settle();
		return id[0];
	}

	static FoodIndexActivity shops() {
		// The user city is set to 上海市 with an empty district before the screen starts, so the shop
		// screen opens with that city.
		UserCity city = new UserCity();
		city.mCity = "上海市";
		city.mDistrict = "";
		CityUtil.setUserCity(RuntimeEnvironment.getApplication(), city);
		return start(FoodIndexActivity.class, new Intent().putExtra("title", "美食"));
	}

	/** Shop list, pull-up paging, area and category filters, tap opens the shop. */
	@Test
	public void shopList() throws Exception {
		FoodIndexActivity a = shops();
		// The first page has 15 rows, and both pull directions are offered.
		assertEquals(15, rows(a, R.id.food_listview));
		assertEquals(PullToRefreshBase.Mode.BOTH, field(a.findViewById(R.id.food_listview), "mMode"));
		// A pull up adds 2 rows for 17. Paging then ends, so the mode becomes PULL_FROM_START and
		// no further pull up is offered.
		pull(a, R.id.food_listview, true);
		assertEquals(17, rows(a, R.id.food_listview));
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, field(a.findViewById(R.id.food_listview), "mMode"));
		a.findViewById(R.id.food_tab1).performClick();
		AdapterView<?> menu = (AdapterView<?>) a.findViewById(R.id.pull_list);
		// The area menu has 9 entries; position 5 is 黄浦区, which leaves 8 shops.
		assertEquals(9, menu.getAdapter().getCount());
		menu.performItemClick(null, 5, 0);
		Harness.settle();
		assertEquals("黄浦区 ", text(a, R.id.food_tab1));
		assertEquals(8, rows(a, R.id.food_listview));
		// The category menu uses the same pull_list view. Position 1 is 火锅, which narrows the list
		// to 2 shops and keeps the empty view hidden.
		a.findViewById(R.id.food_tab2).performClick();
		menu.performItemClick(null, 1, 0);
		Harness.settle();
		assertEquals("火锅 ", text(a, R.id.food_tab2));
		assertEquals(2, rows(a, R.id.food_listview));
		assertEquals(View.GONE, a.findViewById(R.id.foodhome_no).getVisibility());
		// List position 2 is the second data row, whose shop has ID 3.
		list(a, R.id.food_listview).performItemClick(null, 2, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CommodityInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, ((FoodHome) next.getParcelableExtra(FoodHome.class.getName())).getShopID());
	}

	/** A shop's commodities and special exchanges; a tap opens PurchaseActivity. */
	@Test
	public void shopCommodities() {
		CommodityInfoActivity a = start(CommodityInfoActivity.class,
				new Intent().putExtra(FoodHome.class.getName(), JSON.parseObject(HOME, FoodHome.class)));
		assertEquals("蜀香火锅人民广场店", text(a, R.id.commodity_shop_name));
		// These are plain AdapterViews with no extra entry, so adapter positions are the items
		// themselves.
		AdapterView<?> foods = (AdapterView<?>) a.findViewById(R.id.commodity_food_list);
		AdapterView<?> special = (AdapterView<?>) a.findViewById(R.id.commodity_special_list);
		// Three commodities, with item 1 being 麻辣锅底, and one special exchange.
		assertEquals(3, foods.getAdapter().getCount());
		assertTrue(Harness.texts(foods.getAdapter().getView(1, null, foods)).contains("麻辣锅底"));
		assertEquals(1, special.getAdapter().getCount());
		assertTrue(Harness.texts(special.getAdapter().getView(0, null, special)).contains("酸梅汤"));
		foods.performItemClick(null, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("麻辣锅底", ((FoodBean) next.getParcelableExtra(FoodBean.class.getName())).getCommodityName());
		assertEquals(1, ((FoodHome) next.getParcelableExtra(FoodHome.class.getName())).getShopID());
	}

	/** Buy with points: the result screen, and the stored points go down by the price. */
	@Test
	public void buyWithPoints() {
		login();
		SharePreUtils prefs = SharePreUtils.newInstance(RuntimeEnvironment.getApplication());
		// The balance is read before buying so the drop can be checked; for example, 1000 stored
		// should end as "920".
		int before = Integer.parseInt(prefs.getIntegralData());
		PurchaseActivity a = start(PurchaseActivity.class, buy(SOUP, "{ShopID:5,BCName:'小杨生煎'}"));
		a.findViewById(R.id.simmt_btn).performClick();
		Harness.settle();
		Activity result = Harness.next(a);
		assertEquals("支付成功！", text(result, R.id.pay_code_tv));
		assertTrue(text(result, R.id.pay_msg).startsWith("本次交易订单号："));
		assertEquals(String.valueOf(before - 80), prefs.getIntegralData());
	}

	/** Cash through WeChat pay; the stand-in answers unpaid, so the result shows not paid. */
	@Test
	public void buyWithCash() {
		login();
		PurchaseActivity a = start(PurchaseActivity.class,
				buy("{CommodityID:1,ShopID:1,CommodityName:'双人套餐',CommodityTypeID:1,PromotionPrice:128}", HOME));
		a.findViewById(R.id.simmt_btn).performClick();
		// The chain runs purchase, pay screen, WeChat screen, result. The pay screen is already
		// finishing once the WeChat screen has started.
		Activity pay = Harness.next(a);
		Activity wx = Harness.next(pay);
		assertTrue(pay.isFinishing());
		Activity result = Harness.next(wx);
		assertEquals("支付失败！", text(result, R.id.pay_code_tv));
		// A failed result offers 重新支付 on ok_btn.
		assertEquals("重新支付", text(result, R.id.ok_btn));
	}

	/** Movie list: first page, a failed pull up ends its refresh and asks the same page again, a pull up loads the rest and ends paging; a tap opens the film. */
	@Test
	public void movieList() throws Exception {
		VideoListActivity a = start(VideoListActivity.class, new Intent());
		assertEquals(15, rows(a, R.id.video_listview));
		// Every reply now fails with ReturnCode 1, and the list records the page asked each time.
		List<String> pages = Harness.answer(200, "{\"ReturnCode\":\"1\"}");
		pull(a, R.id.video_listview, true);
		// mRefreshing back at false shows the failure ended the refresh, so the next pull runs and
		// asks page 2 again.
		assertEquals(false, field(a.findViewById(R.id.video_listview), "mRefreshing"));
		pull(a, R.id.video_listview, true);
		assertEquals(Arrays.asList("2", "2"), pages);
		Harness.quiet();
		// With normal replies, page 2 adds 1 row for 16 and paging ends, so one more pull up still
		// leaves 16.
		pull(a, R.id.video_listview, true);
		assertEquals(16, rows(a, R.id.video_listview));
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, field(a.findViewById(R.id.video_listview), "mMode"));
		pull(a, R.id.video_listview, true);
		assertEquals(16, rows(a, R.id.video_listview));
		// Position 1 is the first data row, the film 叶问3.
		list(a, R.id.video_listview).performItemClick(null, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("叶问3", ((VideoBean) next.getParcelableExtra(VideoBean.class.getName())).getFilmName());
	}

	static VideoInfoActivity film() {
		// Starts the film screen for FilmID 1; what it then shows depends on the reply the backend
		// gives for that film.
		return start(VideoInfoActivity.class, new Intent().putExtra(VideoBean.class.getName(),
				JSON.parseObject("{FilmID:1,FilmName:'叶问3'}", VideoBean.class)));
	}

	/** What the film screen shows: the top view, with the details under its image once that has loaded. */
	static View content(Activity a) {
		CxZommTopView top = (CxZommTopView) a.findViewById(R.id.cx_top_view);
		// The details appear only once the top image has loaded, which can take several settles.
		// Up to 100 rounds are tried before the assert fails.
		for (int i = 0; i < 100 && top.findViewById(R.id.wy_list) == null; i++) {
			Harness.settle();
		}
		assertNotNull("the film's details are not shown", top.findViewById(R.id.wy_list));
		return top;
	}

	/** Movie details shown under the loaded top image, stills gallery, buy tickets opens PurchaseVideoActivity; no film or no pictures show no details. */
	@Test
	public void movieDetail() {
		Harness.answer(200, "{\"ReturnCode\":\"0\",\"Data\":[]}");
		// An empty Data list leaves the price empty. A film with no pictures still shows its price
		// 40 as 40.00.
		assertEquals("", text(film(), R.id.money_btm));
		Harness.answer(200, "{\"ReturnCode\":\"0\",\"Data\":[{FilmName:'叶问3',ReleaseDate:'2016-03-04',Performer:'甄子丹',Price:40,MoviePics:[],MovieSPics:[],MovieStills:[]}]}");
		assertEquals("40.00", text(film(), R.id.money_btm));
		// From here normal replies, which include pictures, so the details load under the image.
		Harness.quiet();
		VideoInfoActivity a = film();
		View content = content(a);
		List<String> shown = Harness.texts(content);
		assertTrue(shown.toString(), shown.contains("叶问3") && shown.contains("叶问3，今日热映。"));
		assertEquals("40.00", text(a, R.id.money_btm));
		// The stills gallery holds 2 items.
		assertEquals(2, ((RecyclerView) content.findViewById(R.id.wy_list)).getAdapter().getItemCount());
		assertTrue(content.findViewById(R.id.top_rob_btn).isShown());
		a.findViewById(R.id.rob_video).performClick();
		// Buy tickets opens a purchase screen showing 叶问3电影票 at 40.00.
		Activity buy = Harness.next(a);
		assertTrue(Harness.texts(buy.getWindow().getDecorView()).contains("叶问3电影票"));
		assertEquals("40.00", text(buy, R.id.money_privce));
	}

	/** A still's tap opens ImagePagerActivity at that still, showing n/total. */
	@Test
	public void stills() {
		VideoInfoActivity a = film();
		RecyclerView rv = (RecyclerView) content(a).findViewById(R.id.wy_list);
		assertEquals(2, rv.getChildCount());
		// Tapping the second still, index 1, opens the pager at item 1 of 2, shown as 2/2; moving
		// to item 0 shows 1/2.
		rv.getChildAt(1).findViewById(R.id.video_image).performClick();
		Activity pager = Harness.next(a);
		assertEquals(ImagePagerActivity.class, pager.getClass());
		assertEquals("2/2", text(pager, R.id.image_pager_indicator));
		((ViewPager) pager.findViewById(R.id.image_pager)).setCurrentItem(0);
		assertEquals("1/2", text(pager, R.id.image_pager_indicator));
	}

	/** My tickets, exchanging one opens H5UrlActivity with the ticket page; a pull down after a pull up asks page 1. */
	@Test
	public void movieTickets() throws Exception {
		login();
		MovieRollActivity a = start(MovieRollActivity.class, new Intent());
		// Two held-ticket rows, and the dialog's count starts at 1.
		assertEquals(2, rows(a, R.id.movie_content_list));
		row(a, R.id.movie_content_list, 0).findViewById(R.id.movie_content_group).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("1", text(d, R.id.movie_select_edit));
		d.findViewById(R.id.movie_select_bottom_confirm).performClick();
		Harness.settle();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.privilia.app.activity.H5UrlActivity", next.getComponent().getClassName());
		// The ticket page URL carries film, num and code; film 1 and num 1 come from the first row
		// and the default count.
		assertTrue(next.getStringExtra("urlh5").contains("/ticket?film=1&num=1&code="));
		// From here every reply holds one ticket. A pull up asks page 2, then a pull down starts
		// again at page 1.
		List<String> pages = Harness.answer(200, "{\"ReturnCode\":\"0\",\"Data\":[{FilmID:2,FilmName:'x',ReleaseDate:'2016/03/04',StillsUrl:'img/x.jpg',NoExchangeNum:1}]}");
		pull(a, R.id.movie_content_list, true);
		pull(a, R.id.movie_content_list, false);
		assertEquals(Arrays.asList("2", "1"), pages);
	}

	/** My orders: with an "order" extra that order alone; using it marks the row used; a failed pull up asks the same page again. */
	@Test
	public void orders() throws Exception {
		login();
		String id = order();
		UserOrderActivity a = start(UserOrderActivity.class, new Intent().putExtra("order", id).putExtra("pay", "0"));
		// With the order extra, only that one order is listed.
		assertEquals(1, rows(a, R.id.user_order_list));
		View row = row(a, R.id.user_order_list, 0);
		assertTrue(Harness.texts(row).contains("订单号:" + id));
		assertTrue(Harness.texts(row).contains("未使用"));
		// Confirming in the detail dialog uses the order, and the rebuilt row then shows 已使用: with
		// the time.
		row.findViewById(R.id.order_details_view_group).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.order_details_confirm).performClick();
		Harness.settle();
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertTrue(((TextView) row(a, R.id.user_order_list, 0).findViewById(R.id.order_details_time)).getText().toString().startsWith("已使用:"));
		// ReturnCode 1, sent here as a number, fails both pull ups, and each asks page 2, so the
		// failed page is asked again.
		List<String> pages = Harness.answer(200, "{\"ReturnCode\":1}");
		pull(a, R.id.user_order_list, true);
		pull(a, R.id.user_order_list, true);
		assertEquals(Arrays.asList("2", "2"), pages);
	}
}
