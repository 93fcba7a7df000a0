package com.weldara.fitness.model;

/**
 * EventBus message about the band sync: 2 = cannot sync (message says why),
 * 3 = day data uploaded, 4 = upload finished.
 */
public class BleMessageEvent {
    /**
     * Set only by the constructor and never changed afterwards.
     */
    private int state;
    private String message;

    public BleMessageEvent(int state, String message) {
        this.state = state;
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
