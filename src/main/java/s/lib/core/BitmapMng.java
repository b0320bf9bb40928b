/*
 * Decodes an image stream into a bitmap reduced by a whole-number sample factor. One pass reads
 * only the bounds, the factor is computed from them, and the stream is reset and decoded again.
 * The stream must support a reset back to its start; reset failures are ignored.
 */
package s.lib.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.InputStream;

public class BitmapMng
 {
  public static Bitmap decodeSampled(InputStream is, int REQUIRED_SIZE_W, int REQUIRED_SIZE_H)
   {

    Bitmap bitmap = null;

    resetStream(is);
    Options options = decodeBounds(is);
    int nTmpWidth = options.outWidth;
    int nTmpHeight = options.outHeight;
    int nScale = 1;

    // Raises the factor until both scaled sides fit: 1000x800 into 300x300 stops at 4, giving
    // 250x200.
    while ((REQUIRED_SIZE_W < nTmpWidth 
        || REQUIRED_SIZE_H < nTmpHeight)
        && (nTmpWidth / nScale > REQUIRED_SIZE_W || nTmpHeight / nScale > REQUIRED_SIZE_H))
      nScale++;

    try
     {
      resetStream(is);
      // Steps back one if a side then falls below its target, so that example decodes with 3 and
      // may come out larger than requested.
      if (nScale > 1 && ((1f / nScale * nTmpWidth) < REQUIRED_SIZE_W || (1f / nScale * nTmpHeight) < REQUIRED_SIZE_H))
        nScale--;
      Options sampledOptions = new BitmapFactory.Options();
      sampledOptions.inSampleSize = nScale;
      bitmap = BitmapFactory.decodeStream(is, null, sampledOptions);
     }
    catch (OutOfMemoryError e)
     {
      e.printStackTrace();
      System.gc();
     }

    return bitmap;
   }

  private static void resetStream(InputStream is)
   {
    try
     {
      is.reset();
     }
    catch (Exception e)
     {
      // ignore
     }
   }

  public static Options decodeBounds(InputStream is)
   {
    Options options = new Options();
    options.inJustDecodeBounds = true;
    options.inDither = false;
    options.inPurgeable = true;
    options.inInputShareable = true;
    BitmapFactory.decodeStream(is, null, options);
    return options;
   }
 }
