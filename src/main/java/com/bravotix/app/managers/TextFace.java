/*
 * Mutable holder of a font name and two ints; the empty constructor leaves null and zeros.
 */
package com.bravotix.app.managers;

public final class TextFace {
    public String font;
    public int w;
    public int h;

    public TextFace(final String font, final int w, final int h) {
        this.font = font;
        this.w = w;
        this.h = h;
    }

    public TextFace() {}
}
