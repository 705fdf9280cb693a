/*
 * Keeps the memo text, two callbacks and a defaults byte, so that invoking it with a GapComposer
 * calls OcStepperKt.QuickMemoButton again with those values and returns Unit.
 */
package com.bravotix.app.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback for the quick memo button; both kinds redraw it the same way.
 */
public final class QuickMemoButtonLambda implements Function2 {
    public final byte kind;
    public final String memo;
    public final Function1 onChange;
    public final Function1 onSelect;
    /**
     * Narrowed to a byte from the constructor's fifth argument, which keeps its low 8 bits. It is
     * passed as QuickMemoButton's last argument.
     */
    public final byte defaults;

    public QuickMemoButtonLambda(String str, Function1 function1, Function1 function12, int i, int i2, byte b) {
        this.kind = b;
        this.memo = str;
        this.onChange = function1;
        this.onSelect = function12;
        this.defaults = (byte) i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).intValue();
                // Always passes 1 as the flags to updateChangedFlags, so the call does not depend
                // on any stored changed bits.
                OcStepperKt.QuickMemoButton(this.memo, this.onChange, this.onSelect, gapComposer, Updater.updateChangedFlags(1), this.defaults);
                break;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                ((Integer) obj2).intValue();
                OcStepperKt.QuickMemoButton(this.memo, this.onChange, this.onSelect, gapComposer2, Updater.updateChangedFlags(1), this.defaults);
                break;
        }
        return unit;
    }
}
