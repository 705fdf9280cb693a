/*
 * Wraps a call to OcStepperKt.RoundedItemBox_kB3SyAc for one MenuItem, with two ShowItemPrice
 * values, click and long-click callbacks, and styling fields. Invoking it with a GapComposer
 * copies each field to a local and refreshes the changed flags. It then repeats the call with the
 * same values and returns Unit.
 */
package com.bravotix.app.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import com.bravotix.app.data.models.MenuItem;
import com.bravotix.app.data.models.ShowItemPrice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RoundedItemBoxLambda implements Function2 {
    public final MenuItem item;
    public final ShowItemPrice price;
    public final ShowItemPrice altPrice;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Modifier modifier;
    public final float cornerRadius;
    public final int style;
    /**
     * Held as a boxed Color object rather than a long, and passed through as it is.
     */
    public final Color color;
    public final boolean enabled;
    public final int changed;
    /**
     * Keeps the low 8 bits of the last constructor argument and is forwarded as the call's last
     * argument.
     */
    public final byte defaults;

    public RoundedItemBoxLambda(MenuItem menuItem, ShowItemPrice showItemPrice, ShowItemPrice showItemPrice2, Function0 function0, Function0 function02, Modifier modifier, float f, int i, Color color, boolean z, int i2, int i3) {
        this.item = menuItem;
        this.price = showItemPrice;
        this.altPrice = showItemPrice2;
        this.onClick = function0;
        this.onLongClick = function02;
        this.modifier = modifier;
        this.cornerRadius = f;
        this.style = i;
        this.color = color;
        this.enabled = z;
        this.changed = i2;
        this.defaults = (byte) i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The composer cast comes first, so a wrong first argument throws ClassCastException
        // before any field is read.
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).intValue();
        MenuItem menuItem = this.item;
        ShowItemPrice showItemPrice = this.price;
        ShowItemPrice showItemPrice2 = this.altPrice;
        Function0 function0 = this.onClick;
        Function0 function02 = this.onLongClick;
        Modifier modifier = this.modifier;
        float f = this.cornerRadius;
        int i = this.style;
        Color color = this.color;
        boolean z = this.enabled;
        // Bit 0 is set before the update, so a stored 8 goes in as 9. The other bits reach
        // updateChangedFlags as stored.
        int iUpdateChangedFlags = Updater.updateChangedFlags(this.changed | 1);
        OcStepperKt.RoundedItemBox_kB3SyAc(menuItem, showItemPrice, showItemPrice2, function0, function02, modifier, f, i, color, z, gapComposer, iUpdateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
