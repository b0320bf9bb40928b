package s.lib.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by AewBootReceiver; holds the shared Aew instance while it runs. It does not bind.
 */
public class AewService extends Service
 {
  Aew aew = null;

  @Override
  public void onCreate()
   {
    super.onCreate();
    aew = Aew.getInstance(this);
   }

  @Override
  public void onDestroy()
   {
    if (aew != null)
      aew.release();
    super.onDestroy();
   }

  @Override
  public IBinder onBind(Intent intent)
   {
    return null;
   }
 }
