/*
 * Captures the arguments of one of two AppTopBarKt composables so the call can be repeated with a
 * fresh GapComposer. The constructor chosen fixes kind, and invoke dispatches on it. The two
 * constructors take their arguments in different orders. Each one stores into target the type that
 * the matching branch later casts it to.
 */
package com.bravotix.app.ui.components;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback: kind 0 redraws a menu item in a column, kind 1 a side drawer item.
 */
public final class MenuStyleItemLambda implements Function2 {
    public final byte kind;
    // the column scope for kind 0, the icon for kind 1
    public final Object target;
    public final String label;
    public final boolean selected;
    public final Function0 onClick;
    // changed flags for kind 0, an int argument of the drawer item for kind 1
    public final int number;
    /**
     * Stored as a byte, so only the low 8 bits of the int passed in survive. It goes to the callee
     * unchanged as its last argument.
     */
    public final byte defaults;

    public MenuStyleItemLambda(ColumnScopeInstance columnScopeInstance, String str, boolean z, Function0 function0, int i, int i2) {
        this.kind = 0;
        this.target = columnScopeInstance;
        this.label = str;
        this.selected = z;
        this.onClick = function0;
        this.number = i;
        this.defaults = (byte) i2;
    }

    public MenuStyleItemLambda(String str, ImageVector imageVector, boolean z, int i, Function0 function0, int i2, int i3) {
        this.kind = 1;
        this.label = str;
        this.target = imageVector;
        this.selected = z;
        this.number = i;
        this.onClick = function0;
        this.defaults = (byte) i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).intValue();
                // Sets bit 0 of the stored flags before Updater.updateChangedFlags, so a stored 4
                // goes in as 5.
                AppTopBarKt.OcMenuItem((ColumnScopeInstance) this.target, this.label, this.selected, this.onClick, gapComposer, Updater.updateChangedFlags(this.number | 1), this.defaults);
                break;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                ((Integer) obj2).intValue();
                // The drawer branch passes the constant 1 to updateChangedFlags instead of stored
                // flags, since number here is handed to the drawer item as one of its own
                // arguments.
                AppTopBarKt.SideDrawerItem(this.label, (ImageVector) this.target, this.selected, this.number, this.onClick, gapComposer2, Updater.updateChangedFlags(1), this.defaults);
                break;
        }
        return unit;
    }
}
