/*
 * Builds an AlertDialogE with three items, the first preselected, and a choice listener that
 * records indices in chosen. list() finds the dialog's ListView and row() asks its adapter for a
 * newly built row. A row's radio state therefore reflects what the adapter holds, not whatever
 * view is on screen.
 */
package s.lib.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogETest {
	Activity activity;
	List<Integer> chosen = new ArrayList<Integer>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	AlertDialogE.Builder builder() {
		return new AlertDialogE.Builder(activity).setItems(new String[] {"a", "b", "c"}).setSelectedIndex(0)
				.setChoiceListener((dialog, which) -> chosen.add(which));
	}

	static ListView list(View v) {
		if (v instanceof ListView)
			return (ListView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (list(((ViewGroup) v).getChildAt(i)) != null)
				return list(((ViewGroup) v).getChildAt(i));
		return null;
	}

	static ViewGroup row(ListView list, int n) {
		// With a null convertView the adapter builds a new row each time. Child 0 is the item view
		// and child 1 the RadioButton.
		return (ViewGroup) list.getAdapter().getView(n, null, list);
	}

	@Test
	public void singleChoiceReportsAndCloses() {
		AlertDialogE dialog = builder().setSingleChoice(true).show();
		assertTrue(AlertDialogE.openDialogs.containsKey(dialog));
		// A click on position 2 in single-choice mode reports the index, closes the dialog and
		// removes it from openDialogs.
		list(dialog.getWindow().getDecorView()).performItemClick(null, 2, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(2), chosen);
		assertFalse(dialog.isShowing());
		assertFalse(AlertDialogE.openDialogs.containsKey(dialog));
	}

	@Test
	public void multipleChoiceOnlyMovesTheMark() {
		// Without setSingleChoice a click only moves the radio mark. The listener is not called
		// and the dialog stays open.
		AlertDialogE dialog = builder().show();
		ListView list = list(dialog.getWindow().getDecorView());
		assertTrue(((RadioButton) row(list, 0).getChildAt(1)).isChecked());
		list.performItemClick(null, 2, 0);
		assertTrue(((RadioButton) row(list, 2).getChildAt(1)).isChecked());
		assertFalse(((RadioButton) row(list, 0).getChildAt(1)).isChecked());
		assertTrue(chosen.isEmpty());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void hideRadioAndItemViewClassShapeTheRows() {
		// setHideRadio sets the radio to GONE, and setItemViewClass makes the item view a Button
		// holding the item text.
		AlertDialogE dialog = builder().setHideRadio(true).setItemViewClass(Button.class).show();
		ViewGroup row = row(list(dialog.getWindow().getDecorView()), 1);
		assertEquals("b", ((Button) row.getChildAt(0)).getText().toString());
		assertEquals(View.GONE, row.getChildAt(1).getVisibility());
	}
}
