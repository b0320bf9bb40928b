package s.lib.core;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the default handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
 {
  static CrashHandler instance = null;

  Thread.UncaughtExceptionHandler previousHandler = null;
  String packageName = "";

  /**
   * Installs the handler once; later calls keep the first one.
   */
  public static void install(Context ctx)
   {
    if (instance != null)
      return;
    instance = new CrashHandler();
    instance.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    instance.packageName = ctx.getPackageName();
    Thread.setDefaultUncaughtExceptionHandler(instance);
   }

  @Override
  public void uncaughtException(Thread thread, Throwable e)
   {
    Log.e("CrashHandler", "Uncaught exception in " + packageName + " on thread " + thread.getName(), e);
    if (previousHandler != null)
      previousHandler.uncaughtException(thread, e);
   }
 }
