/*
 * Shows a message as a short toast; call it from the main thread.
 */
package com.privilia.library.widget;

import android.content.Context;
import android.widget.Toast;

public class HintToastUtils {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
