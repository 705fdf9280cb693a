/*
 * Repeats OcStepperKt.SettingsCard_FU0evQE with a title, a subtitle, a long color, a variant int
 * and a click callback when invoked with a GapComposer, and returns Unit.
 */
package com.bravotix.app.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsCardLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final long color;
    public final int variant;
    public final Function0 onClick;
    public final int changed;

    public SettingsCardLambda(String str, String str2, long j, int i, Function0 function0, int i2) {
        this.title = str;
        this.subtitle = str2;
        this.color = j;
        this.variant = i;
        this.onClick = function0;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Only one flags word is kept and there is no defaults value. Bit 0 is set first, so a
        // stored 0 becomes 1.
        int iUpdateChangedFlags = Updater.updateChangedFlags(this.changed | 1);
        OcStepperKt.SettingsCard_FU0evQE(this.title, this.subtitle, this.color, this.variant, this.onClick, (GapComposer) obj, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
