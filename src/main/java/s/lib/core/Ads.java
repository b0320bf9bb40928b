/*
 * Loads AdMob ads for the activity it was built with, using a key, keywords and color themes
 * fetched over HTTP for the app's package. fetchConfig does a blocking GET and stores the parsed
 * result either as the banner config (type 0) or as the interstitial config (type 1). attachToView
 * and showInterstitial call it only while their key is empty, then post the ad work to the UI
 * thread. The banner is added to the parent of a given view, and its listener reports back through
 * onLoaded and onFailed. The activity is held weakly, and the attach and show methods return early
 * once it is gone or finishing.
 */
package s.lib.core;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.ads.mediation.admob.AdMobAdapterExtras;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows an AdMob banner in the parent of a given view.<br>
 * The ad key, keywords and color themes are fetched from a server for the app's package.
 */
public class Ads
 {
  static class BannerListener implements AdListener
   {
    /**
     * Held weakly so this listener does not keep the Ads object alive; once that object is
     * collected, both callbacks below do nothing.
     */
    private WeakReference adsRef = null;

    public BannerListener(Ads ads)
     {
      adsRef = new WeakReference(ads);
     }

    @Override
    public void c(Ad arg0)
     {
     }

    @Override
    public void a(Ad arg0, AdRequest.ErrorCode arg1)
     {
      // The callback that receives an error code runs onFailed, skipped when the Ads is gone or no
      // callback is set.
      Ads ads = (Ads) adsRef.get();
      if ((ads != null) && (ads.onFailed != null))
        ads.onFailed.run();
     }

    @Override
    public void d(Ad arg0)
     {
     }

    @Override
    public void b(Ad arg0)
     {
     }

    @Override
    public void a(Ad arg0)
     {
      // The single-argument a runs onLoaded under the same checks; CHActivity uses this to make
      // room for the banner.
      Ads ads = (Ads) adsRef.get();
      if ((ads != null) && (ads.onLoaded != null))
        ads.onLoaded.run();
     }
   }

  /**
   * Shows the interstitial once it has been received.
   */
  static class InterstitialListener implements AdListener
   {
    /**
     * Set by showInterstitial before the listener is registered; a(Ad) below dereferences it.
     */
    Ads banner;

    @Override
    public void c(Ad arg0)
     {
     }

    @Override
    public void a(Ad arg0, AdRequest.ErrorCode arg1)
     {
     }

    @Override
    public void d(Ad arg0)
     {
     }

    @Override
    public void b(Ad arg0)
     {
     }

    @Override
    public void a(Ad arg0)
     {
      // Does nothing when the activity has been collected; otherwise calls interstitial.a() on the
      // callback's thread and then posts onInterstitialDone to the UI thread.
      final Activity activity = ((banner.activityRef == null) ? null : (Activity) banner.activityRef.get());
      if (activity != null)
       {
        banner.interstitial.a();
        activity.runOnUiThread(new Runnable()
         {
          @Override
          public void run()
           {
            if (banner.onInterstitialDone != null)
              banner.onInterstitialDone.run();
           }
         });
       }
     }
   }

  /**
   * Loads the interstitial with the secondary keywords and themes.
   */
  static class InterstitialRequest implements Runnable
   {
    /**
     * Set by showInterstitial before run is called.
     */
    Ads banner;

    @Override
    public void run()
     {
      // Built from the secondary (type 1) fields, so b and a are only called when the fetched
      // keywords or themes are non-empty; buildExtras(1) picks one of secondaryThemes at random.
      AdRequest adRequest = new AdRequest();
      if ((banner.secondaryKeywords != null) && (banner.secondaryKeywords.isEmpty() == false))
        adRequest.b(banner.secondaryKeywords);
      if ((banner.secondaryThemes != null) && (banner.secondaryThemes.size() != 0))
        adRequest.a(banner.buildExtras(1));
      banner.interstitial.a(adRequest);
     }
   }

  public static class AdTheme
   {
    /**
     * Color strings copied as they are from a theme's color_bg_top, color_bg, color_link,
     * color_text and color_url fields, and passed back under those same keys by buildExtras.
     */
    String bgTopColor = "", bgColor = "", linkColor = "", textColor = "", urlColor = "";

    public AdTheme(String strBgTop, String strBg, String strLink, String strText, String strUrl)
     {
      bgTopColor = strBgTop;
      bgColor = strBg;
      linkColor = strLink;
      textColor = strText;
      urlColor = strUrl;
     }
   }

  /**
   * An empty key means the config has not been fetched yet, and it triggers fetchConfig on the
   * next attach or showInterstitial.
   */
  String adKey = "", interstitialKey = "";
  /**
   * Banner keywords and themes; they stay null until a type-0 fetch returns a key.
   */
  Set keywords = null;
  ArrayList themes = null;
  InterstitialAd interstitial = null;
  /**
   * Interstitial keywords and themes; they stay null until a type-1 fetch returns a key.
   */
  Set secondaryKeywords = null;
  ArrayList secondaryThemes = null;
  boolean enabled = true;

  WeakReference activityRef = null;
  /**
   * Optional callbacks; each call site skips a null one.
   */
  Runnable onLoaded = null, onFailed = null, onInterstitialDone = null;

  public Ads(Activity ctx)
   {
    activityRef = new WeakReference(ctx);
   }

  void fetchConfig(String strPkg, int nType)
   {
    // Blocks on the network on the calling thread. The base URL comes from the system property
    // s.lib.core.ads.url when it is set. pkg is the MD5 hex of the lowercased package name joined
    // to itself, so for Com.Foo it hashes com.foo|AEW|com.foo.
    String strJson = Aew.httpGet(System.getProperty("s.lib.core.ads.url", "http://ads.example/ads.php") + "?act=0&pkg=" + Aew.md5(strPkg.toLowerCase() + "|AEW|" + strPkg.toLowerCase()) + "&type="
        + nType);
    // httpGet returns an empty string on any error or non-200 status, which leaves the stored
    // config unchanged.
    if (strJson.equals(""))
      return;

    JSONObject jO = null;
    try
     {
      jO = new JSONObject(strJson);
     }
    catch (JSONException e)
     {
      // Malformed JSON is only logged; jO stays null and nothing is stored.
      e.printStackTrace();
     }
    if (jO != null)
     {
      String strAdKey = null;
      Set<String> astrKeywords = null;
      ArrayList<AdTheme> aThemes = null;
      try
       {
        // A missing key makes get throw, and the catch below turns that into no change at all.
        strAdKey = (String) jO.get("key");
        astrKeywords = new HashSet<String>();
        if (jO.has("keywords"))
         {
          JSONArray aJsonKeywords = jO.getJSONArray("keywords");
          // The loop stops at the first element whose class name lacks string instead of skipping
          // it, so ["a", 1, "b"] yields only {"a"}. The test works because java.lang.String, once
          // lowercased, contains string.
          for (int i = 0; (aJsonKeywords != null) && (i < aJsonKeywords.length()) && (aJsonKeywords.get(i) != null) && (aJsonKeywords.get(i).getClass().getName().toLowerCase().contains("string")); i++)
            astrKeywords.add((String) aJsonKeywords.get(i));
         }
        aThemes = new ArrayList<AdTheme>();
        if (jO.has("themes"))
         {
          JSONArray aJsonThemes = jO.getJSONArray("themes");
          // getJSONObject throws when an element is not an object, which discards the whole
          // response through the catch. A theme object missing any of the five color fields, or
          // holding a non-string one, is only skipped.
          for (int i = 0; (aJsonThemes != null) && (i < aJsonThemes.length()) && (aJsonThemes.getJSONObject(i) != null); i++)
           {
            JSONObject jOThemes = aJsonThemes.getJSONObject(i);
            if ((jOThemes.has("color_bg_top")) && (jOThemes.has("color_bg")) && (jOThemes.has("color_link")) && (jOThemes.has("color_text")) && (jOThemes.has("color_url")) && (jOThemes.get("color_bg_top") != null) && (jOThemes.get("color_bg_top").getClass().getName().toLowerCase().contains("string")) && (jOThemes.get("color_bg") != null)
                && (jOThemes.get("color_bg").getClass().getName().toLowerCase().contains("string")) && (jOThemes.get("color_link") != null) && (jOThemes.get("color_link").getClass().getName().toLowerCase().contains("string")) && (jOThemes.get("color_text") != null) && (jOThemes.get("color_text").getClass().getName().toLowerCase().contains("string"))
                && (jOThemes.get("color_url") != null) && (jOThemes.get("color_url").getClass().getName().toLowerCase().contains("string")))
              aThemes.add(new AdTheme((String) jOThemes.get("color_bg_top"), (String) jOThemes.get("color_bg"), (String) jOThemes.get("color_link"), (String) jOThemes.get("color_text"), (String) jOThemes.get("color_url")));
           }
         }
       }
      catch (JSONException e)
       {
        // Any parse error drops key, keywords and themes together, so a partial config is never
        // stored.
        strAdKey = null;
        astrKeywords = null;
        aThemes = null;
       }
      if (strAdKey != null)
       {
        // Type 0 fills the banner fields and any other type fills the interstitial fields; the
        // calls in this class pass 0 or 1.
        if (nType == 0)
         {
          adKey = strAdKey;
          keywords = astrKeywords;
          themes = aThemes;
         }
        else
         {
          interstitialKey = strAdKey;
          secondaryKeywords = astrKeywords;
          secondaryThemes = aThemes;
         }
       }
     }
   }

  /**
   * Each setter returns this so calls can be chained, as CHActivity does with new
   * Ads(...).setOnLoaded(...).
   */
  public Ads setOnLoaded(Runnable r)
   {
    onLoaded = r;
    return this;
   }

  public Ads setOnFailed(Runnable r)
   {
    onFailed = r;
    return this;
   }

  public Ads setOnInterstitialDone(Runnable r)
   {
    onInterstitialDone = r;
    return this;
   }

  /**
   * Fetches the interstitial configuration when no interstitialKey is held, a blocking HTTP
   * request, so call it off the UI thread. Then loads the interstitial on the UI thread; it shows
   * once received, and onInterstitialDone runs after.
   */
  public void showInterstitial()
   {
    final Activity activity = ((activityRef == null) ? null : (Activity) activityRef.get());
    if ((activity == null) || (activity.isFinishing()))
      return;

    // Fetches only while no interstitial key is held, so later calls reuse the first successful
    // config; a failed fetch is retried on the next call.
    if ((interstitialKey == null) || (interstitialKey.equals("")))
      fetchConfig(activity.getPackageName(), 1);

    if ((interstitialKey != null) && (interstitialKey.equals("") == false))
      activity.runOnUiThread(new Runnable()
       {
        @Override
        public void run()
         {
          // Each call makes a new InterstitialAd in place of the previous one. The listener and
          // request are given this Ads before the request runs, since both read its fields.
          interstitial = new InterstitialAd(activity, interstitialKey);
          InterstitialListener listener = new InterstitialListener();
          listener.banner = Ads.this;
          interstitial.setAdListener(listener);
          InterstitialRequest request = new InterstitialRequest();
          request.banner = Ads.this;
          // run is called directly here, already on the UI thread, rather than posted again.
          request.run();
         }
       });
   }

  public void showBanner(int nId)
   {
    attachToViewId(nId);
   }

  void attachToViewId(int nId)
   {
    // Returns silently if the activity is gone or finishing, or if the id matches no view.
    Activity activity = ((activityRef == null) ? null : (Activity) activityRef.get());
    if ((activity != null) && (activity.isFinishing() == false))
     {
      View v = null;
      try
       {
        v = activity.findViewById(nId);
        if (v == null)
          return;
       }
      catch (NullPointerException e)
       {
        return;
       }

      attachToView(v);
     }
   }

  void attachToView(final View v)
   {
    Activity activity = ((activityRef == null) ? null : (Activity) activityRef.get());
    if ((activity == null) || (activity.isFinishing()) || (v == null))
      return;

    // Blocking fetch on the caller's thread, done only while the banner key is empty; if it yields
    // no key, no ad is made.
    if ((adKey == null) || (adKey.equals("")))
      fetchConfig(activity.getPackageName(), 0);

    if ((adKey != null) && (adKey.equals("") == false))
      activity.runOnUiThread(new Runnable()
       {
        @Override
        public void run()
         {
          // Read again because the activity may be collected between posting and running.
          Activity activity = ((activityRef == null) ? null : (Activity) activityRef.get());
          if (activity != null)
           {
            AdView adView;

            try
             {
              // If the AdView cannot be built, the attempt is dropped without calling onFailed.
              adView = new AdView(activity, AdSize.b, adKey);
             }
            catch (Exception e)
             {
              return;
             }
            // Full width, content height, at the bottom; the bottom rule only applies when the
            // parent is a RelativeLayout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The banner becomes a sibling of v, so v must already have a parent; otherwise
            // nothing is added or requested.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
             {
              parent.addView(adView, lp);
              // The listener is set before adView.a(adRequest) so the result reaches onLoaded or
              // onFailed.
              adView.setAdListener(new BannerListener(Ads.this));
              AdRequest adRequest = new AdRequest();
              if ((keywords != null) && (keywords.isEmpty() == false))
                adRequest.b(keywords);
              if ((themes != null) && (themes.size() != 0))
                adRequest.a(buildExtras(0));
              adView.a(adRequest);
             }
           }
         }
       });
   }

  AdMobAdapterExtras buildExtras(int nType)
   {
    // Type 0 picks from the banner themes and anything else from the interstitial themes; null is
    // returned when that list is empty.
    ArrayList<AdTheme> aThemes = (nType == 0) ? themes : secondaryThemes;
    if ((aThemes == null) || (aThemes.size() == 0))
      return null;
    // The range is inclusive, so with three themes the index is 0, 1 or 2.
    int n = Aew.Rand.getInstance().nextInRange(0, aThemes.size() - 1);
    AdMobAdapterExtras extras = new AdMobAdapterExtras().b("color_bg_top", aThemes.get(n).bgTopColor).b("color_bg", aThemes.get(n).bgColor).b("color_link", aThemes.get(n).linkColor).b("color_text", aThemes.get(n).textColor).b("color_url", aThemes.get(n).urlColor);
    Log.i("Ads", "set theme " + aThemes.get(n).bgTopColor + " " + aThemes.get(n).bgColor);
    return extras;
   }

  public void destroy()
   {
   }
 }
