/*
 * Pairs a band's name and address, fixed at construction, with a pair code and a signal strength
 * that can change later.
 */
package com.melsavia.android_melsavia_ble.model;

/**
 * A band as found by a scan or as stored after binding.
 */
public class WristBand {
    private String name;
    private String address;
    /**
     * Starts as an empty string rather than null, so getPairCode returns null only after
     * setPairCode(null).
     */
    private String pairCode = "";
    private int rssi;

    public WristBand(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPairCode() {
        return pairCode;
    }

    public void setPairCode(String pairCode) {
        this.pairCode = pairCode;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
