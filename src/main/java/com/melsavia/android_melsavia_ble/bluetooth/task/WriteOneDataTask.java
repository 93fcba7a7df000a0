package com.melsavia.android_melsavia_ble.bluetooth.task;

import android.content.Context;

import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

/**
 * Writes one command frame to the connected band; queued with NewAgreementBackgroundThreadManager.
 */
public class WriteOneDataTask {
    private final Context context;
    /**
     * The frame is kept by reference, not copied.
     */
    private final byte[] data;

    public WriteOneDataTask(Context context, byte[] data) {
        this.context = context;
        this.data = data;
    }

    /** false when the frame could not be written (no band connected) */
    public boolean write() {
        // The device is looked up at write time, so the frame goes to whichever band is connected
        // then.
        return WristBandDevice.getInstance(context).write(data);
    }
}
