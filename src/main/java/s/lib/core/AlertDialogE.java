/*
 * Shows a list dialog whose rows pair an item label with a radio button. Builder collects the
 * items and options, and show copies them into a new dialog and a ChoiceAdapter. show then sets a
 * ListView as the dialog's content and registers the dialog itself as the item-click and dismiss
 * listener. In single-choice mode a click reports the position to the choice listener and
 * dismisses; otherwise it only moves the checked radio. Each shown dialog sits in openDialogs
 * until it is dismissed.
 */
package s.lib.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

import s.lib.core.views.EasyView;

public class AlertDialogE extends AlertDialog implements DialogInterface.OnDismissListener, AdapterView.OnItemClickListener {
	
	/**
	 * Maps each showing dialog to the context it was built with; entries are added in Builder.show
	 * and removed in onDismiss.
	 */
	protected static ConcurrentHashMap openDialogs = new ConcurrentHashMap();
	private DialogInterface.OnClickListener choiceListener;
	private int selectedIndex;
	private boolean singleChoice;
	Class itemViewClass;
	boolean hideRadio;
	
	public static class Builder {
		Context context;
		String[] items = new String[0];
		/**
		 * The default -1 matches no row, so no radio starts checked.
		 */
		int selectedIndex = -1;
		boolean singleChoice = false;
		DialogInterface.OnClickListener choiceListener;
		/**
		 * Used to build each row's label; it must be a TextView, since getView casts the row's
		 * first child to one.
		 */
		Class itemViewClass = TextView.class;
		boolean hideRadio = false;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setItems(String[] items) {
			this.items = items;
			return this;
		}

		public Builder setSelectedIndex(int n) {
			this.selectedIndex = n;
			return this;
		}

		public Builder setSingleChoice(boolean b) {
			this.singleChoice = b;
			return this;
		}

		public Builder setChoiceListener(DialogInterface.OnClickListener listener) {
			this.choiceListener = listener;
			return this;
		}

		/**
		 * c must be a TextView class with a (Context) constructor.
		 */
		public Builder setItemViewClass(Class c) {
			this.itemViewClass = c;
			return this;
		}

		public Builder setHideRadio(boolean b) {
			this.hideRadio = b;
			return this;
		}

		/**
		 * Makes the dialog with its list of items and shows it; it stays in openDialogs until
		 * it is dismissed.
		 */
		public AlertDialogE show() {
			// Options are copied into the dialog and adapter before showing, so later Builder
			// setter calls do not affect a dialog already shown.
			AlertDialogE dialog = new AlertDialogE(context);
			dialog.choiceListener = choiceListener;
			dialog.selectedIndex = selectedIndex;
			dialog.singleChoice = singleChoice;
			dialog.itemViewClass = itemViewClass;
			dialog.hideRadio = hideRadio;
			ChoiceAdapter adapter = new ChoiceAdapter();
			adapter.items = items;
			adapter.context = context;
			adapter.dialog = dialog;
			adapter.selected = selectedIndex;
			ListView list = new ListView(context);
			list.setAdapter(adapter);
			list.setOnItemClickListener(dialog);
			dialog.setView(list);
			dialog.setOnDismissListener(dialog);
			// Registered before show, so the entry exists by the time any dismissal can remove it.
			openDialogs.put(dialog, context);
			dialog.show();
			return dialog;
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		openDialogs.remove(dialog);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The listener gets this dialog and the clicked position; dismiss then triggers onDismiss,
		// which removes the dialog from openDialogs. Without a listener, the click only dismisses.
		if(singleChoice){
			if(choiceListener!=null)
				choiceListener.onClick(this, position);
			this.dismiss();
		}
		else{
			// Multi-click mode keeps the dialog open, records the position and redraws the rows so
			// only the new one shows checked; the choice listener is not called.
			if(parent!=null && parent.getAdapter()!=null && parent.getAdapter() instanceof AlertDialogE.ChoiceAdapter)
			{
				selectedIndex = position;
				((AlertDialogE.ChoiceAdapter) parent.getAdapter()).setSelected(position);
			}
		}
	}
	
	protected AlertDialogE(Context context) {
		super(context);
	}
	
	public static class ChoiceAdapter extends BaseAdapter{
		int selected;
		String[] items;
		Context context;
		AlertDialogE dialog;
		
		@Override
		public Object getItem(int position) {
			return getItemText(position);
		}
		
		public void setSelected(int n){
			selected = n;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// items must not be null; the Builder's default empty array gives a list with no rows.
			return items.length;
		}
		
		public String getItemText(int position){
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			// Row ids are not used, so all of them are 0.
			return 0;
		}

		@SuppressWarnings("static-access")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is built only when none is recycled: a padded RelativeLayout with the
			// item view first and a radio button second, both vertically centred. The radio is
			// aligned right and kept non-focusable and non-clickable so row clicks reach
			// onItemClick.
			if (convertView == null) {
				convertView = new RelativeLayout(context);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				new EasyView(convertView).padding(10)
						.add(new EasyView(context, dialog.itemViewClass).center(false,true))
						.add(new EasyView(context, RadioButton.class).
								center(false,true).
								focusable(false).
								clickable(false).
								right());
			}
			
			// Relies on that child order: index 0 is the label and index 1 is the radio.
			TextView tv = (TextView) ((RelativeLayout) convertView).getChildAt(0);
			if (tv != null)
				tv.setText(getItemText(position));
			
			RadioButton rb = (RadioButton) ((RelativeLayout) convertView).getChildAt(1);
			if (rb != null)
				rb.setChecked(position == selected);
			// Hidden radios stay gone when rows are recycled, since hideRadio is fixed for the
			// dialog.
			if (rb != null && dialog.hideRadio) 
				rb.setVisibility(View.GONE);

			return convertView;
		}
		
	}
	
}
