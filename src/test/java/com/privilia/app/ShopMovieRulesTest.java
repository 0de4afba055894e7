/*
 * Robolectric rule tests for the shop list's paging, the points check on purchase, the
 * movie-ticket count dialog, WeChat-paid ticket orders and orders already used. Each test drives
 * real activities against the Harness backend and reuses ShopMovieTest's helpers for starting
 * screens, pulling lists and reading rows. Where a test forces a reply with Harness.answer, it
 * calls Harness.quiet before the steps that need normal replies again. tearDown does the same, so
 * a forced reply never carries into the next test.
 */
package com.privilia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.privilia.app.activity.FoodIndexActivity;
import com.privilia.app.activity.MovieRollActivity;
import com.privilia.app.activity.PurchaseActivity;
import com.privilia.app.activity.PurchaseVideoActivity;
import com.privilia.app.activity.UserOrderActivity;
import com.privilia.app.bean.MoiveRollData;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.MovieSelect;
import com.privilia.app.utils.SharePreUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.privilia.app.ShopMovieTest.row;
import static com.privilia.app.ShopMovieTest.rows;
import static com.privilia.app.ShopMovieTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopMovieRulesTest {

	@Before
	public void setUp() {
		Harness.server();
	}

	@After
	public void tearDown() {
		// setStubPaid is a static setter, so paidTickets' paid answer would outlive the test
		// unless it is put back here.
		WXAPIFactory.setStubPaid(false);
		Harness.quiet();
	}

	/**
	 * Opens the area menu from food_tab1 and picks the entry at position. The click must come
	 * first because the one pull_list view serves whichever tab was clicked last. The settle lets
	 * the filtered list load before the caller asserts.
	 */
	private static void area(Activity a, int position) {
		a.findViewById(R.id.food_tab1).performClick();
		((AdapterView<?>) a.findViewById(R.id.pull_list)).performItemClick(null, position, 0);
		Harness.settle();
	}

	/**
	 * True when the first data row of the shop list shows the given shop name; row skips the
	 * adapter's entry at position 0.
	 */
	private static boolean first(Activity a, String shop) {
		return Harness.texts(row(a, R.id.food_listview, 0)).contains(shop);
	}

	/** FoodIndexActivity paging: scope "0" refreshes from cursor 0, a distance scope pages from 1 and asks a failed page again, a first-page 110 empties the list. */
	@Test
	public void shopPaging() throws Exception {
		FoodIndexActivity a = ShopMovieTest.shops();
		ShopMovieTest.pull(a, R.id.food_listview, true);
		// A pull up to 17 rows followed by a pull down, which refreshes from cursor 0, leaves
		// exactly the first 15 rows and nothing left over.
		ShopMovieTest.pull(a, R.id.food_listview, false);
		assertEquals(15, rows(a, R.id.food_listview));
		assertTrue(first(a, "蜀香火锅（人民广场店）"));
		// Area position 1 is a distance scope, shown on the tab as 500米 with a trailing space.
		area(a, 1);
		assertEquals("500米 ", text(a, R.id.food_tab1));
		assertEquals(15, rows(a, R.id.food_listview));
		// From here every reply is a ReturnCode 1 failure. The returned list gathers the page each
		// pull asks for, so two entries of 2 show that the failed page is asked again, not
		// skipped.
		List<String> pages = Harness.answer(200, "{\"ReturnCode\":\"1\"}");
		ShopMovieTest.pull(a, R.id.food_listview, true);
		ShopMovieTest.pull(a, R.id.food_listview, true);
		assertEquals(Arrays.asList("2", "2"), pages);
		// With normal replies back, the next pull up loads page 2 for 17 rows, and a pull down
		// returns to 15.
		Harness.quiet();
		ShopMovieTest.pull(a, R.id.food_listview, true);
		assertEquals(17, rows(a, R.id.food_listview));
		ShopMovieTest.pull(a, R.id.food_listview, false);
		assertEquals(15, rows(a, R.id.food_listview));
		// Area position 8's first page answers 110, so the list empties to 0 rows and foodhome_no
		// becomes visible.
		area(a, 8);
		assertEquals("浦东新区 ", text(a, R.id.food_tab1));
		assertEquals(0, rows(a, R.id.food_listview));
		assertEquals(View.VISIBLE, a.findViewById(R.id.foodhome_no).getVisibility());
	}

	/** PurchaseActivity's count and points check: a count too long for an int is refused; too few points place no order and hint; an equal balance orders, and a refusal shows not paid. */
	@Test
	public void pointsCheck() throws Exception {
		ShopMovieTest.login();
		SharePreUtils prefs = SharePreUtils.newInstance(RuntimeEnvironment.getApplication());
		// The stored points are kept so the last line can put them back for the tests that run
		// later.
		String points = prefs.getIntegralData();
		PurchaseActivity a = ShopMovieTest.start(PurchaseActivity.class, ShopMovieTest.buy(
				"{CommodityID:2,ShopID:1,CommodityName:'麻辣锅底',CommodityTypeID:2,PromotionPrice:38,IntegralPrice:380}", ShopMovieTest.HOME));
		((EditText) a.findViewById(R.id.count)).setText("2");
		// The points total is count times IntegralPrice: 2 × 380 = 760.
		assertEquals("760", text(a, R.id.jifen_privce));
		((EditText) a.findViewById(R.id.count)).setText("99999999999");
		// Eleven digits overflow an int, so the entry is refused; the count stays 2 and the total
		// stays 760.
		assertEquals("2", text(a, R.id.count));
		assertEquals("760", text(a, R.id.jifen_privce));
		// The logged-in balance falls short of 760, so the tap toasts 积分不足 and starts no screen.
		a.findViewById(R.id.simmt_btn).performClick();
		Harness.settle();
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		// A balance exactly equal to the 760 total passes the check on the next tap.
		prefs.putIntegralData("760");
		Thread.sleep(1100);
		a.findViewById(R.id.simmt_btn).performClick();
		Harness.settle();
		// The order goes through but payment is refused, so the result screen shows 支付失败！.
		assertEquals("支付失败！", text(Harness.next(a), R.id.pay_code_tv));
		prefs.putIntegralData(points);
	}

	/** MovieSelect's limits: count bounds, at most 5 a time, and the 1405 and 1216 replies. */
	@Test
	public void ticketLimits() {
		ShopMovieTest.login();
		// A plain Activity is enough to host the MovieSelect dialog.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Index 1 in the held list is film 99 with 9 unexchanged tickets, which is why its count
		// caps at 9 below.
		List<MoiveRollData> held = JSON.parseArray("[{FilmID:2,NoExchangeNum:3},{FilmID:99,NoExchangeNum:9}]", MoiveRollData.class);
		new MovieSelect(a, 1, held).showMovieSelect();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText count = (EditText) d.findViewById(R.id.movie_select_edit);
		// Counts under 1 are raised to 1, and subtract never takes the count below 1.
		count.setText("0");
		assertEquals("1", text(d, R.id.movie_select_edit));
		d.findViewById(R.id.movie_select_subtract).performClick();
		assertEquals("1", text(d, R.id.movie_select_edit));
		// 12 is above the 9 held, so it is cut to 9; add then toasts that no more tickets are left
		// and keeps 9.
		count.setText("12");
		assertEquals("9", text(d, R.id.movie_select_edit));
		d.findViewById(R.id.movie_select_add).performClick();
		assertEquals("无更多电影券可使用", ShadowToast.getTextOfLatestToast());
		assertEquals("9", text(d, R.id.movie_select_edit));
		// 9 is within the held count but over the limit of 5 per exchange, so confirm only toasts.
		d.findViewById(R.id.movie_select_bottom_confirm).performClick();
		assertEquals("每次兑换张数不能超过5张", ShadowToast.getTextOfLatestToast());
		// 5 passes both local checks and is sent, and the backend's refusal becomes the 兑换失败
		// toast.
		count.setText("5");
		d.findViewById(R.id.movie_select_bottom_confirm).performClick();
		Harness.settle();
		assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
		// Index 0 is film 2 with 3 held. A count of 2 passes locally, the backend's reply gives
		// the held-count toast, and no screen starts.
		new MovieSelect(a, 0, held).showMovieSelect();
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.movie_select_edit)).setText("2");
		d.findViewById(R.id.movie_select_bottom_confirm).performClick();
		Harness.settle();
		assertEquals("兑换电影券大于已有电影券数量", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** WeChat pay answered paid: a ticket order shows paid with the movie-ticket link; a count too long for an int is refused. */
	@Test
	public void paidTickets() {
		ShopMovieTest.login();
		WXAPIFactory.setStubPaid(true);
		PurchaseVideoActivity a = ShopMovieTest.start(PurchaseVideoActivity.class, ShopMovieTest.buy(
				"{CommodityName:'叶问3电影票',PromotionPrice:40,IntegralPrice:10,FilmID:1,DownTime:'2016-03-04',Specification:'甄子丹'}", "{ShopName:'电影票购买'}"));
		((EditText) a.findViewById(R.id.count)).setText("99999999999");
		assertEquals("1", text(a, R.id.count));
		a.findViewById(R.id.simmt_btn).performClick();
		// The result screen is the third one started after the tap, each taken from the screen
		// before it with Harness.next.
		Activity result = Harness.next(Harness.next(Harness.next(a)));
		assertEquals("支付成功！", text(result, R.id.pay_code_tv));
		assertEquals(View.VISIBLE, result.findViewById(R.id.ok_video_Lin).getVisibility());
		result.findViewById(R.id.go_video).performClick();
		assertEquals(MovieRollActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}

	/** OrderListAdapter: an order used elsewhere answers 307; once refreshed, a used order is refused without a dialog. */
	@Test
	public void usedOrder() throws Exception {
		ShopMovieTest.login();
		// Creates a fresh order through the backend and keeps its id.
		String id = ShopMovieTest.order();
		UserOrderActivity a = ShopMovieTest.start(UserOrderActivity.class, new Intent());
		assertTrue(Harness.texts(row(a, R.id.user_order_list, 0)).contains("订单号:" + id));
		// The order is used directly through the HTTP helper, so the open list still shows it as
		// unused and its row still opens the dialog.
		HttpRequestHelper.newInstance().getUseOrder(SharePreUtils.newInstance(a).getUserId(), id, new HttpCallback());
		Harness.settle();
		row(a, R.id.user_order_list, 0).findViewById(R.id.order_details_view_group).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.order_details_confirm).performClick();
		Harness.settle();
		assertEquals("该订单已经完成兑换", ShadowToast.getTextOfLatestToast());
		// After a pull down the row carries the used state, so a tap only toasts; the latest
		// dialog is still the earlier one, so none was opened.
		ShopMovieTest.pull(a, R.id.user_order_list, false);
		row(a, R.id.user_order_list, 0).findViewById(R.id.order_details_view_group).performClick();
		assertEquals("该订单已兑换,不能重复兑换", ShadowToast.getTextOfLatestToast());
		assertSame(d, ShadowDialog.getLatestDialog());
	}
}
