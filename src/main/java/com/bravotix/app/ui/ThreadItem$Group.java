package com.bravotix.app.ui;

import java.util.ArrayList;

/**
 * Thread entry holding several messages shown together; equality follows list order and contents.
 */
public final class ThreadItem$Group implements ThreadItem {
    public final ArrayList messages;

    public ThreadItem$Group(ArrayList messages) {
        this.messages = messages;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadItem$Group)) {
            return false;
        }
        return this.messages.equals(((ThreadItem$Group) obj).messages);
    }

    @Override
    public final int hashCode() {
        return this.messages.hashCode();
    }

    @Override
    public final String toString() {
        return "Group(messages=" + this.messages + ")";
    }
}
