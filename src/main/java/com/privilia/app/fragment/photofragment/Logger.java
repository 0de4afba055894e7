/*
 * Declares a logging interface with five levels (v, d, i, w, e); each takes a tag and a message,
 * optionally a Throwable, and returns an int.
 */
package com.privilia.app.fragment.photofragment;

/**
 * Our simple logger interface
 */
public interface Logger {

	int v(String tag, String msg);

	int v(String tag, String msg, Throwable tr);

	int d(String tag, String msg);

	int d(String tag, String msg, Throwable tr);

	int i(String tag, String msg);

	int i(String tag, String msg, Throwable tr);

	int w(String tag, String msg);

	int w(String tag, String msg, Throwable tr);

	int e(String tag, String msg);

	int e(String tag, String msg, Throwable tr);

}
