/*
 * A started service that, for as long as it is alive, holds a ScreenOffReceiver registered in
 * code. The receiver is created and registered in onCreate and unregistered in onDestroy.
 * START_STICKY asks the system to recreate the service after it is killed, and onCreate then
 * registers the receiver again.
 */
package com.zallefen.locker.lock;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps running while the app lives and puts the lock screen up each time the screen goes off.
 */
public class LockScreenService extends Service {

    private ScreenOffReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new ScreenOffReceiver();
        // Screen-off broadcasts reach only receivers registered in code, not ones declared in the
        // manifest.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky means the system restarts the service after killing it; the intent is not used.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // This must pair with the registration in onCreate, or the service would leak its
        // receiver.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
