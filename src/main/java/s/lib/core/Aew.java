/*
 * Static helpers used by Ads. httpGet performs a blocking GET and returns the body or an empty
 * string, md5 returns a lowercase hex digest, and Rand gives random ints in an inclusive range
 * from a shared, time-seeded generator. invokeStatic calls a no-argument static method named as
 * class.method through the class loader of the given context. An Aew instance is kept as a
 * singleton and only holds a context.
 */
package s.lib.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Helpers for HTTP GET requests, MD5 hashing and reflective static calls.
 */
public class Aew
 {
  public static class Rand
   {
    static Rand instance = null;
    Random random = null;

    public Rand()
     {
      // Seeded from the clock once, when the shared instance is first created.
      random = new Random(System.currentTimeMillis());
     }

    public static Rand getInstance()
     {
      if (instance == null)
        instance = new Rand();
      return instance;
     }

    public int nextInRange(int nMin, int nMax)
     {
      // Both bounds are inclusive: nextInRange(2, 5) calls nextInt(4) and adds 2, giving 2 to 5.
      // An nMax below nMin gives a bound of zero or less, which makes nextInt throw.
      return random.nextInt(nMax - nMin + 1) + nMin;
     }
   }

  static Aew instance = null;
  static String hashKey = "18a72c8fe151833e2716a9c08d11f913";

  Context context = null;

  public Aew(Context ctx)
   {
    context = ctx;
   }

  public static Aew getInstance(Context ctx)
   {
    if (instance == null)
      instance = new Aew(ctx);
    // The context is replaced on every call, so the singleton holds the most recent one.
    instance.context = ctx;
    return instance;
   }

  public void release()
   {
   }

  @SuppressLint("NewApi")
  public static String httpGet(String strUrl)
   {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
     {
      // Lifts StrictMode limits for the calling thread so a network call there is not rejected,
      // even on the UI thread.
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(policy);
     }
    String strQuelltext = "";
    try
     {
      HttpGet httpget = new HttpGet(strUrl);
      httpget.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.0; rv:14.0) Gecko/20100101 Firefox/14.0.1");
      HttpClient httpclient = new DefaultHttpClient();
      HttpResponse response = httpclient.execute(httpget);

      HttpEntity entity = response.getEntity();
      // Only a 200 response with an entity yields a body; anything else returns an empty string.
      if ((entity != null) && (response.getStatusLine().getStatusCode() == 200))
       {
        InputStream instream = entity.getContent();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int count;
        byte b[] = new byte[1024];
        while ((count = instream.read(b)) != -1)
          bytes.write(b, 0, count);
        instream.close();
        // Decoded with the platform default charset.
        strQuelltext = bytes.toString();
       }
      httpclient.getConnectionManager().shutdown();
     }
    catch (Throwable e)
     {
     }
    // Any Throwable is swallowed above, so a failure and an empty body both return an empty
    // string.
    return strQuelltext;
   }

  // MD5
  public static final String md5(final String input)
   {
    String result = null;
    try
     {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      // Hashes the string's bytes in the platform default charset.
      digest.update(input.getBytes());
      byte[] messageDigest = digest.digest();

      // Create Hex String
      StringBuffer hexString = new StringBuffer();
      for (int i = 0; i < messageDigest.length; i++)
       {
        String h = Integer.toHexString(0xFF & messageDigest[i]);
        // Pads each byte to two hex digits, so 0x0a becomes 0a and the 16-byte digest always gives
        // 32 characters.
        while (h.length() < 2)
          h = "0" + h;
        hexString.append(h);
       }
      result = hexString.toString();

     }
    catch (NoSuchAlgorithmException e)
     {
      result = "";
      e.printStackTrace();
     }
    return result;
   }

  public static void invokeStatic(Context ctx, String strClassNameMethode)
   {
    // Splits at the last dot only: a.b.C.init gives class a.b.C and method init. A name with no
    // dot yields one part, and nothing happens.
    String[] parts = strClassNameMethode.split("\\.(?!.*\\.)");
    if (parts.length == 2)
     {
      String strClassName = parts[0];
      String strMethode = parts[1];
      try
       {
        // The method must be static and take no arguments; any failure to load, find or invoke it
        // is printed and swallowed.
        ClassLoader classLoader = ctx.getClass().getClassLoader();
        Class<?> clazz = classLoader.loadClass(strClassName);
        Method method = clazz.getDeclaredMethod(strMethode);
        method.invoke(null);
       }
      catch (Exception e)
       {
        e.printStackTrace();
       }
     }
   }
 }
