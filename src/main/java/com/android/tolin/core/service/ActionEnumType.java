package com.android.tolin.core.service;

/**
 * Actions KeepAliveService is started with, sent as the int extra "ACTION" (getIndex()).
 */
public enum ActionEnumType {
    /** Keep the service in the foreground. */
    FOREGROUND(0),
    /** Kill the crashed process (extra "PID") after a short notice. */
    KILLAPP(1);

    private final int index;

    /**
     * Indexes must stay unique, because valueOf(int) returns the first constant whose index
     * matches.
     */
    ActionEnumType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The action with this index, or null.
     */
    public static ActionEnumType valueOf(int index) {
        for (ActionEnumType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
