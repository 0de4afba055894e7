// Stand-in for the Umeng update SDK, which no registry serves. update() reports status 1 (no update)
// on the main looper after it returns; a test may set another status with setStubStatus.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UmengUpdateAgent {
	private static int stubStatus = 1;
	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;

	/** Test only: the status the next update() reports (0 update, 1 none, others: no network). */
	public static void setStubStatus(int status) {
		stubStatus = status;
	}

	public static void setUpdateCheckConfig(boolean check) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(stubStatus, new UpdateResponse());
				}
			}
		});
	}

	/** The two buttons report 5 (update now) and 6 (quit) to the dialog listener. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本").setCancelable(false)
				.setPositiveButton("立即更新", new Button(5)).setNegativeButton("退出", new Button(6)).show();
	}

	public static void startDownload(Context context, UpdateResponse response) {
		Log.i("UmengUpdateAgent", "startDownload (stand-in: nothing to download)");
	}

	private static class Button implements DialogInterface.OnClickListener {
		private final int status;

		Button(int status) {
			this.status = status;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (dialogListener != null) {
				dialogListener.onClick(status);
			}
		}
	}
}
