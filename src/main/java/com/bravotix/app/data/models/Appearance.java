package com.bravotix.app.data.models;

public enum Appearance {
    system("System", "System"),
    light("Light", "Light"),
    dark("Dark", "Dark");
    
    /**
     * Shares the companion type used by other enums; the byte argument selects the variant.
     */
    public static final PayType$Companion Companion = new PayType$Companion((byte) 8);
    public final String rawValue;
    public final String title;

    /**
     * rawValue and title are currently identical for every constant.
     */
    private Appearance(String rawValue, String title) {
        this.rawValue = rawValue;
        this.title = title;
    }
}
