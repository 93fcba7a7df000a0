package com.melsavia.android_melsavia_ble.bluetooth;

import com.melsavia.android_melsavia_ble.model.WristBand;

/**
 * Receives what WristBandDevice hears from the band, always on the main thread.
 * Register one with {@link WristBandDevice#setCallbackHandler(CallbackHandler)}.
 */
public abstract class CallbackHandler {

    /** true once the band is connected and its notifications are on; false when a connection fails or drops */
    public void connectStatue(boolean isConnect) {
    }

    /** the band's services were discovered, status as given by BluetoothGatt */
    public void discoveredServices(int status) {
    }

    /** one frame notified by the band; type is its command byte (frame[1]) */
    public abstract void dataFromWristband(int type, byte[] datas);

    /** a scan found a band not seen before in this scan */
    public void onWristBandFindNewAgreement(WristBand dev) {
    }

    /** the band acknowledged a written frame */
    public void onCharacteristicWriteData() {
    }
}
