package com.bravotix.app.ui;

import java.util.ArrayList;

// Sold-out items under one section title.
public final class SoldOutItems$Group {
    public final String title;
    public final ArrayList items;

    public SoldOutItems$Group(String title, ArrayList items) {
        this.title = title;
        this.items = items;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SoldOutItems$Group)) {
            return false;
        }
        SoldOutItems$Group group = (SoldOutItems$Group) obj;
        if (this.title.equals(group.title) && this.items.equals(group.items)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Title is multiplied by 31 before adding the list hash so swapping title and items does
        // not collide trivially.
        return this.items.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Group(title=" + this.title + ", items=" + this.items + ")";
    }
}
