/*
 * Points the library's ad URL at a local AdConfigServer through a system property before the
 * activity is built. It then pumps the main looper until an AdView appears and renders the screen.
 * The button is tapped with real touch events. Robolectric records the intent the button would
 * start instead of launching it, and that intent is used to build the tutorial so its extras
 * arrive intact. The server is stopped in finally even if a step throws.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import adconfig.AdConfigServer;
import s.lib.core.views.button;
import s.lib.core.views.tutorial;

/**
 * Starts ExampleActivity under Robolectric the way an app starts, with the ad-config stand-in
 * serving its banner; prints each screen's view tree and writes target/example/example.png, then
 * taps the button and does the same for the tutorial (target/example/tutorial.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunExample {
	@Test
	public void run() throws Exception {
		AdConfigServer server = new AdConfigServer();
		// Slot 0 holds the banner config: a key, two keywords and a single theme. AdsTest serves
		// slot 1 for interstitials.
		server.serve(0, "{\"key\":\"example-banner\",\"keywords\":[\"tools\",\"android\"],\"themes\":[{\"color_bg_top\":\"#202020\","
				+ "\"color_bg\":\"#303030\",\"color_link\":\"#80c0ff\",\"color_text\":\"#ffffff\",\"color_url\":\"#c0c0c0\"}]}");
		System.setProperty("s.lib.core.ads.url", server.url());
		try {
			ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
			View root = activity.getWindow().getDecorView();
			// Waits at most 100 rounds of 20 ms, about 2 s. The sleep gives the background fetch
			// time, and idle runs the UI work it posts. If no AdView shows up, the screen is still
			// rendered without one.
			for (int i = 0; i < 100 && find(root, AdView.class) == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			show("example", root);

			View open = find(root, button.class);
			long now = SystemClock.uptimeMillis();
			// A DOWN then UP at (1,1) inside the button counts as a tap and runs its click action,
			// which calls openTutorial.
			open.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
			open.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
			Intent next = shadowOf(activity).getNextStartedActivity();
			tutorial tut = Robolectric.buildActivity(tutorial.class, next).setup().get();
			show("tutorial", tut.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	/**
	 * Pre-order search: the view itself first, then each child's subtree in order. Returns null
	 * when nothing matches. A matching subtree is searched a second time to return its result.
	 */
	static View find(View v, Class c) {
		if (c.isInstance(v))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i), c) != null)
				return find(((ViewGroup) v).getChildAt(i), c);
		return null;
	}

	/**
	 * Idles the main looper first so pending layout and posted work are done. The bitmap takes
	 * root's laid-out size; Bitmap.createBitmap throws if either side is 0.
	 */
	static void show(String strName, View root) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + strName);
		print(root, "");
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/example").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/example/" + strName + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void print(View v, String strIndent) {
		String strLine = strIndent + v.getClass().getName() + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]";
		// Ids above 0xffff are printed by their resource entry name, smaller positive ids as
		// numbers, and zero or negative ids such as View.NO_ID not at all.
		if (v.getId() > 0)
			strLine += " id=" + (v.getId() > 0xffff ? v.getResources().getResourceEntryName(v.getId()) : String.valueOf(v.getId()));
		if (v instanceof TextView)
			strLine += " \"" + ((TextView) v).getText() + "\"";
		System.out.println(strLine);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			print(((ViewGroup) v).getChildAt(i), strIndent + "  ");
	}
}
