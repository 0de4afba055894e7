package com.privilia.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.privilia.app.activity.LaunchActivity;
import com.privilia.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: does the launcher's part. Starts the backend replacement, launches
 * LaunchActivity, runs the splash and its wait, follows each started screen into MainActivity,
 * and prints each screen's texts and writes its picture to target/screens.
 * Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// The backend replacement is started before LaunchActivity exists, so the requests the
		// splash sends on start have somewhere to go.
		System.out.println("backend replacement at " + Harness.server().url());
		Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Harness.settle();
		// The cap of 9 screens makes a chain that never reaches MainActivity fail with the error
		// below instead of looping forever.
		for (int n = 1; screen != null && n < 10; n++) {
			show(n, screen);
			if (screen instanceof MainActivity) {
				return;
			}
			// Moves the main looper's clock 6 seconds ahead so steps the current screen has
			// scheduled for later, such as the splash's wait, actually run.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
			Harness.settle();
			screen = Harness.next(screen);
		}
		throw new AssertionError("MainActivity was not reached");
	}

	private static void show(int n, Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		System.out.println("screen " + n + ": " + screen.getClass().getName());
		System.out.println("  texts: " + Harness.texts(root));
		File dir = new File("target/screens");
		dir.mkdirs();
		// createBitmap refuses a zero width or height, and a window that has not been laid out can
		// report 0, so each side is at least 1.
		Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1),
				Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The zero-padded number keeps the files in visiting order, e.g. screen 3 as
		// "03-MainActivity.png".
		File file = new File(dir, String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  picture: " + file);
	}
}
