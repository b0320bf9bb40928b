/*
 * Base activity that inflates activity_basic and routes both setContentView overloads and
 * addContentView into its basic_content RelativeLayout. onCreate installs the crash handler and
 * relaxes StrictMode first. When applyMargins is set, it moves the window decor's padding onto the
 * content's margins and starts a banner in the parent of basic_ad from a background thread.
 */
package s.lib.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import s.lib.core.views.EasyView;
import s.lib.core.views.basic;

@SuppressLint("NewApi")
public abstract class CHActivity extends Activity
 {
  /**
   * Read once in onCreate; false skips both the margin transfer and the banner.
   */
  boolean applyMargins = true;

  @Override
  public void setContentView(int nId)
   {
    // Inflated with basic_content as parent only for its layout params, then added through
    // setContentView(View).
    setContentView(getLayoutInflater().inflate(nId, (ViewGroup) findViewOfClass(RelativeLayout.class, R.id.basic_content), false));
   }

  @Override
  public void addContentView(View v, ViewGroup.LayoutParams lp)
   {
    ((RelativeLayout) findViewOfClass(RelativeLayout.class, R.id.basic_content)).addView(v, lp);
   }

  @Override
  public void setContentView(View v)
   {
    ((RelativeLayout) findViewOfClass(RelativeLayout.class, R.id.basic_content)).addView(v);
   }

  Ads adBanner = null;

  @Override
  protected void onDestroy()
   {
    if (adBanner != null)
      adBanner.destroy();
    // Clears the content's view tree before the activity is torn down.
    basic.clearViewTree(findViewOfClass(RelativeLayout.class, R.id.basic_content));
    super.onDestroy();
    System.gc();
   }

  @Override
  protected void onCreate(Bundle savedInstanceState)
   {
    CrashHandler.install(getApplicationContext());

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
     {
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(policy);
     }

    super.onCreate(savedInstanceState);
    // Calls Activity's own setContentView, since the overrides above need basic_content, which
    // only exists after this layout is set.
    super.setContentView(R.layout.activity_basic);
    if (applyMargins)
     {
      EasyView evWindow = new EasyView(getWindow().getDecorView());
      // Moves the decor's padding onto the content as margins, converted with basic's unscale
      // helpers, then zeroes that padding.
      new EasyView(this, R.id.basic_content).margin(basic.unscaleWidth(this, evWindow.view().getPaddingLeft()), basic.unscaleHeight(this, evWindow.view().getPaddingTop()), basic.unscaleWidth(this, evWindow.view().getPaddingRight()), basic.unscaleHeight(this, evWindow.view().getPaddingBottom()));
      evWindow.padding(0);

      // Runs on a separate thread because showBanner does a blocking HTTP fetch before posting the
      // view work to the UI thread.
      new Thread(new Runnable()
      {
    	@Override
		public void run()
    	{
    		adBanner = new Ads(CHActivity.this).setOnLoaded(new Runnable()
          {
            @Override
            public void run()
             {
              // Once a banner loads, the content's parent gets a bottom margin of 70, passed
              // through unscaleHeight, so the content is not placed under the banner.
              View v = findViewOfClass(RelativeLayout.class, R.id.basic_content);
              if (v != null)
                new EasyView((View) v.getParent()).margin(0, 0, 0, basic.unscaleHeight(v.getContext(), 70));
             }
          });
    		adBanner.showBanner(R.id.basic_ad);
    	}
      }).start();
     }
   }

  public View findViewOfClass(Class clazz, int nId)
   {
    // clazz is ignored; this is a plain findViewById.
    return findViewById(nId);
   }
 }
