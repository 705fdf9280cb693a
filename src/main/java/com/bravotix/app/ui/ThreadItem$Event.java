package com.bravotix.app.ui;

import com.bravotix.app.managers.SupportApi$Message;

/**
 * Thread entry wrapping one support message; equality and hash come straight from that message.
 */
public final class ThreadItem$Event implements ThreadItem {
    public final SupportApi$Message message;

    public ThreadItem$Event(SupportApi$Message message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadItem$Event)) {
            return false;
        }
        return this.message.equals(((ThreadItem$Event) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Event(message=" + this.message + ")";
    }
}
