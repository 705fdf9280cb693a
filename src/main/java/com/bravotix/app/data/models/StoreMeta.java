/*
 * Carries no fields, so every instance equals every other, hashes to 1237 and prints
 * isDefaultForPOS=false; Store.hashCode relies on that constant.
 */
package com.bravotix.app.data.models;

public final class StoreMeta {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoreMeta)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(false);
    }

    @Override
    public final String toString() {
        return "StoreMeta(isDefaultForPOS=false)";
    }
}
