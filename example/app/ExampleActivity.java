/*
 * Builds a screen in code on top of CHActivity. A bold title and a button sit in a full-size
 * RelativeLayout through EasyView wrappers. Clicking the button starts the library's tutorial
 * activity with two extras: "ids", a bracketed list of two platform drawables, and "cb", the
 * dotted name of a static method here.
 */
package app;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import s.lib.core.CHActivity;
import s.lib.core.views.EasyView;
import s.lib.core.views.button;
import s.lib.core.views.text;
import s.lib.core.views.tutorial;

/**
 * An app's screen framed by CHActivity: a title and a button that opens the library's tutorial.
 */
public class ExampleActivity extends CHActivity
 {
  @Override
  protected void onCreate(Bundle savedInstanceState)
   {
    super.onCreate(savedInstanceState);
    text title = new text(this, "s.lib.core example").setBold().setFontSize(20);
    title.setTextColor(0xFFEEEEEE);
    button open = new button(this, "Open the tutorial").setClickAction(new Runnable()
     {
      @Override
      public void run()
       {
        openTutorial();
       }
     });
    EasyView<RelativeLayout> layout = new EasyView<RelativeLayout>(new RelativeLayout(this)).width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.MATCH_PARENT);
    // EasyView scales sizes from a 320x480 base, as ViewsTest shows a margin of 5 becoming 10 on a
    // 640dp-wide screen, so the 30 here is in base units rather than pixels.
    layout.add(new EasyView<text>(title).center(true, false).margin(0, 30, 0, 0)).add(new EasyView<button>(open).center());
    setContentView(layout.v());
   }

  void openTutorial()
   {
    Intent intent = new Intent(this, tutorial.class);
    // TutorialTest shows that "ids" may hold several bracketed groups joined by "||", each group
    // becoming one image page. This single group gives one page holding both images.
    intent.putExtra("ids", "[" + android.R.drawable.ic_menu_camera + ", " + android.R.drawable.ic_menu_gallery + "]");
    // The tutorial calls the method named here once when it closes after being skipped, as
    // TutorialTest shows, so this string must match tutorialClosed's class and name.
    intent.putExtra("cb", "app.ExampleActivity.tutorialClosed");
    startActivity(intent);
   }

  /**
   * Target of the "cb" extra above, so it is reached by name rather than by a direct call.
   */
  public static void tutorialClosed()
   {
    System.out.println("tutorial closed");
   }
 }
