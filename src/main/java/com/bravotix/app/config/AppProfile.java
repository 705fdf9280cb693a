/*
 * Models a fixed application profile whose instances hold no state, so every AppProfile compares
 * equal, hashes to one constant and prints the same text.
 */
package com.bravotix.app.config;

// The profile is fixed: label "POS" with every feature flag enabled.
public final class AppProfile {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppProfile)) {
            return false;
        }
        // Any AppProfile matches any other, since no field exists to tell them apart; this agrees
        // with the constant hashCode.
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the label's hash and folds in eight true flags as h*31 + 1231 each time,
        // which always yields the same int.
        return Boolean.hashCode(true) + ((Boolean.hashCode(true) + ((Boolean.hashCode(true) + ((Boolean.hashCode(true) + ((Boolean.hashCode(true) + ((Boolean.hashCode(true) + ((Boolean.hashCode(true) + ((Boolean.hashCode(true) + ("POS".hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "AppProfile(label=POS, reports=true, batchHistory=true, paxTerminals=true, codePayLanScan=true, settingsStore=true, settingsEmployee=true, settingsMenuManagement=true, appUpdates=true)";
    }
}
