package com.lanvelor.fnsdk.core.log2.customevent;

/**
 * Category an event is posted under.
 */
public enum CustomEvent {
    GAME_LAUNCH("game_launch");

    private final String value;

    CustomEvent(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
