/*
 * Starts the tutorial activity with or without extras and checks its pages, closing, callback,
 * restart and sampled image decoding. The "cb" extra names TutorialTest.closed, so nClosed counts
 * callback runs. Tests read the counter before and after because a static keeps its value between
 * tests.
 */
package s.lib.core.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import s.lib.core.BitmapMng;
import s.lib.core.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {
	static int nClosed = 0;

	public static void closed() {
		nClosed++;
	}

	static ActivityController<tutorial> start(boolean bExtras) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, tutorial.class);
		if (bExtras) {
			// Two groups joined by "||" give two image pages, which with the intro and last page
			// make 4.
			intent.putExtra("ids", "[" + android.R.drawable.ic_menu_camera + ", " + android.R.drawable.ic_menu_gallery + "]||["
					+ android.R.drawable.ic_dialog_map + ", " + android.R.drawable.star_big_on + "]");
			intent.putExtra("cb", TutorialTest.class.getName() + ".closed");
			// The assertion in skipClosesAndHandsOn shows "Next" resolved in package s.lib.core as
			// the activity started after closing.
			intent.putExtra("act", "Next");
		}
		ActivityController<tutorial> controller = Robolectric.buildActivity(tutorial.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static ViewGroup page(tutorial t, int n) {
		// Each fragment's root view holds the page layout as its first child.
		return (ViewGroup) ((ViewGroup) ((Fragment) t.fragments.get(n)).getView()).getChildAt(0);
	}

	@Test
	public void showsIntroImagePagesAndLastPage() {
		tutorial t = start(true).get();
		assertEquals(4, t.adapter.getCount());
		ViewGroup intro = page(t, 0);
		assertEquals(t.getString(R.string.tut), ((TextView) intro.getChildAt(0)).getText().toString());
		assertEquals(Typeface.BOLD, ((TextView) intro.getChildAt(0)).getTypeface().getStyle());
		assertEquals(t.getString(R.string.tutswipe), ((TextView) intro.getChildAt(1)).getText().toString());
		assertEquals(t.getString(R.string.tutskip), ((Button) intro.getChildAt(2)).getText().toString());
		ViewGroup images = page(t, 1);
		assertEquals(2, images.getChildCount());
		for (int i = 0; i < 2; i++)
			assertNotNull(((BitmapDrawable) ((ImageView) images.getChildAt(i)).getDrawable()).getBitmap());
	}

	@Test
	public void skipClosesAndHandsOn() {
		ActivityController<tutorial> controller = start(true);
		int nBefore = nClosed;
		// Child 2 of the intro page is the skip button.
		page(controller.get(), 0).getChildAt(2).performClick();
		assertTrue(controller.get().isFinishing());
		// nClosed only changes after destroy, so the callback runs during teardown, not at the
		// click.
		controller.pause().stop().destroy();
		assertEquals(nBefore + 1, nClosed);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("s.lib.core.Next", next.getComponent().getClassName());
	}

	@Test
	public void swipingOntoLastPageCloses() {
		tutorial t = start(true).get();
		// Index 2 is the last image page and index 3 the last page. Dragging left in 20 px steps
		// from x=300 to x=-100 moves onto page 3, which closes the tutorial.
		t.pager.setCurrentItem(2, false);
		assertFalse(t.isFinishing());
		long now = SystemClock.uptimeMillis();
		t.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
		for (int x = 280; x >= -100; x -= 20)
			t.pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 200, 0));
		assertTrue(t.isFinishing());
	}

	@Test
	public void withoutExtrasOnlyIntroAndLastPage() {
		ActivityController<tutorial> controller = start(false);
		int nBefore = nClosed;
		// Without extras there are only the intro and last pages, and closing neither runs a
		// callback nor starts an activity.
		assertEquals(2, controller.get().adapter.getCount());
		controller.pause().stop().destroy();
		assertEquals(nBefore, nClosed);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void restartKeepsPage() {
		ActivityController<tutorial> controller = start(true);
		controller.get().pager.setCurrentItem(2, false);
		// After recreate the pager shows page 2 again, restored from saved state.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, controller.get().pager.getCurrentItem());
	}

	@Test
	public void decodeSampledShrinksLargeImagesAndRejectsOthers() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// A 400x200 PNG asked for at 100x100 comes back narrower than 400.
		Bitmap bitmap = BitmapMng.decodeSampled(new ByteArrayInputStream(png.toByteArray()), 100, 100);
		assertTrue(bitmap.getWidth() < 400);
		// Asked for at 100x50, the same image comes back exactly 100x50.
		bitmap = BitmapMng.decodeSampled(new ByteArrayInputStream(png.toByteArray()), 100, 50);
		assertEquals(100, bitmap.getWidth());
		assertEquals(50, bitmap.getHeight());
		// Bytes that are not an image give null.
		assertNull(BitmapMng.decodeSampled(new ByteArrayInputStream("no image".getBytes()), 100, 100));
	}
}
