package cn.ixvito.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * What the tests share: the backend replacement on the port that model.xml's request-url names, fresh
 * for each test, and a wait that lets the app's background HTTP calls come back to the main thread.
 */
public final class TestSupport {

	public static final int PORT = 18080;

	private TestSupport() {
	}

	/**
	 * Starts the backend with the data file's state, stopping the one of an earlier test. Robolectric
	 * loads this class once per sandbox, so what must be one per JVM lives in the system properties:
	 * the running backend's stop, and the lock that keeps test JVMs on this machine off the port together.
	 */
	public static Backend freshBackend() throws Exception {
		Properties jvm = System.getProperties();
		if (!jvm.containsKey("backend.lock")) {
			FileChannel channel = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "backend-" + PORT + ".lock"),
					StandardOpenOption.CREATE, StandardOpenOption.WRITE);
			jvm.put("backend.lock", channel.lock());
		}
		Runnable stop = (Runnable) jvm.get("backend.stop");
		if (stop != null) {
			stop.run();
		}
		Backend backend = Backend.start(PORT);
		jvm.put("backend.stop", (Runnable) backend::stop);
		return backend;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		if (!waitFor(condition, 10000)) {
			throw new AssertionError("condition not met in time");
		}
	}

	/** Runs the main looper until the condition holds or the time is up; tells which. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}
}
