/*
 * Stores a kind byte and a color held as a long. When invoked with a GapComposer and a boxed
 * Integer of change flags, it emits one of two composable bodies and returns Unit. Both branches
 * draw only if the composer's shouldExecute check passes, so the same instance can be run again
 * and skip its work when nothing needs redrawing.
 */
package com.bravotix.app.ui.components;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.text.style.TextAlign;

import com.bravotix.app.ui.AppIcons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content: kind 0 draws a check icon, any other kind draws a monospace
 * "XXXX-XXXX-XXXX-XXXX" text, both in the given color.
 */
public final class MenuStyleContentLambda implements Function2 {
    /**
     * Picks the branch in invoke: 0 takes the icon path, and every other value, including negative
     * bytes, takes the text path.
     */
    public final byte kind;
    public final long color;

    public MenuStyleContentLambda(byte b, long j) {
        this.kind = b;
        this.color = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit2 = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // With flags 2, (2 & 3) is 2, so the changed argument is false. With flags 3 it is
                // true and bit 0 (value 1) is passed along. When shouldExecute refuses,
                // skipToGroupEnd keeps what the group drew before.
                if (gapComposer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    IconKt.Icon_ww6aTOc_2(48, 4, this.color, gapComposer, null, AppIcons.getCheck(), null);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                break;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                int i = iIntValue2 & 1;
                long j = this.color;
                if (gapComposer2.shouldExecute((iIntValue2 & 3) != 2, i)) {
                    // A fraction of 1.0 makes the text take the full width, so the centering below
                    // is measured across that width.
                    Modifier modifierFillMaxWidth = SizeKt.fillMaxWidth(Modifier.Companion.$$INSTANCE, 1.0f);
                    // 3 = centered
                    TextAlign textAlign = new TextAlign(3);
                    TextKt.Text_Nvy7gAk("XXXX-XXXX-XXXX-XXXX", modifierFillMaxWidth, 0L, j, null, null, SystemFontFamily.Monospace, 0L, null, textAlign, 0L, 0, false, 1, 0, null, gapComposer2, 54, 27648, 236396);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                break;
        }
        return unit2;
    }
}
