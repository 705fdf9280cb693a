/*
 * Supplies the composable bodies of the store detail form, choosing one of two by the byte passed
 * at construction. Branch 0 lays out five sections: basic information, identifiers, contact,
 * address and status. For the first section's body it builds another instance of this class with
 * byte 1. The default branch shows organization name, store type and store name as form fields.
 * Both branches use the store and the two MutableState holders captured at construction, and skip
 * their content when the composer reports nothing to redo.
 */
package com.bravotix.app.ui;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.internal.Expect_jvmKt;

import com.bravotix.app.data.models.Organization;
import com.bravotix.app.data.models.Store;
import com.bravotix.app.ui.components.AppTopBarKt;
import com.bravotix.app.ui.components.ScaffoldingKt;
import com.bravotix.app.ui.theme.IOSColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class StoreDetailScreenKt$$ExternalSyntheticLambda0 implements Function3 {
    /**
     * Selects the branch in invoke: 0 builds the section list, and every other value builds the
     * basic information fields.
     */
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ Store f$0;
    /**
     * Holds the organization for the form; a null value is shown as an empty name.
     */
    public final /* synthetic */ MutableState f$1;
    /**
     * Holds the text shown in the Store Type field.
     */
    public final /* synthetic */ MutableState f$2;

    public /* synthetic */ StoreDetailScreenKt$$ExternalSyntheticLambda0(Store store, MutableState organizationState, MutableState storeTypeState, byte b) {
        this.$r8$classId = b;
        this.f$0 = store;
        this.f$1 = organizationState;
        this.f$2 = storeTypeState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        MutableState storeTypeState = this.f$2;
        MutableState organizationState = this.f$1;
        Unit unit = Unit.INSTANCE;
        Store store = this.f$0;
        switch (this.$r8$classId) {
            case 0: {
                ColumnScopeInstance columnScope = (ColumnScopeInstance) scope;
                GapComposer composer = (GapComposer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                columnScope.getClass();
                // When shouldExecute returns false, skipToGroupEnd skips the group and the content
                // emitted earlier stays as it was.
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    // The body here is a new instance of this class with byte 1, so the Basic
                    // Information fields come from the default branch below.
                    ScaffoldingKt.FormSection_T042LqI("Basic Information", AppIcons.getStorefront(), IOSColors.Blue, null, Expect_jvmKt.rememberComposableLambda(869826451, new StoreDetailScreenKt$$ExternalSyntheticLambda0(store, organizationState, storeTypeState, (byte) 1), composer), composer, 24966, 8);
                    // Identifiers, Contact and Address get their bodies from ReportsScreenKt
                    // lambdas over the organization state only, while Status uses a LogsScreenKt
                    // lambda over the store.
                    ScaffoldingKt.FormSection_T042LqI("Identifiers", AppIcons.getBadge(), IOSColors.Indigo, null, Expect_jvmKt.rememberComposableLambda(41484668, new ReportsScreenKt$$ExternalSyntheticLambda7(organizationState, (byte) 18), composer), composer, 24966, 8);
                    ScaffoldingKt.FormSection_T042LqI("Contact", AppIcons.getPhone(), IOSColors.Green, null, Expect_jvmKt.rememberComposableLambda(-941508709, new ReportsScreenKt$$ExternalSyntheticLambda7(organizationState, (byte) 19), composer), composer, 24966, 8);
                    ScaffoldingKt.FormSection_T042LqI("Address", AppIcons.getMapPin(), IOSColors.Orange, null, Expect_jvmKt.rememberComposableLambda(-1924502086, new ReportsScreenKt$$ExternalSyntheticLambda7(organizationState, (byte) 20), composer), composer, 24966, 8);
                    ScaffoldingKt.FormSection_T042LqI("Status", AppIcons.getVerified(), IOSColors.Green, null, Expect_jvmKt.rememberComposableLambda(1387471833, new LogsScreenKt$$ExternalSyntheticLambda32(store, (byte) 15), composer), composer, 24966, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                ColumnScopeInstance columnScope = (ColumnScopeInstance) scope;
                GapComposer composer = (GapComposer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                columnScope.getClass();
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    Organization organization = (Organization) organizationState.getValue();
                    // A null organization gives an empty Organization field instead of a
                    // NullPointerException.
                    String organizationName = organization != null ? organization.organization_name : "";
                    // Each change handler is created once and then kept. On first composition
                    // rememberedValue returns Composer$Companion.Empty, which leads to creating
                    // and storing the handler, and later passes get the stored object back. The
                    // three lookups must keep this order, because the composer returns remembered
                    // values by position.
                    Object organizationOnChange = composer.rememberedValue();
                    NeverEqualPolicy empty = Composer$Companion.Empty;
                    if (organizationOnChange == empty) {
                        organizationOnChange = new SupportScreenKt$$ExternalSyntheticLambda0((byte) 3);
                        composer.updateRememberedValue(organizationOnChange);
                    }
                    AppTopBarKt.FormField_cvJNF_M("Organization", organizationName, (Function1) organizationOnChange, null, false, true, 0, false, false, null, composer, 196998, 2008);
                    // Read through the state holder, so writing a new store type recomposes this
                    // body.
                    String storeType = (String) storeTypeState.getValue();
                    Object storeTypeOnChange = composer.rememberedValue();
                    if (storeTypeOnChange == empty) {
                        storeTypeOnChange = new SupportScreenKt$$ExternalSyntheticLambda0((byte) 4);
                        composer.updateRememberedValue(storeTypeOnChange);
                    }
                    AppTopBarKt.FormField_cvJNF_M("Store Type", storeType, (Function1) storeTypeOnChange, null, false, true, 0, false, false, null, composer, 196998, 2008);
                    // Read straight from the captured store rather than from state, so it follows
                    // only the store this instance was built with.
                    String storeName = store.store_name;
                    Object storeNameOnChange = composer.rememberedValue();
                    if (storeNameOnChange == empty) {
                        storeNameOnChange = new SupportScreenKt$$ExternalSyntheticLambda0((byte) 5);
                        composer.updateRememberedValue(storeNameOnChange);
                    }
                    AppTopBarKt.FormField_cvJNF_M("Store Name", storeName, (Function1) storeNameOnChange, null, false, true, 0, false, false, null, composer, 196998, 2008);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
