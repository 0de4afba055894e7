/*
 * Robolectric rule tests for the start and home flow: the update-status branches at launch and
 * where LaunchActivity goes when the ad request fails. They also cover HttpCallback's handling of
 * a reply that is not JSON, the home icon grid with and without a cache, and KeepConsumeActivity's
 * hints. Replies are forced with Harness.answer before the screen under test is built. tearDown
 * sets the update status back to 1 and calls Harness.quiet, so later tests see normal replies.
 */
package com.privilia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.privilia.app.activity.KeepConsumeActivity;
import com.privilia.app.activity.LaunchActivity;
import com.privilia.app.activity.LaunchAdActivity;
import com.privilia.app.activity.MainActivity;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.http.HttpCallback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartHomeRulesTest {

	@Before
	public void setUp() {
		Harness.server();
	}

	@After
	public void tearDown() {
		UmengUpdateAgent.setStubStatus(1);
		Harness.quiet();
	}

	/** Rule: update status 0 shows the dialog (6 exits, 5 downloads and stays); another status toasts and still loads the ad. */
	@Test
	public void updateStatusBranches() {
		// Status 0 shows the update dialog, and its negative button finishes the launch screen.
		UmengUpdateAgent.setStubStatus(0);
		Activity quit = launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Harness.settle();
		assertTrue(quit.isFinishing());
		Activity stay = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button leaves the screen open, and it has started nothing even after idling
		// 6.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartHomeTest.idle(6);
		assertFalse(stay.isFinishing());
		assertNull(shadowOf(stay).getNextStartedActivity());
		// Status 2 toasts that the network is unavailable, and after idling 3 the ad screen still
		// starts.
		UmengUpdateAgent.setStubStatus(2);
		Activity offline = launch();
		assertEquals("当前网络不可用，请检查网络连接再试", ShadowToast.getTextOfLatestToast());
		StartHomeTest.idle(3);
		assertEquals(LaunchAdActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
	}

	/** Rule: an error code, a failed call or an HTTP error status from 904 sends LaunchActivity straight to MainActivity. */
	@Test
	public void adErrorGoesToMain() throws Exception {
		// The second case passes null as the reply, the failed-call case, next to the 110 error
		// code.
		for (String reply : new String[] {"{\"ReturnCode\":\"110\",\"ReturnMsg\":\"暂无\"}", null}) {
			answer(reply);
			Activity launch = launch();
			StartHomeTest.idle(3);
			assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
		}
		// A 500 status with an empty body is the HTTP error case.
		Harness.answer(500, "");
		Activity launch = launch();
		StartHomeTest.idle(3);
		assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
	}

	/** Rule: HttpCallback turns a reply that is not JSON into ReturnCode 108. */
	@Test
	public void unparsableReplyIs108() throws IOException {
		final ReturnData[] got = new ReturnData[1];
		// Swapping TranLife.aspx for ticket?x in the backend URL fetches a page that is not JSON.
		// The callback is run by hand on the blocking response.
		Request page = new Request.Builder().url(Harness.server().url().replace("TranLife.aspx", "ticket?x")).build();
		new HttpCallback(ReturnData.class) {
			@Override
			public void onSuccess(Response response, ReturnData data, List list) {
				got[0] = data;
			}
		}.onResponse(new OkHttpClient().newCall(page).execute());
		// The main looper is idled before got[0] is read, so the result delivered there has
		// reached it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("108", got[0].ReturnCode);
	}

	/**
	 * Rule: empty ad and icon lists, or an error code with no cache, leave the banner and the icons
	 * unfilled; offline, CateringFragment shows nothing without a cache and the cached icons with one.
	 */
	@Test
	public void cateringOfflineUsesCache() throws Exception {
		// An error code, and then an empty Data list, both leave gridView with no adapter.
		answer("{\"ReturnCode\":\"110\"}");
		assertNull(((GridView) StartHomeTest.main().findViewById(R.id.gridView)).getAdapter());
		answer("{\"ReturnCode\":\"0\",\"Data\":[]}");
		assertNull(((GridView) StartHomeTest.main().findViewById(R.id.gridView)).getAdapter());
		NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// The active network is switched off through its shadow. Offline with no cache yet, the
		// grid stays empty.
		shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		answer(null);
		assertNull(((GridView) StartHomeTest.main().findViewById(R.id.gridView)).getAdapter());
		shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
		// A normal online load here gives the cache. The next offline load then shows 4 icons,
		// with 福利 as the third child of the grid's parent.
		Harness.quiet();
		StartHomeTest.main();
		shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		answer(null);
		GridView grid = (GridView) StartHomeTest.main().findViewById(R.id.gridView);
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("福利", ((TextView) ((ViewGroup) grid.getParent()).getChildAt(2)).getText().toString());
	}

	/** Rule: KeepConsumeActivity's hint per consumption count (under 3, 3-4, 5 not yet / already today, over 5). */
	@Test
	public void keepConsumeDayHints() throws Exception {
		// Each case is {ExpeseDay, flag}, with the flag sent as both IsExpense and IsConsume. For
		// example, {3,0} hints 2 days left for 20 points, and {6,1} shows no toast.
		int[][] cases = {{0, 0}, {3, 0}, {5, 0}, {5, 1}, {6, 1}};
		String[] hints = {"还差3天可获得10积分", "还差2天可获得20积分", "还差1天可获得20积分", "完成连续消费5天获得20积分，明天可再接再厉", null};
		for (int i = 0; i < cases.length; i++) {
			// Resetting makes a null expected hint mean no toast in this case, not a toast left
			// over from the last one.
			ShadowToast.reset();
			answer("{\"ReturnCode\":\"0\",\"Data\":[{\"ExpeseDay\":" + cases[i][0] + ",\"IsExpense\":" + cases[i][1] + ",\"IsConsume\":"
					+ cases[i][1] + ",\"ThreeDays\":\"3-10\",\"FiveDays\":\"5-20\"}]}");
			Activity keep = Robolectric.buildActivity(KeepConsumeActivity.class).setup().get();
			Harness.settle();
			assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
			// A flag of 1 makes keep_consume_is_consume INVISIBLE; a flag of 0 leaves it VISIBLE.
			assertEquals(cases[i][1] == 1 ? View.INVISIBLE : View.VISIBLE, keep.findViewById(R.id.keep_consume_is_consume).getVisibility());
		}
	}

	private static Activity launch() {
		// Only settles the replies; any wait for the splash timer is left to the caller's idle.
		Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Harness.settle();
		return launch;
	}

	private static void answer(String json) {
		Harness.answer(200, json);
	}
}
