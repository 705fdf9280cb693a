/*
 * Holds the arguments of OcStepperKt.RoundedCheckBoxView_T_FyOrs, among them a value, a label map,
 * an options list and a change callback. When invoked with a GapComposer it repeats that call and
 * returns Unit.
 */
package com.bravotix.app.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RoundedBoxesLambda implements Function2 {
    public final Object value;
    public final Map labels;
    public final List options;
    public final Function1 onChange;
    public final Modifier modifier;
    public final float cornerRadius;
    public final long color;
    public final int changed;
    /**
     * Narrowed from the int i2 by keeping its low 8 bits, so a value of 256 would arrive as 0. It
     * is forwarded as the last argument.
     */
    public final byte defaults;

    public RoundedBoxesLambda(Object obj, Map map, List list, Function1 function1, Modifier modifier, float f, long j, int i, int i2) {
        this.value = obj;
        this.labels = map;
        this.options = list;
        this.onChange = function1;
        this.modifier = modifier;
        this.cornerRadius = f;
        this.color = j;
        this.changed = i;
        this.defaults = (byte) i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Forces bit 0 of the stored flags on before the update, so a stored 2 becomes 3.
        int iUpdateChangedFlags = Updater.updateChangedFlags(this.changed | 1);
        OcStepperKt.RoundedCheckBoxView_T_FyOrs(this.value, this.labels, this.options, this.onChange, this.modifier, this.cornerRadius, this.color, (GapComposer) obj, iUpdateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
