/*
 * Checks that a boot broadcast starts AewService, that CrashHandler logs an uncaught exception and
 * hands it to the handler installed before it, and that Aew.md5 and Aew.httpGet give the expected
 * results against a local AdConfigServer.
 */
package s.lib.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import adconfig.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
	@Test
	public void bootStartsService() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AewService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void crashIsLoggedThenHandedOn() throws Exception {
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// A recording handler is installed first so CrashHandler captures it as the previous
		// handler. instance is reset because install keeps the first install and would otherwise
		// skip this one.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		CrashHandler.instance = null;
		try {
			CrashHandler.install(RuntimeEnvironment.getApplication());
			Thread thread = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			thread.start();
			thread.join();
		} finally {
			// Restores the JVM-wide default handler so later tests are not affected.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals("boom", handedOn.get(0).getMessage());
		boolean bLogged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashHandler"))
			bLogged |= item.type == Log.ERROR && item.throwable == handedOn.get(0);
		assertTrue(bLogged);
	}

	@Test
	public void md5AndHttpGet() throws Exception {
		// The expected value is the standard MD5 digest of "abc" as lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Aew.md5("abc"));
		AdConfigServer server = new AdConfigServer();
		try {
			server.serve(0, "{}");
			assertEquals("{}", Aew.httpGet(server.url() + "?act=0&pkg=x&type=0"));
			// The server has nothing for type=5, and httpGet returns an empty string for that
			// request.
			assertEquals("", Aew.httpGet(server.url() + "?act=0&pkg=x&type=5"));
		} finally {
			server.stop();
		}
	}
}
