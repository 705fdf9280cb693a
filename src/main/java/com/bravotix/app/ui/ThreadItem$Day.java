package com.bravotix.app.ui;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

/**
 * Thread entry that marks a day separator; equal labels make equal items.
 */
public final class ThreadItem$Day implements ThreadItem {
    public final String label;

    public ThreadItem$Day(String label) {
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadItem$Day)) {
            return false;
        }
        return this.label.equals(((ThreadItem$Day) obj).label);
    }

    @Override
    public final int hashCode() {
        return this.label.hashCode();
    }

    @Override
    public final String toString() {
        return ObjectListKt$$ExternalSyntheticOutline0.m("Day(label=", this.label, ")");
    }
}
