package com.bravotix.app.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Apple-standard system colors.
 */
public abstract class IOSColors {

    /**
     * Each value is packed ARGB with full opacity in the top byte.
     */
    public static final long Blue = ColorKt.Color(0xFF007AFFL);
    public static final long Green = ColorKt.Color(0xFF34C759L);
    public static final long Red = ColorKt.Color(0xFFFF3B30L);
    public static final long Orange = ColorKt.Color(0xFFFF9500L);
    public static final long Purple = ColorKt.Color(0xFFAF52DEL);
    public static final long Teal = ColorKt.Color(0xFF30B0C7L);
    public static final long Indigo = ColorKt.Color(0xFF5856D6L);
    public static final long Pink = ColorKt.Color(0xFFFF2D55L);
    public static final long Brown = ColorKt.Color(0xFFA2845EL);
    public static final long Gray = ColorKt.Color(0xFF8E8E93L);
}
