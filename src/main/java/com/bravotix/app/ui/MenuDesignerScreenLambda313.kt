/*
 * Renders one of three slot contents, picked by an integer tag that each secondary constructor
 * fixes: a segment row with a switch, the body of a purchase order document, or the print layout
 * settings sections. Each constructor packs its typed arguments into the same five untyped fields,
 * and the shared content lambda casts them back in the branch for that tag. A constructor's
 * argument placement and its branch's casts must therefore agree, or the casts fail at run time.
 * invoke forwards the caller's scope, composer and change flags into content, and nested sections
 * are built by wrapping other slot classes with rememberComposableLambda.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.OrderDocs
import com.bravotix.app.managers.PoCollection
import com.bravotix.app.managers.PurchaseOrderDoc
import com.bravotix.app.ui.components.FormSection
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money

/** Slot content shared by three screens, chosen by [kind]: a segment row with a switch, the body of a
 *  purchase order document, and the print layout settings sections. */
class MenuDesignerScreenLambda313 private constructor(
    private val kind: Int,
    // icon for the segment row, the document, or the preview options list
    private val subject: Any?,
    // title for the segment row, the first action for the document, the shared layout state
    private val leading: Any?,
    // subtitle for the segment row, the second action for the document, the header state
    private val trailing: Any?,
    // switch state for the segment row; whether the document and settings can be edited
    private val flag: Boolean,
    // switch callback for the segment row, delete callback for the document, the items state
    private val extra: Any?,
) : (Any, Composer, Int) -> Unit {

    /**
     * Tag 0: checked becomes flag and the callback becomes extra, so the switch shows the value
     * captured when this instance was built.
     */
    constructor(
        icon: ImageVector,
        title: String,
        subtitle: String,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
    ) : this(0, icon, title, subtitle, checked, onCheckedChange)

    /**
     * Tag 1: the parameter order differs from the field order: onRecordPayment goes to leading,
     * onVoidInvoice to trailing, canManage to flag and the delete callback to extra.
     */
    constructor(
        doc: PurchaseOrderDoc,
        canManage: Boolean,
        onDeletePoCollection: (PoCollection) -> Unit,
        onRecordPayment: () -> Unit,
        onVoidInvoice: () -> Unit,
    ) : this(1, doc, onRecordPayment, onVoidInvoice, canManage, onDeletePoCollection)

    /**
     * Tag 2: the fields are again reordered: layoutState goes to leading, headerState to trailing,
     * editable to flag and itemsState to extra.
     */
    constructor(
        previewOptions: List<*>,
        layoutState: MutableState<*>,
        editable: Boolean,
        headerState: MutableState<*>,
        itemsState: MutableState<*>,
    ) : this(2, previewOptions, layoutState, headerState, editable, itemsState)

    /**
     * Calls content through a plain three-argument function type, passing the composer and change
     * flags unchanged so the slot runs inside the caller's composition.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        (content as (Any, Composer, Int) -> Unit)(scope, composer, changed)
    }

    // Compiled as a composable lambda so it can be entered with the caller's composer.
    @OptIn(ExperimentalLayoutApi::class)
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable (Any) -> Unit = { scope ->
        when (kind) {
            0 -> {
                // This branch needs a RowScope receiver; any other scope makes the cast throw
                // ClassCastException.
                val rowScope = scope as RowScope
                AppIcons.SegIcon(subject as ImageVector)
                AppIcons.SegText(rowScope, leading as String, trailing as String)
                // A toggle only calls the callback, and the switch keeps showing the captured flag
                // until a new instance is built with the new value.
                Switch(checked = flag, onCheckedChange = extra as (Boolean) -> Unit)
            }
            // The scope is not used in this branch, so it can be hosted by any layout.
            1 -> {
                val doc = subject as PurchaseOrderDoc
                val onDeletePoCollection = extra as (PoCollection) -> Unit
                val onRecordPayment = leading as () -> Unit
                val onVoidInvoice = trailing as () -> Unit
                val collections = doc.collections
                // The overdue badge and the void note check separate fields, so both can appear
                // together.
                if (doc.overdue) {
                    CapsuleBadge("Overdue", IOSColors.Red)
                }
                if (doc.status == "void") {
                    Text("Voided with its payment.", color = secondary(), fontSize = 14.sp)
                }
                // Amounts go through money for display; the balance row is the only one passed
                // true.
                ReportRow("Amount", money(doc.amount))
                ReportRow("Received", money(doc.collectedAmount))
                ReportRow("Balance", money(doc.balance), true)
                DocLine("PO #", doc.poNumber)
                DocLine("Bill To", doc.organizationName)
                DocLine("Due Date", doc.dueDate)
                // Drops blank parts before joining with a middle dot; for example, a name and an
                // email with a blank phone give "name · email".
                DocLine(
                    "Contact",
                    listOf(doc.contactName, doc.contactPhone, doc.contactEmail)
                        .filter { !it.isBlank() }
                        .joinToString(" \u00b7 "),
                )
                DocLine("Billing Address", doc.billingAddress)
                DocLine("Note", doc.note)
                // The "Payments Received" heading and the payment rows appear only when the
                // document has at least one collection.
                if (collections.isNotEmpty()) {
                    Text("Payments Received", fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    for (collection in collections) {
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // The weighted column takes the width left over after the amount and
                            // the optional Delete button.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    collection.collectedAt + " \u00b7 " +
                                        OrderDocs.collectionMethodLabel(collection.method),
                                    fontSize = 15.sp,
                                )
                                // Reference, note and recorder are joined the same way as the
                                // contact line.
                                val details = listOf(collection.reference, collection.note, collection.recordedBy)
                                    .filter { !it.isBlank() }
                                    .joinToString(" \u00b7 ")
                                // Skips the detail line when all three parts are blank, so no
                                // empty text is laid out.
                                if (!details.isBlank()) {
                                    Text(details, color = secondary(), fontSize = 13.sp)
                                }
                            }
                            Text(money(collection.amount), fontSize = 16.sp, fontWeight = FontWeight.Medium)
                            // The Delete button appears only when the document can be managed, and
                            // it passes this row's collection to the delete callback.
                            if (flag) {
                                Spacer(Modifier.width(10.dp))
                                CardActionButton("Delete", false, true, true, { onDeletePoCollection(collection) })
                            }
                        }
                    }
                }
                // The payment and void actions appear only when the document can be managed. They
                // are laid out by another slot class, which receives the document and both
                // actions.
                if (flag) {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        content = asComposable(
                            rememberComposableLambda(
                                720200508,
                                true,
                                HoldViewLambda1(doc, onRecordPayment, onVoidInvoice, 4.toByte()),
                            )
                        ),
                    )
                }
            }
            else -> {
                // This branch also handles any tag other than 0 and 1.
                val previewOptions = subject as List<*>
                val layoutState = leading as MutableState<*>
                val headerState = trailing as MutableState<*>
                val itemsState = extra as MutableState<*>
                // The gray colour is shared by the first and last sections.
                val tune = AppIcons.Tune
                val gray = IOSColors.Gray
                // All four sections read the shared layout state, but only the last three receive
                // the editable flag.
                FormSection(
                    "Preview Settings", tune, gray,
                    content = asComposable(
                        rememberComposableLambda(
                            -497246368,
                            true,
                            ModifierItemDetailScreenLambda14(previewOptions, layoutState, 1.toByte()),
                        )
                    ),
                )
                // The header and items sections use the same slot class and differ only by their
                // state and tag, 1 or 2.
                FormSection(
                    "Order Header", AppIcons.Receipt, IOSColors.Indigo,
                    content = asComposable(
                        rememberComposableLambda(
                            560992521,
                            true,
                            PrintLayoutPreviewScreensLambda12(flag, headerState, layoutState, 1.toByte()),
                        )
                    ),
                )
                FormSection(
                    "Items", AppIcons.LocalDining, IOSColors.Orange,
                    content = asComposable(
                        rememberComposableLambda(
                            1906746728,
                            true,
                            PrintLayoutPreviewScreensLambda12(flag, itemsState, layoutState, 2.toByte()),
                        )
                    ),
                )
                // The options section edits only the shared layout state.
                FormSection(
                    "Options", AppIcons.Article, gray,
                    content = asComposable(
                        rememberComposableLambda(
                            -1042466361,
                            true,
                            OrderDocsDialogsLambda34(flag, layoutState, 3.toByte()),
                        )
                    ),
                )
            }
        }
    }
}

// Slot classes are compiled like composable lambdas, so they can be handed over as one.
@Suppress("UNCHECKED_CAST")
private fun <T> asComposable(block: Any): @Composable T.() -> Unit = block as @Composable T.() -> Unit
