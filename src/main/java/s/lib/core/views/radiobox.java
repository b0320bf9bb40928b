/*
 * A vertical single-choice list whose row look depends on position and selection. The first row is
 * rounded at one end and the last at the other; middle rows have square edges. The selected row
 * gets an orange gradient and a thicker stroke. setupViews must run first, because it creates the
 * map, the container and the six shared drawables. Rows are kept in insertion order in a map keyed
 * by id. A tap goes through SelectClickListener to selectItem, which restyles every row and then
 * tells the RCL listener. A long press runs the row's own Runnable.
 */
package s.lib.core.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class radiobox extends RelativeLayout {
final private int normalStartColor = 0xff2c2c2c;
final private int normalEndColor = 0xff252525;
final private int selectedStartColor = 0xfffc8f03;
final private int selectedEndColor = 0xffeabb00;
final private int strokeColor = 0xff222222;
final private int disabledColor = 0xff888888;
 /**
  * The six drawables are shared; the same instance is set on every row that holds the same
  * position and state.
  */
 GradientDrawable firstNormalBackground = null;
 GradientDrawable middleNormalBackground = null;
 GradientDrawable lastNormalBackground = null;
 GradientDrawable firstSelectedBackground = null;
 GradientDrawable middleSelectedBackground = null;
 GradientDrawable lastSelectedBackground = null;
 LinearLayout container = null;
 /**
  * Insertion order of this LinkedHashMap is the row order, which decides first, middle or last
  * styling.
  */
 LinkedHashMap buttons = null;
 /**
  * -1 means nothing is selected until selectItem runs.
  */
 int selectedId = -1;
 RCL listener = null;

public radiobox(Context context) {
  super(context);
  setupViews();
 }
public radiobox(Context context, AttributeSet attrs) {
  super(context, attrs);
  setupViews();
 }
 /**
  * Walks the rows in order, counting the position in index, and gives each row the selected or
  * normal variant for its position. For ids 5, 7 and 9, selecting 7 gives 5 firstNormal, 7
  * middleSelected and 9 lastNormal. A lone row is index 0, so it gets the first variant.
  */
 final void selectItem(int nId) {
  selectedId = nId;
  Set<Map.Entry<Integer, RelativeLayout>> entries = buttons.entrySet();
  Iterator<Map.Entry<Integer, RelativeLayout>> iterator = entries.iterator();
  Map.Entry<Integer, RelativeLayout> entry;
  int index = 0;
  while( iterator.hasNext() ) {
   entry = iterator.next();
   if( entry.getKey() == nId ) {
    if( index == 0 ) entry.getValue().setBackgroundDrawable(firstSelectedBackground);
    else if( index == buttons.size() - 1 ) entry.getValue().setBackgroundDrawable(lastSelectedBackground);
    else entry.getValue().setBackgroundDrawable(middleSelectedBackground);
   } else {
    if( index == 0 ) entry.getValue().setBackgroundDrawable(firstNormalBackground);
    else if( index == buttons.size() - 1 ) entry.getValue().setBackgroundDrawable(lastNormalBackground);
    else entry.getValue().setBackgroundDrawable(middleNormalBackground);
   }
   index++;
  }
  // The listener fires after restyling, even when nId matches no row.
  if( listener != null ) listener.onSelected(nId);
 }
 public radiobox setListener(RCL l) {
  listener = l;
  return this;
 }
 // Adds a row with the item's content; a tap selects nId, a long press runs action
 public radiobox addItem(int nId, Object content, Runnable action) {
  Map.Entry<Integer, RelativeLayout> last = getLast();
  // The current last row becomes a middle row unless it is also the first one. With rows A and B,
  // adding C turns B into middle. With only A (size 1), A keeps its first background.
  if( last != null && buttons.size() > 1 ) last.getValue().setBackgroundDrawable(last.getKey() == selectedId ? middleSelectedBackground : middleNormalBackground);
  RelativeLayout row = new RelativeLayout(getContext());
  text label = new text(getContext(), content);
  label.setTextColor(table.defaultColor);
  new EasyView<RelativeLayout>(row).padding(10).add(new EasyView<text>(label).center(false, true));
  // A new row always starts in a normal variant: first if it is the only row, otherwise last.
  row.setBackgroundDrawable(buttons.isEmpty() ? firstNormalBackground : lastNormalBackground);
  SelectClickListener click = new SelectClickListener();
  click.owner = this;
  click.itemId = nId;
  row.setOnClickListener(click);
  ActionLongClickListener longClick = new ActionLongClickListener();
  longClick.action = action;
  row.setOnLongClickListener(longClick);
  container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
  // getLast ran above before this put, so it saw the previous last row.
  buttons.put(nId, row);
  return this;
 }
 /**
  * Iterates to the final entry and returns null when there are no rows.
  */
 private Map.Entry getLast() {
  Map.Entry<Integer, RelativeLayout> entry = null;
  Set<Map.Entry<Integer, RelativeLayout>> entries = buttons.entrySet();
  Iterator<Map.Entry<Integer, RelativeLayout>> iterator = entries.iterator();
  while( iterator.hasNext() ) {
   entry = iterator.next();
  }
  return entry;
 }
 private void setupViews() {
  basic.setDarkBackground(this);
  buttons = new LinkedHashMap();
  EasyView<radiobox> evThis = new EasyView(this).padding(20);
  // The width is widened to MATCH_PARENT only when EasyView reports WRAP_CONTENT.
  if( evThis.width() == LayoutParams.WRAP_CONTENT ) evThis.width(LayoutParams.MATCH_PARENT);
  container = new LinearLayout(getContext());
  container.setOrientation(LinearLayout.VERTICAL);
  addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
  firstNormalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
    new int[] {normalStartColor, normalEndColor});
  // First-row drawables round one end with radius 20. Last-row drawables below use the mirrored
  // arguments, and middle ones get no radii.
  basic.setCornerRadii(firstNormalBackground, 20, 20, 0, 0);
  firstNormalBackground.setStroke(basic.scaleHeight(getContext(), 1), strokeColor);
  firstSelectedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
    new int[] {selectedStartColor, selectedEndColor});
  basic.setCornerRadii(firstSelectedBackground, 20, 20, 0, 0);
  // Selected variants use a stroke of 2 scaled units against 1 for normal ones.
  firstSelectedBackground.setStroke(basic.scaleHeight(getContext(), 2), strokeColor);
  middleNormalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
    new int[] {normalStartColor, normalEndColor});
  middleNormalBackground.setStroke(basic.scaleHeight(getContext(), 1), strokeColor);
  middleSelectedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
    new int[] {selectedStartColor, selectedEndColor});
  middleSelectedBackground.setStroke(basic.scaleHeight(getContext(), 2), strokeColor);
  lastNormalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
    new int[] {normalStartColor, normalEndColor});
  basic.setCornerRadii(lastNormalBackground, 0, 0, 20, 20);
  lastNormalBackground.setStroke(basic.scaleHeight(getContext(), 1), strokeColor);
  lastSelectedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
    new int[] {selectedStartColor, selectedEndColor});
  basic.setCornerRadii(lastSelectedBackground, 0, 0, 20, 20);
  lastSelectedBackground.setStroke(basic.scaleHeight(getContext(), 2), strokeColor);
 }

 public abstract static class RCL {
  abstract public void onSelected(int nId);
 }

 /**
  * Holds the owning radiobox and the row's id so that a tap can call back into selectItem.
  */
 static class SelectClickListener implements View.OnClickListener {
  int itemId;
  radiobox owner;

  public void onClick(View v) {
   owner.selectItem(this.itemId);
  }
 }

 static class ActionLongClickListener implements View.OnLongClickListener {
  Runnable action;

  public boolean onLongClick(View v) {
   this.action.run();
   // Returning true consumes the long press, so a normal click is not also delivered.
   return true;
  }
 }
}
