/*
 * Supplies the composable bodies of the time break detail form, choosing one of three by the byte
 * given at construction; all of them read the captured TimeBreakType. Byte 0 lays out two form
 * sections whose bodies are new instances of this class with bytes 1 and 2. Byte 1 shows the break
 * name as a field, plus a row with a "Paid Break" label and a Paid or Unpaid pill. Any other byte
 * shows a row with an "Active" label and an Active or Inactive pill. Each pill is green when its
 * flag is set and gray otherwise.
 */
package com.bravotix.app.ui;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TextKt$$ExternalSyntheticLambda3;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.core.app.NavUtils;

import com.bravotix.app.data.models.TimeBreakType;
import com.bravotix.app.ui.components.AppTopBarKt;
import com.bravotix.app.ui.components.ScaffoldingKt;
import com.bravotix.app.ui.theme.IOSColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class TimeBreakDetailScreenKt$$ExternalSyntheticLambda0 implements Function3 {
    /**
     * 0 gives the section list, 1 the basic information body, and every other value the status
     * body. The bytes passed in case 0 tie each section to its branch.
     */
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ TimeBreakType f$0;

    public /* synthetic */ TimeBreakDetailScreenKt$$ExternalSyntheticLambda0(TimeBreakType timeBreakType, byte b) {
        this.$r8$classId = b;
        this.f$0 = timeBreakType;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        TimeBreakType timeBreakType = this.f$0;
        switch (this.$r8$classId) {
            case 0: {
                ColumnScopeInstance columnScope = (ColumnScopeInstance) scope;
                GapComposer composer = (GapComposer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                columnScope.getClass();
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    // Sections are emitted in order, Basic Information then Status. Each body is
                    // wrapped by rememberComposableLambda under its own key, so the composer keeps
                    // the two apart.
                    ScaffoldingKt.FormSection_T042LqI("Basic Information", AppIcons.getLocalCafe(), IOSColors.Orange, null, Expect_jvmKt.rememberComposableLambda(1949184101, new TimeBreakDetailScreenKt$$ExternalSyntheticLambda0(timeBreakType, (byte) 1), composer), composer, 24966, 8);
                    ScaffoldingKt.FormSection_T042LqI("Status", AppIcons.getVerified(), IOSColors.Green, null, Expect_jvmKt.rememberComposableLambda(2040392604, new TimeBreakDetailScreenKt$$ExternalSyntheticLambda0(timeBreakType, (byte) 2), composer), composer, 24966, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                ColumnScopeInstance columnScope = (ColumnScopeInstance) scope;
                GapComposer composer = (GapComposer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                columnScope.getClass();
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    String breakName = timeBreakType.break_name;
                    // The name change handler is built once: on first composition rememberedValue
                    // returns Empty, so a handler is created and stored, and later passes reuse
                    // it.
                    Object onBreakNameChange = composer.rememberedValue();
                    if (onBreakNameChange == Composer$Companion.Empty) {
                        onBreakNameChange = new TimeClockScreenKt$$ExternalSyntheticLambda7((byte) 1);
                        composer.updateRememberedValue(onBreakNameChange);
                    }
                    AppTopBarKt.FormField_cvJNF_M("Break Name", breakName, (Function1) onBreakNameChange, null, false, true, 0, false, false, null, composer, 196998, 2008);
                    boolean isPaid = timeBreakType.is_paid;
                    // Example: is_paid true gives the label "Paid" and a green pill; false gives
                    // "Unpaid" and a gray pill.
                    String paidLabel = isPaid ? "Paid" : "Unpaid";
                    BiasAlignment$Vertical centerVertically = Alignment$Companion.CenterVertically;
                    Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
                    // The row fills the full width, starts its children at the leading edge and
                    // centres them vertically.
                    Modifier rowModifier = SizeKt.fillMaxWidth(companion, 1.0f);
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, centerVertically, composer, 48);
                    // The row node is assembled by hand. First the key hash, the current
                    // composition locals and the materialized modifier are gathered, then a
                    // reusable node is started.
                    int hashCode = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope = composer.currentCompositionLocalScope();
                    Modifier materializedModifier = AbsoluteAlignment.materializeModifier(composer, rowModifier);
                    ComposeUiNode.Companion_2.getClass();
                    TextKt$$ExternalSyntheticLambda3 nodeConstructor = LayoutNode.Constructor;
                    composer.startReusableNode();
                    // On first insertion a new LayoutNode is created. On recomposition the
                    // existing node is reused, so the setters below only update it.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    // Measure policy, composition locals and key hash are written before
                    // reconcile_impl, and the modifier after it. Updater.set_impl writes a value
                    // when inserting or when it differs from the last one.
                    Updater.set_impl(composer, rowMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composer, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.set_impl(composer, hashCode, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode$Companion.SetModifier);
                    long sp = NavUtils.getSp(16);
                    FontWeight weight = FontWeight.Medium;
                    // The fixed "Paid Break" label, 16 sp and medium weight, takes weight 1 and
                    // fills the space left of the pill. This pushes the pill to the trailing edge.
                    TextKt.Text_Nvy7gAk("Paid Break", new LayoutWeightElement(1.0f, true), 0L, sp, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262060);
                    long pillColor = isPaid ? IOSColors.Green : IOSColors.Gray;
                    // StatusPill takes the label as its last argument, after the flags, the colour
                    // and the composer.
                    SoldOutListKt.StatusPill_RPmYEkk(0, pillColor, composer, paidLabel);
                    // Closes the row node opened by startReusableNode. The two calls must stay
                    // paired, or the composer's node groups become unbalanced.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Reached for byte 2 and for any value other than 0 and 1. It repeats the row layout
            // of branch 1 for the is_active flag, without a name field.
            default: {
                ColumnScopeInstance columnScope = (ColumnScopeInstance) scope;
                GapComposer composer = (GapComposer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                columnScope.getClass();
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    boolean isActive = timeBreakType.is_active;
                    // Example: is_active false gives the label "Inactive" and a gray pill; true
                    // gives "Active" and a green pill.
                    String activeLabel = isActive ? "Active" : "Inactive";
                    BiasAlignment$Vertical centerVertically = Alignment$Companion.CenterVertically;
                    Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
                    Modifier rowModifier = SizeKt.fillMaxWidth(companion, 1.0f);
                    // Same row setup as branch 1: full width, leading start, vertically centred
                    // children.
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, centerVertically, composer, 48);
                    int hashCode = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap currentCompositionLocalScope = composer.currentCompositionLocalScope();
                    Modifier materializedModifier = AbsoluteAlignment.materializeModifier(composer, rowModifier);
                    ComposeUiNode.Companion_2.getClass();
                    TextKt$$ExternalSyntheticLambda3 nodeConstructor = LayoutNode.Constructor;
                    composer.startReusableNode();
                    // Creates the node on first insertion and reuses it on recomposition, as in
                    // branch 1.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Updater.set_impl(composer, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Updater.set_impl(composer, hashCode, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode$Companion.SetModifier);
                    long sp = NavUtils.getSp(16);
                    FontWeight weight = FontWeight.Medium;
                    // The text is always "Active" whatever the flag; only the pill beside it shows
                    // the actual state.
                    TextKt.Text_Nvy7gAk("Active", new LayoutWeightElement(1.0f, true), 0L, sp, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262060);
                    long pillColor = isActive ? IOSColors.Green : IOSColors.Gray;
                    SoldOutListKt.StatusPill_RPmYEkk(0, pillColor, composer, activeLabel);
                    // Ends the node started above; it must stay paired with startReusableNode.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
