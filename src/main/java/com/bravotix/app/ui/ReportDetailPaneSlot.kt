/*
 * Fills the detail pane of the reports layout by passing the selected tab's kind, the pane width
 * in dp and the shared sales summary state to ReportDetailPane. It first merges the width's change
 * state into the Compose flags.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

/** Detail-pane slot of the reports layout; every [classId] variant draws the currently selected report. */
class ReportDetailPaneSlot(
    @JvmField val summaryState: SalesSummaryState,
    @JvmField val selectedTab: MutableState<Any?>,
    @JvmField val classId: Byte,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(boxScope: Any?, width: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val dp = width as Dp
                val composer = composerArg as Composer
                var flags = changedArg as Int
                // If the caller left the width bits (0x30) unset, the width is compared here: a
                // changed width sets 32 and an unchanged width sets 16.
                if ((flags and 0x30) == 0) {
                    flags = flags or if (composer.changed(dp.value)) 32 else 16
                }
                // Skipping needs the flags masked with 0x91 to equal 144. For example, incoming
                // 0x80 with an unchanged width becomes 0x90 and may skip, while 0 with an
                // unchanged width becomes 16 and always runs.
                if (composer.shouldExecute((flags and 0x91) != 144, flags and 1)) {
                    // The shift moves the width bits into the 0x380 slot, where dp.value sits as
                    // the third argument; for example, 32 becomes 256.
                    ReportDetailPane(
                        (selectedTab.value as ReportTab).kind, null, dp.value,
                        summaryState, composer, (flags shl 3) and 0x380
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val dp = width as Dp
                val composer = composerArg as Composer
                var flags = changedArg as Int
                if ((flags and 0x30) == 0) {
                    flags = flags or if (composer.changed(dp.value)) 32 else 16
                }
                if (composer.shouldExecute((flags and 0x91) != 144, flags and 1)) {
                    ReportDetailPane(
                        (selectedTab.value as ReportTab).kind, null, dp.value,
                        summaryState, composer, (flags shl 3) and 0x380
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
