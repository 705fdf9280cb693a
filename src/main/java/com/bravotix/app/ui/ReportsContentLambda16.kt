/*
 * Re-invokes ReportDetailPane or AppIcons.SelectingItemViewStub with forced changed flags. Their
 * arguments are held in untyped first, second and third slots, filled by whichever constructor
 * built the object; classId 0 means the detail pane and 1 the item stub.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.bravotix.app.data.models.TabFromWhere
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.viewmodels.OrderListModel

/** Recomposition restart for ReportDetailPane ([classId] 0) or SelectingItemViewStub ([classId] 1). */
class ReportsContentLambda16 private constructor(
    private val classId: Byte,
    private val first: Any,
    private val second: Any,
    private val availableWidthPx: Float,
    private val third: Any,
    private val changed: Int
) : (Any?, Any?) -> Any? {

    /**
     * classId 0 keeps kind, modifier and state in first, second and third.
     */
    constructor(
        kind: ReportTabKind,
        modifier: Modifier,
        availableWidthPx: Float,
        state: SalesSummaryState,
        changed: Int
    ) : this(
        0,
        kind,
        modifier,
        availableWidthPx,
        state,
        changed
    )

    /**
     * The slot order differs from the parameter order: second holds the browser and third the
     * tabFromWhere, and invoke casts them back from those same slots.
     */
    constructor(
        orderList: OrderListModel,
        browser: DeviceBrowser,
        tabFromWhere: TabFromWhere,
        availableWidthPx: Float,
        changed: Int
    ) : this(
        1,
        orderList,
        browser,
        availableWidthPx,
        tabFromWhere,
        changed
    )

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        // changed gains bit 0 through updateChangedFlags, which forces the callee to run rather
        // than skip.
        when (classId.toInt()) {
            0 -> ReportDetailPane(
                first as ReportTabKind,
                second as Modifier,
                availableWidthPx,
                third as SalesSummaryState,
                composer,
                updateChangedFlags(changed or 1)
            )

            else -> AppIcons.SelectingItemViewStub(
                first as OrderListModel,
                second as DeviceBrowser,
                third as TabFromWhere,
                availableWidthPx,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
        return Unit
    }
}
