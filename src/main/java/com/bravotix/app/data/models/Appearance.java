/*
 * Maps a stored appearance string to one of three constants, each pairing a raw value with a
 * display title.
 */
package com.bravotix.app.data.models;

public enum Appearance {
    system("System", "System"),
    light("Light", "Light"),
    dark("Dark", "Dark");
    
    /**
     * The constant whose rawValue matches; unknown text gives system.
     */
    public static Appearance from(String raw) {
        // The match is exact and case-sensitive: "Dark" gives dark, while "dark" or null falls
        // through to system.
        for (Appearance appearance : values()) {
            if (appearance.rawValue.equals(raw)) {
                return appearance;
            }
        }
        return system;
    }
    public final String rawValue;
    public final String title;

    private Appearance(String rawValue, String title) {
        this.rawValue = rawValue;
        this.title = title;
    }
}
