/*
 * A pager activity that shows tutorial pages described by the intent extras "ids", "cb" and "act".
 * onCreate builds a leading page with ids (0, 0), one page per parsed pair, and a final page (-1,
 * -1); every page is a tuttab fragment. Scrolling onto the final page finishes the activity.
 * onDestroy then invokes the named static callback through Aew and starts the named activity from
 * the app's package.
 */
package s.lib.core.views;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Vector;

import s.lib.core.Aew;
import s.lib.core.tabs.PagerAdapter;
import s.lib.core.tabs.fragactivity;
import s.lib.core.tabs.tuttab;

public class tutorial extends fragactivity {
/**
 * resetPages replaces this list, so pages must be added after it runs.
 */
List fragments = new Vector();
EasyView root;
PagerAdapter adapter;
ViewPager pager;
/**
 * getStringExtra returns null for missing extras, so these fields can become null; onDestroy
 * checks for that.
 */
String callback = "";
String activityName = "";

// Parses "[id, idLang]||[id, idLang]..." into pairs of ids
private static int [][] parseIds(String str) {
    // A null string yields an empty array, so only the leading and final pages are shown.
    if( str == null ) return new int[0][];
    String [] aStr = { str };
    // Without a "||" separator, the whole string is treated as one entry.
    if( str.indexOf("||") != -1 ) aStr = str.split("\\|\\|");
    String [] aStrTmp = null;
    int [][] aanIds = new int[aStr.length][];
    for( int i = 0; i < aStr.length; i++ ) {
        // An empty entry leaves its slot null, which onCreate skips.
        if( aStr[i] == null || aStr[i].equals("") ) continue;
        // Numbers must be separated by exactly ", ", or parseInt throws NumberFormatException. For
        // example, "[3, 4]||[5, 6]" gives {{3, 4}, {5, 6}}.
        aStrTmp = aStr[i].replace("[", "").replace("]", "").split(", ");
        aanIds[i] = new int[aStrTmp.length];
        for( int j = 0; j < aStrTmp.length; j++ ) {
            aanIds[i][j] = Integer.parseInt(aStrTmp[j]);
        }
    }
    return aanIds;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    root = new EasyView(new RelativeLayout(this), 0)
                .width(RelativeLayout.LayoutParams.MATCH_PARENT)
                .height(RelativeLayout.LayoutParams.MATCH_PARENT);
    setContentView(root.v());
    
    pager = new ViewPager(this);
    pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    root.add(pager);
    
    Intent intent = getIntent();
    this.callback = intent != null ? intent.getStringExtra("cb") : "";
    this.activityName = intent != null ? intent.getStringExtra("act") : "";
    // This must run before any addPage, because it recreates the list and adds the leading page.
    resetPages();
    String strIds = intent != null ? intent.getStringExtra("ids") : "";
    int [][] aanTutImages = parseIds(strIds);
    int nTutImages = aanTutImages != null ? aanTutImages.length : 0;
    for( int i = 0; i < nTutImages; i++ ) {
        if( aanTutImages[i] == null ) continue;
        // Only the first two numbers of each entry are used, so every entry needs at least two.
        addPage(aanTutImages[i][0], aanTutImages[i][1]);
    }
    addFinalPage();
    adapter = new PagerAdapter(super.getSupportFragmentManager(), fragments);
    pager.setAdapter(adapter);
    pager.setId(1);
    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
        }
        // reaching the final page closes the tutorial
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Page 0 is the leading page, 1..n are the tutorial pages and n+1 is the final page.
            // With two entries, position 3 is the final page, and scrolling fully onto it finishes
            // the activity.
            if( position == nTutImages + 1 ) {
                finish();
            }
        }
        public void onPageSelected(int position) {
        }
    });
    super.initPages(savedInstanceState, 0, 1, fragments);
}
@Override
protected void onDestroy() {
    super.onDestroy();
    // The callback runs only when a non-empty "cb" extra was given.
    if( this.callback != null && ! this.callback.equals("") ) {
        Aew.invokeStatic(this, callback);
    } 
    if( this.activityName != null && ! this.activityName.equals("") ) {
        Intent intent = new Intent();
        // The class name is the package name plus "." plus "act". For example, "act" = "Main"
        // resolves to <package>.Main.
        intent.setComponent(new ComponentName(getPackageName(), getPackageName() + "." + activityName));
        startActivity(intent);
    }
}

void resetPages() {
    fragments = new Vector();
    addPage(0, 0);
}
void addFinalPage() {
    // The (-1, -1) ids mark the closing page, whose arrival in onPageScrolled ends the tutorial.
    addPage(-1, -1);
}
void addPage(int nId, int nIdLang) {
    addFragment(nId, nIdLang, "");
}
void addFragment(int nId, int nIdLang, String strCB) {
    Bundle args = new Bundle();
    args.putInt("id", nId);
    args.putInt("idLang", nIdLang);
    // Each page is a new tuttab with its ids stored under "id" and "idLang"; strCB is not passed
    // on.
    Fragment fragment = Fragment.instantiate(this, tuttab.class.getName());
    fragment.setArguments(args);
    this.fragments.add(fragment);
}

abstract public static class TutEnded {
}
}
