package com.privilia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilia.app.cxutils.Des3;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.backend.TranLifeServer;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Buffer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests and the start example: the local backend, and waiting for the app. */
public final class Harness {

	/**
	 * One backend for the whole JVM, shared by every test.
	 */
	private static TranLifeServer server;

	private Harness() {
	}

	/**
	 * Starts the backend replacement once and points the app's settings at it; the JVM's proxy
	 * settings send the app's fixed image hosts there too (127.* stays direct).
	 */
	public static synchronized TranLifeServer server() {
		if (server == null) {
			server = TranLifeServer.start();
			// These must be set before the app reads its settings, so call server() before the
			// first request.
			System.setProperty("privilia.url", server.url());
			System.setProperty("privilia.oss.endpoint", server.ossEndpoint());
			// Only http.* is set, so this routing covers plain-HTTP requests only.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(URI.create(server.url()).getPort()));
		}
		return server;
	}

	/** Runs the main looper until it and the app's HTTP calls have been quiet for a while. */
	public static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int quiet = 0; quiet < 4; quiet++) {
			if (!looper.isIdle() || runningCalls() > 0) {
				// A busy round resets the count, so the loop ends only after three quiet rounds
				// follow the last busy one, at least 80 ms in all.
				quiet = 0;
			}
			looper.idle();
			try {
				// The pause lets OkHttp threads finish and post their callbacks to the looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static int runningCalls() {
		return client().getDispatcher().getRunningCallCount();
	}

	private static OkHttpClient client() {
		try {
			// Reads the private client of the shared helper, so interceptors added here affect
			// every app request.
			Field client = HttpRequestHelper.class.getDeclaredField("mOkHttpClient");
			client.setAccessible(true);
			return (OkHttpClient) client.get(HttpRequestHelper.newInstance());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Makes the app's HTTP calls answer the given status and JSON, or fail as offline when it is
	 * null, until {@link #quiet()}; returns the page ("page" or "getnum") each call answered asked for.
	 */
	public static List<String> answer(final int status, final String json) {
		// Removes any earlier answer so that only one interceptor answers.
		quiet();
		final List<String> pages = new ArrayList<>();
		client().interceptors().add(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Buffer form = new Buffer();
				// Assumes every app call has a form body.
				chain.request().body().writeTo(form);
				Matcher param = Pattern.compile("wParam=([^&]*)").matcher(form.readUtf8());
				try {
					// The page value must start the decoded text or follow "_": "a=1_page=3"
					// records "3".
					Matcher page = Pattern.compile("(^|_)(page|getnum)=(\\d+)")
							.matcher(param.find() ? Des3.decode(URLDecoder.decode(param.group(1), "UTF-8")) : "");
					// Each intercepted call adds one entry in order, with null when it has no
					// page.
					pages.add(page.find() ? page.group(3) : null);
				} catch (Exception e) {
					// A decode failure fails the call like a network error would.
					throw new IOException(e);
				}
				// The call is recorded before the offline check, so offline calls are listed too.
				if (json == null) {
					throw new IOException("offline");
				}
				// The status is used with the body as given, so a non-2xx status exercises the
				// app's error path.
				return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("answer")
						.body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
			}
		});
		return pages;
	}

	/** The app's HTTP calls go to the backend again. */
	public static void quiet() {
		// Clears every interceptor on the shared client, not only the ones added by answer.
		client().interceptors().clear();
	}

	/** Fills LoginActivity (the SMS code too when registering) and taps log in or register. */
	public static void login(Activity login, String mobile, String password, boolean register) {
		((TextView) login.findViewById(R.id.login_mobile)).setText(mobile);
		((TextView) login.findViewById(R.id.login_password)).setText(password);
		if (register) {
			login.findViewById(R.id.login_get_code).performClick();
			// Lets the code request reach the backend before smsCode is read.
			settle();
			((TextView) login.findViewById(R.id.login_code)).setText(server().smsCode(mobile));
		}
		login.findViewById(register ? R.id.login_register : R.id.login_btn).performClick();
		settle();
	}

	/** Starts the activity that the given one started last, as the system would. */
	public static Activity next(Activity from) {
		// Each call takes the next started intent; once none are left, it returns null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			// The intent must name its component; setup runs the activity through resume until
			// visible.
			Activity next = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			return next;
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts of the shown TextViews under a view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped; the order is depth-first, with children in index order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
