/*
 * Captures every argument of OcStepperKt.RoundedBoxSelectOneView_jQ5ipmc, including two words of
 * changed flags and a defaults int. Invoking it with a GapComposer repeats that call with the same
 * values and returns Unit. All fields are final and set once in the constructor, so each repeated
 * call sees the values given at construction.
 */
package com.bravotix.app.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontWeight;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RoundedBoxSelectOneLambda implements Function2 {
    public final Object value;
    public final Map labels;
    public final Object options;
    public final Function1 onChange;
    public final Object tag;
    public final Modifier modifier;
    public final long color;
    public final float cornerRadius;
    public final String text;
    public final boolean enabled;
    public final boolean selected;
    public final int style;
    public final Color textColor;
    public final boolean filled;
    public final float borderWidth;
    public final FontWeight fontWeight;
    public final Color borderColor;
    public final String hint;
    /**
     * First flags word. invoke sets its bit 0 before passing it through
     * Updater.updateChangedFlags, so a stored 0 goes in as 1.
     */
    public final int changed;
    /**
     * Second flags word. It is handed to updateChangedFlags as stored, without bit 0 being forced
     * on.
     */
    public final int changedNext;
    /**
     * Kept as a full int, unlike the byte defaults fields of the other classes here, and forwarded
     * unchanged as the last argument.
     */
    public final int defaults;

    public RoundedBoxSelectOneLambda(Object obj, Map map, Object obj2, Function1 function1, Object obj3, Modifier modifier, long j, float f, String str, boolean z, boolean z2, int i, Color color, boolean z3, float f2, FontWeight fontWeight, Color color2, String str2, int i2, int i3, int i4) {
        this.value = obj;
        this.labels = map;
        this.options = obj2;
        this.onChange = function1;
        this.tag = obj3;
        this.modifier = modifier;
        this.color = j;
        this.cornerRadius = f;
        this.text = str;
        this.enabled = z;
        this.selected = z2;
        this.style = i;
        this.textColor = color;
        this.filled = z3;
        this.borderWidth = f2;
        this.fontWeight = fontWeight;
        this.borderColor = color2;
        this.hint = str2;
        this.changed = i2;
        this.changedNext = i3;
        this.defaults = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a GapComposer and the second a non-null Integer, or the cast
        // and the unboxing throw before anything is drawn.
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).intValue();
        int iUpdateChangedFlags = Updater.updateChangedFlags(this.changed | 1);
        int iUpdateChangedFlags2 = Updater.updateChangedFlags(this.changedNext);
        OcStepperKt.RoundedBoxSelectOneView_jQ5ipmc(this.value, this.labels, this.options, this.onChange, this.tag, this.modifier, this.color, this.cornerRadius, this.text, this.enabled, this.selected, this.style, this.textColor, this.filled, this.borderWidth, this.fontWeight, this.borderColor, this.hint, gapComposer, iUpdateChangedFlags, iUpdateChangedFlags2, this.defaults);
        return Unit.INSTANCE;
    }
}
