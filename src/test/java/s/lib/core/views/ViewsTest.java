/*
 * Tests the s.lib.core.views widgets and EasyView on a 640x960dp mdpi screen. hear() returns a
 * Runnable that appends its label to heard, so each test checks which callbacks ran and in what
 * order.
 */
package s.lib.core.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h960dp-mdpi")
public class ViewsTest {
	Activity activity;
	List<Object> heard = new ArrayList<Object>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	Runnable hear(final String strWhat) {
		return () -> heard.add(strWhat);
	}

	/**
	 * Sends real touch events rather than performClick, so the widget's touch handling is
	 * exercised.
	 */
	static void tap(View v) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void buttonAndTextRunTheirActions() {
		// The button is reached through touch and the text through performClick. Setting a click
		// action makes the text clickable.
		tap(new button(activity, "Go").setClickAction(hear("button")));
		text t = new text(activity, "Hi").setClickAction(hear("text"));
		assertTrue(t.isClickable());
		t.performClick();
		assertEquals(List.of("button", "text"), heard);
	}

	@Test
	public void buttonAndTextTakeAnyTextAndIgnoreOtherTypes() {
		// Any CharSequence becomes the label. A non-text object such as a Point gives an empty
		// label.
		assertEquals("span", new button(activity, new SpannableString("span")).label.getText().toString());
		assertEquals("", new button(activity, new Point(1, 2)).label.getText().toString());
		assertEquals("built", new text(activity, new StringBuilder("built")).getText().toString());
		assertEquals("span", new text(activity, new SpannableString("span")).getText().toString());
	}

	@Test
	public void checkboxReportsNewState() {
		checkbox cb = new checkbox(activity).setListener(new checkbox.CTL() {
			@Override
			public void onCheckedChanged(boolean isChecked) {
				heard.add(isChecked);
			}
		});
		// Child 0 is the toggle. Two clicks report true, then false.
		cb.getChildAt(0).performClick();
		cb.getChildAt(0).performClick();
		assertEquals(List.of(true, false), heard);
	}

	@Test
	public void radioboxSelectsAndStylesRows() {
		radiobox rb = new radiobox(activity).setListener(new radiobox.RCL() {
			@Override
			public void onSelected(int nId) {
				heard.add(nId);
			}
		});
		// Each row takes an id, a label and a long-click action.
		rb.addItem(7, "one", hear("long 7")).addItem(8, "two", hear("long 8")).addItem(9, "three", hear("long 9"));
		assertEquals(3, rb.container.getChildCount());
		assertEquals("two", ((TextView) ((ViewGroup) rb.container.getChildAt(1)).getChildAt(0)).getText().toString());
		// First, middle and last rows get different background objects. Selecting a row swaps in
		// its selected variant.
		assertSame(rb.firstNormalBackground, rb.container.getChildAt(0).getBackground());
		assertSame(rb.middleNormalBackground, rb.container.getChildAt(1).getBackground());
		assertSame(rb.lastNormalBackground, rb.container.getChildAt(2).getBackground());
		rb.container.getChildAt(1).performClick();
		assertEquals(8, rb.selectedId);
		assertSame(rb.middleSelectedBackground, rb.container.getChildAt(1).getBackground());
		rb.container.getChildAt(2).performLongClick();
		// A click reports the row's id to the listener. A long click runs only that row's own
		// action, so heard holds just 8 and "long 9".
		assertEquals(List.of(8, "long 9"), heard);
	}

	@Test
	public void tableRoundsItsEnds() {
		// A single row gets the rounded background. As rows are added, backgrounds are reassigned
		// to top, plain and bottom.
		table tb = new table(activity).addRow("only", hear("click"), hear("long"));
		assertSame(tb.roundedBackground, tb.container.getChildAt(0).getBackground());
		// Null click and long-click actions are accepted.
		tb.addRow("b", null, null).addRow("c", null, null);
		assertSame(tb.topBackground, tb.container.getChildAt(0).getBackground());
		assertSame(tb.plainBackground, tb.container.getChildAt(1).getBackground());
		assertSame(tb.bottomBackground, tb.container.getChildAt(2).getBackground());
		tb.container.getChildAt(0).performClick();
		tb.container.getChildAt(0).performLongClick();
		assertEquals(List.of("click", "long"), heard);
	}

	@Test
	public void menuItemsShareTheWidth() {
		// Both constructors are checked: with and without an AttributeSet.
		for (menu m : new menu[] {new menu(activity), new menu(activity, Robolectric.buildAttributeSet().build())}) {
			heard.clear();
			m.addItem("A", hear("A")).addItem("B", hear("B"));
			assertEquals(2, m.weightLayout.getChildCount());
			for (int i = 0; i < 2; i++)
				assertEquals(0.5f, ((LinearLayout.LayoutParams) m.weightLayout.getChildAt(i).getLayoutParams()).weight, 0f);
			m.weightLayout.getChildAt(1).performClick();
			assertEquals(List.of("B"), heard);
		}
	}

	@Test
	public void dialogTakesViewsIntoItsPanel() {
		dialog d = new dialog(activity);
		TextView tv = new TextView(activity);
		d.add(tv);
		// add puts the view into the dialog's content panel.
		assertSame(d.content, tv.getParent());
	}

	@Test
	public void easyViewSizesScaleFrom320x480() {
		EasyView<View> ev = new EasyView<View>(new View(activity)).width(100).height(100);
		// MATCH_PARENT and WRAP_CONTENT pass through unscaled.
		assertEquals(200, ev.width());
		assertEquals(200, ev.height());
		ev.width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.WRAP_CONTENT);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ev.width());
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, ev.height());
	}

	@Test
	public void layoutRulesApplyOnlyUnderTheirParent() {
		View inRelative = new View(activity), inLinear = new View(activity);
		new EasyView<RelativeLayout>(new RelativeLayout(activity)).add(inRelative);
		new EasyView<LinearLayout>(new LinearLayout(activity)).add(inLinear);
		// The same calls go to both views. Centering and the alignment rule only take effect under
		// the RelativeLayout. The plain margin is not applied under the LinearLayout, but the
		// weight is.
		for (View v : new View[] {inRelative, inLinear})
			new EasyView<View>(v).margin(5).center().rule(RelativeLayout.ALIGN_PARENT_TOP).weight(0.3f);

		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) inRelative.getLayoutParams();
		assertEquals(10, rlp.leftMargin);
		assertEquals(RelativeLayout.TRUE, rlp.getRule(RelativeLayout.CENTER_HORIZONTAL));
		assertEquals(RelativeLayout.TRUE, rlp.getRule(RelativeLayout.CENTER_VERTICAL));
		assertEquals(RelativeLayout.TRUE, rlp.getRule(RelativeLayout.ALIGN_PARENT_TOP));

		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) inLinear.getLayoutParams();
		assertEquals(0, llp.leftMargin);
		assertEquals(0.3f, llp.weight, 0f);

		// With the trailing true, the margin is applied under the LinearLayout as well, scaled to
		// 10, and the weight is kept.
		new EasyView<View>(inLinear).margin(5, 5, 5, 5, true);
		((View) inLinear.getParent()).measure(0, 0);
		llp = (LinearLayout.LayoutParams) inLinear.getLayoutParams();
		assertEquals(10, llp.leftMargin);
		assertEquals(0.3f, llp.weight, 0f);
	}

	@Test
	public void borderKeepsWorkingOnAViewWithItsOwnBackground() {
		View v = new View(activity);
		v.setBackgroundColor(0xffff0000);
		// The color background is replaced by a GradientDrawable. The corner radius stays 4, not
		// scaled like sizes and margins.
		new EasyView<View>(v).border(0xff0000ff).borderradius(4);
		assertTrue(v.getBackground() instanceof GradientDrawable);
		assertEquals(4f, ((GradientDrawable) v.getBackground()).getCornerRadius(), 0f);
	}

	@Test
	public void enterRunsOnKeyDownOnly() {
		EditText et = new EditText(activity);
		new EasyView<EditText>(et).enter(hear("enter")).textchange(new EasyView.TCL() {
			@Override
			public void onTextChange(EditText tTextBoxObject, String sText) {
				heard.add(sText);
			}
		});
		// Enter runs only on ACTION_DOWN. The A key reaches the text-change listener as "a", and
		// setText reports "new".
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		et.setText("new");
		assertEquals(List.of("enter", "a", "new"), heard);
	}

	@Test
	public void imageAlignsRightAndLeft() {
		ImageView iv = new ImageView(activity);
		// imageright sets FIT_END and imageleft sets FIT_START on the same view.
		new EasyView<ImageView>(iv).image(new ColorDrawable(0xff00ff00)).imageright();
		assertEquals(ImageView.ScaleType.FIT_END, iv.getScaleType());
		new EasyView<ImageView>(iv).imageleft();
		assertEquals(ImageView.ScaleType.FIT_START, iv.getScaleType());
	}

	@Test
	public void fadingScrollViewFadesOnlyWithContent() {
		FadingScrollView sv = new FadingScrollView(activity);
		assertTrue(sv.isVerticalFadingEdgeEnabled());
		// Both fading edges have zero strength with no child and full strength once any child is
		// added.
		assertEquals(0f, sv.getTopFadingEdgeStrength(), 0f);
		sv.addView(new View(activity));
		assertEquals(1f, sv.getTopFadingEdgeStrength(), 0f);
		assertEquals(1f, sv.getBottomFadingEdgeStrength(), 0f);
	}

	@Test
	public void clearViewTreeEmptiesGroupsButNotAdapterViews() {
		RelativeLayout root = new RelativeLayout(activity);
		LinearLayout inner = new LinearLayout(activity);
		ListView list = new ListView(activity);
		inner.addView(new View(activity));
		root.addView(inner);
		root.addView(list);
		// Groups are emptied all the way down, and the ListView is not emptied itself; AdapterView
		// throws on removeAllViews.
		basic.clearViewTree(root);
		assertEquals(0, root.getChildCount());
		assertEquals(0, inner.getChildCount());
	}
}
