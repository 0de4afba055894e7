package com.privilia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilia.app.http.HttpRequestHelper;
import com.privilia.backend.TranLifeServer;
import com.squareup.okhttp.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests and the start example: the local backend, and waiting for the app. */
public final class Harness {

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
			System.setProperty("privilia.url", server.url());
			System.setProperty("privilia.oss.endpoint", server.ossEndpoint());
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
				quiet = 0;
			}
			looper.idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static int runningCalls() {
		try {
			Field client = HttpRequestHelper.class.getDeclaredField("mOkHttpClient");
			client.setAccessible(true);
			return ((OkHttpClient) client.get(HttpRequestHelper.newInstance())).getDispatcher()
					.getRunningCallCount();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Fills LoginActivity (the SMS code too when registering) and taps log in or register. */
	public static void login(Activity login, String mobile, String password, boolean register) {
		((TextView) login.findViewById(R.id.login_mobile)).setText(mobile);
		((TextView) login.findViewById(R.id.login_password)).setText(password);
		if (register) {
			login.findViewById(R.id.login_get_code).performClick();
			settle();
			((TextView) login.findViewById(R.id.login_code)).setText(server().smsCode(mobile));
		}
		login.findViewById(register ? R.id.login_register : R.id.login_btn).performClick();
		settle();
	}

	/** Starts the activity that the given one started last, as the system would. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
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
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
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
