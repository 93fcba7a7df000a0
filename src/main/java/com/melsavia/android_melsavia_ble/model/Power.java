/*
 * Immutable: the level is fixed at construction, with no setter and no range check.
 */
package com.melsavia.android_melsavia_ble.model;

/** battery level in percent */
public class Power extends Result {
    private static final long serialVersionUID = 1L;
    private int power;

    public Power(int power) {
        this.power = power;
    }

    public int getPower() {
        return power;
    }
}
