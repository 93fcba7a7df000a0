package com.melsavia.android_melsavia_ble.model;

/** a key pressed on the band */
public class KeyModel extends Result {
    private static final long serialVersionUID = 1L;
    private int key;

    /**
     * Immutable: key is set only here.
     */
    public KeyModel(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
