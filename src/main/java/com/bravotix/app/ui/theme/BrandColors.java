package com.bravotix.app.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Terminal accent colors, kept separate from [IOSColors].
 */
public abstract class BrandColors {

    /** primary — deep navy */
    public static final long Navy = ColorKt.Color(0xFF1C2C4DL);

    // Further palette values that are evaluated but not kept.
    static {
        // These calls keep no result, so only Navy can be used.
        ColorKt.Color(0xFF6B8CCCL);
        ColorKt.Color(0xFFA89368L);
    }
}
