package com.weldara.fitness.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service of the band part; each start sends the WEEKUPFLAG wake-up broadcast that
 * MainTabActivity listens for.
 */
public class BraceletService extends Service {
    public static final String WEEKUPFLAG = "com.weldara.fitness.receiver.BraceletService.WEEKUP";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // setPackage limits the wake-up broadcast to this app's own receivers.
        sendBroadcast(new Intent(WEEKUPFLAG).setPackage(getPackageName()));
        // START_STICKY asks the system to restart the service after it is killed. The restart
        // calls onStartCommand again, which sends the broadcast again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
