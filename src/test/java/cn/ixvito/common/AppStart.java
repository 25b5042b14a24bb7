/*
 * Drives the app under Robolectric from a clean backend to its home screen and prints what that
 * screen shows. launchToHome builds the launcher activity, advances the main looper so the splash
 * can start its successor, then builds that successor. print walks the view tree and prints
 * visible text. With native graphics it also renders the screen to a PNG.
 */
package cn.ixvito.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): the backend replacement on this machine, the manifest's launcher activity,
 * the splash handing over to the home screen that model.xml names, and what that screen shows.
 * Not part of the test suite; run it as README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestSupport.freshBackend();
		Activity home = launchToHome();
		// A condition that never holds turns waitFor into a three-second pump of the main looper,
		// so background loads can reach the screen.
		TestSupport.waitFor(() -> false, 3000);
		System.out.println("== on top: " + home.getClass().getName());
		print(home.getWindow().getDecorView(), "");
		System.out.println("== the call button dials: " + ServiceApplication.getInstance().getCallNumber());
		// Drawing to a bitmap gives real pixels only in Robolectric's native graphics mode, so the
		// screenshot is skipped otherwise.
		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			View root = home.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== screenshot: " + png.getAbsolutePath());
		}
	}

	/** Starts the launcher activity and lets the splash hand over; returns the home activity. */
	public static Activity launchToHome() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
		// Moves the main looper's clock ahead two seconds so a hand-over posted within that time
		// runs; otherwise getNextStartedActivity returns null and the next line fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(activityClass(next), next).setup().get();
	}

	@SuppressWarnings("unchecked")
	public static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void print(View view, String indent) {
		// Hidden or gone views are skipped along with their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Text is printed on one line, and views without text fall back to their content
		// description in brackets; children keep the same indent, so the output is flat.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
		} else if (view.getContentDescription() != null) {
			System.out.println(indent + "[" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
