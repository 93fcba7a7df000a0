package com.weldara.fitness.model;

/**
 * EventBus request to MainTabActivity: connect the bound band and sync its data.
 */
public class ToBleMessageEvent {
    /**
     * The text is carried unchanged; only the receiver decides what it means.
     */
    private String message;

    public ToBleMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
