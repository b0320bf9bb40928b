package s.lib.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver: Add this to Manifest: <receiver
 * android:name="s.lib.core.AewBootReceiver"
 * android:permission="android.permission.RECEIVE_BOOT_COMPLETED"> <intent-filter> <action
 * android:name="android.intent.action.BOOT_COMPLETED" /> </intent-filter> </receiver>
 */
public class AewBootReceiver extends BroadcastReceiver
 {
  @Override
  public void onReceive(Context context, Intent intent)
   {
    // start the service
    Intent i = new Intent(context, AewService.class);
    // Starts AewService after boot. This only happens when the receiver is declared with the
    // BOOT_COMPLETED filter shown above.
    context.startService(i);
   }
 }
