/*
 * Supplies the content bodies that several form screens pass to FormSection and Button: one class
 * switched on classId, so every body reads its inputs from the same seven generic slots. The
 * constructors decide what each slot holds, and invoke casts the slots back for the selected
 * branch. Each branch emits its sections in a fixed order and caches its click handlers in
 * remembered slots keyed on the inputs they capture. The price branch is the most involved: for
 * each price row of a channel it derives a placeholder amount, and it shows a saved entry from the
 * shared string map instead whenever one is present.
 */
package com.bravotix.app.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.rounded.LanKt
import androidx.compose.material3.MenuKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.DepthSortedSet
import com.bravotix.app.data.models.TabFromWhere
import com.bravotix.app.ui.components.ScaffoldingKt
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.ResolvedChannel
import com.bravotix.app.viewmodels.ResolvedItem
import java.math.BigDecimal
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

/**
 * Composable bodies selected by [classId]:
 *  - 0: form sections of the menu book detail screen,
 *  - 1: price cells of one channel row on the menu item detail screen,
 *  - 2: form sections of a modifier group,
 *  - 3: form sections of the receipt settings,
 *  - otherwise: the confirm button of the order list.
 */
class MenuBookDetailSectionsLambda : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Selects the branch of invoke. Three constructors fix it at 1, 2 or 4; the generic one takes
     * it as an argument for bodies 0 and 3.
     */
    val classId: Byte
    /**
     * Holds the language list for bodies 0 and 2, the price-row list for 1, the activity result
     * launcher for 3 and the OrderListModel otherwise. invoke casts it according to classId, so a
     * value of another type fails the cast.
     */
    val source: Any?
    val fifthValue: Any?
    val sixthValue: Any?
    val firstState: MutableState<Any?>
    /**
     * In body 1 this holds the ResolvedItem whose channels are searched for the delivery base
     * channel, and it is passed to the ruleFor and deliveryBaseItemValue helpers.
     */
    val secondState: MutableState<Any?>
    /**
     * In body 1 this is passed with the row list and firstState to posBasePrice and
     * deliveryBaseItemValue; the other bodies hand it to nested section content.
     */
    val thirdState: MutableState<Any?>
    /**
     * A MutableState in bodies 0 to 3 (the book, a modifier-group state, the edit state or the
     * items state), but the confirm callback in the order-list body.
     */
    val fourthValue: Any?

    constructor(
        list: SnapshotStateList<*>,
        map: SnapshotStateMap<*, *>,
        channel: ResolvedChannel,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>
    ) {
        // Price-cell body: the draft rows go in source, the saved-price map in fifthValue and the
        // channel in sixthValue, while state3 becomes the edit state handed to every edit action.
        classId = 1
        source = list
        fifthValue = map
        sixthValue = channel
        firstState = state
        secondState = state1
        thirdState = state2
        fourthValue = state3
    }

    constructor(
        model: OrderListModel,
        function: Function0<*>,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        where: TabFromWhere,
        decimal: BigDecimal
    ) {
        // Order-list confirm button: fourthValue takes the callback, fifthValue the tab origin and
        // sixthValue the amount shown on the label.
        classId = 4
        source = model
        fourthValue = function
        firstState = state
        secondState = state1
        thirdState = state2
        fifthValue = where
        sixthValue = decimal
    }

    constructor(
        target: Any?,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>,
        state5: MutableState<Any?>,
        classId: Byte
    ) {
        // Serves bodies 0 and 3, whose inputs after the first are all states, so the slots are
        // filled in parameter order.
        this.classId = classId
        source = target
        firstState = state
        secondState = state1
        thirdState = state2
        fourthValue = state3
        fifthValue = state4
        sixthValue = state5
    }

    constructor(
        list: List<*>,
        state: MutableState<Any?>,
        state1: MutableState<Any?>,
        list1: List<*>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>,
        state4: MutableState<Any?>
    ) {
        // Modifier-group body: list1 goes into sixthValue while state2 to state4 fill thirdState,
        // fourthValue and fifthValue, so here the parameter order differs from the slot order.
        classId = 2
        source = list
        firstState = state
        secondState = state1
        sixthValue = list1
        thirdState = state2
        fourthValue = state3
        fifthValue = state4
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Every branch compares remembered slots against Composer.Empty by identity to decide
        // whether a handler still has to be built.
        val policy = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                val languages = source as List<*>
                val bookState = fourthValue as MutableState<Any?>
                val categoriesState = fifthValue as MutableState<Any?>
                val selectedState = sixthValue as MutableState<Any?>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // If the composer reports unchanged inputs and allows skipping, the body is
                // skipped with skipToGroupEnd and no section is emitted again.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Basic information is drawn by MenuBookDetailSwitchLambda with classId 0, fed
                    // by the languages, the first three states and the book state.
                    ScaffoldingKt.FormSection_T042LqI(
                        "Basic Information",
                        AppIcons.MenuBook,
                        IOSColors.Indigo,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1150552035,
                            MenuBookDetailSwitchLambda(languages, firstState, secondState, thirdState, bookState, 0),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    // Status and Color both render from the book state and differ only in the
                    // selector passed to ActivityLogScreenKtStateContent.
                    ScaffoldingKt.FormSection_T042LqI(
                        "Status",
                        AppIcons.Verified,
                        IOSColors.Green,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1519756090,
                            ActivityLogScreenKtStateContent(bookState, 14),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    ScaffoldingKt.FormSection_T042LqI(
                        "Color",
                        AppIcons.Contrast,
                        IOSColors.Orange,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            2090980901,
                            ActivityLogScreenKtStateContent(bookState, 15),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    // The categories section appears only when the category list is non-empty.
                    // Each branch opens a replace group with its own key, so toggling keeps the
                    // slot table consistent, and the end(false) after the if closes either group.
                    if (!(categoriesState.value as List<*>).isEmpty()) {
                        composer.startReplaceGroup(278612928)
                        ScaffoldingKt.FormSection_T042LqI(
                            "Menu Categories",
                            AppIcons.GridView,
                            IOSColors.Purple,
                            null,
                            Expect_jvmKt.rememberComposableLambda(
                                1538692386,
                                SupportScreenKtSectionContent(categoriesState, selectedState, 5),
                                composer
                            ),
                            composer,
                            24966,
                            8
                        )
                    } else {
                        composer.startReplaceGroup(271270051)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val list = source as SnapshotStateList<*>
                // The map holds entered text by key: channelCode|rowKey for row prices, the bare
                // channel code for the channel price, pickup:channelCode for pickup prices and
                // delivery_base|rowKey for manual delivery base prices.
                val map = fifthValue as SnapshotStateMap<String, String>
                val channel = sixthValue as ResolvedChannel
                // A delivery channel that is not the delivery base and has a null price_rule is
                // tested for repeatedly below; such a channel is priced from the delivery base
                // instead of from its own rule.
                val priceRule = channel.price_rule
                val channelKind = channel.channel_kind
                val channelCode = channel.channel_code
                val editState = fourthValue as MutableState<Any?>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Declared outside the row loop and set only when the pickup cell has text to
                    // reset, so it stays null otherwise.
                    var onPickupReset: Function0<*>? = null
                    // When the flag read from firstState through this helper is true, one cell is
                    // drawn per price row; otherwise a single cell shows the channel-level price.
                    if (MenuItemDetailScreenKt.`MenuItemDetailScreen$lambda$48`(firstState)) {
                        composer.startReplaceGroup(-1540118645)
                        // Each draft row becomes one PriceCell, and the remembered handlers inside
                        // the loop are keyed on that row's key string.
                        val iterator = list.listIterator()
                        while (iterator.hasNext()) {
                            val draft = iterator.next() as PriceRowDraft
                            val sizes = channel.sizes
                            val optionId = draft.optionId
                            val tempId = draft.tempId
                            // Rows without an optionId are keyed by their temporary id; for
                            // example, a row with tempId 3 on channel code web gets the key
                            // web|new:3.
                            val rowKey = optionId ?: "new:$tempId"
                            val key = "$channelCode|$rowKey"
                            val price = draft.price
                            // This is the own_amount of the channel size whose modifier id matches
                            // the row; unsaved rows never match.
                            val ownAmount = if (optionId != null) {
                                sizes.firstOrNull { it.menu_item_modifier_id == optionId }?.own_amount
                            } else {
                                null
                            }
                            val placeholderAmount: Double
                            // Placeholder priority: first the row's own amount; then, for a
                            // rule-less non-base delivery channel, the delivery base pricing;
                            // otherwise the row's difference from the POS base, carried through
                            // this channel's rule.
                            if (ownAmount != null) {
                                placeholderAmount = ownAmount
                            } else if (channelKind == "delivery" && !channel.isDeliveryBase && priceRule == null) {
                                // A null item, or an item with no channel flagged isDeliveryBase,
                                // leaves deliveryChannel null.
                                val item = secondState.value as ResolvedItem?
                                val deliveryChannel = item?.channels?.firstOrNull { it.isDeliveryBase }
                                // Without a delivery base channel, the placeholder is simply the
                                // POS base price.
                                if (deliveryChannel == null) {
                                    placeholderAmount = MenuItemDetailScreenKt.`MenuItemDetailScreen$posBasePrice`(
                                        list,
                                        firstState,
                                        thirdState
                                    )
                                } else {
                                    // A manual entry for the delivery base of the same row takes
                                    // precedence; a blank entry counts as none.
                                    val manualDelivery = map["delivery_base|" + (optionId ?: "new:$tempId")]
                                        ?.takeIf { !it.isBlank() }
                                    // The leading $ is stripped before parsing, and text that does
                                    // not parse becomes 0.0, so $7.25 gives 7.25 and abc gives
                                    // 0.0.
                                    if (manualDelivery != null) {
                                        // a manually entered delivery base price is shown as it is
                                        placeholderAmount = manualDelivery.removePrefix("\$").toDoubleOrNull() ?: 0.0
                                    } else {
                                        val deliveryRowAmount = if (optionId != null) {
                                            deliveryChannel.sizes.firstOrNull { it.menu_item_modifier_id == optionId }
                                                ?.own_amount
                                        } else {
                                            null
                                        }
                                        // Next in line is the delivery base channel's own amount
                                        // for the matching option.
                                        if (deliveryRowAmount != null) {
                                            placeholderAmount = deliveryRowAmount.toDouble()
                                        } else {
                                            // Failing that, the row price is taken relative to the
                                            // POS base: $12.00 over a POS base of 10.0 gives 2.0,
                                            // which is previewed under the delivery channel's
                                            // price_rule and added to the delivery base item
                                            // value.
                                            val basePrice = price.removePrefix("\$").toDoubleOrNull() ?: 0.0
                                            val difference = basePrice -
                                                MenuItemDetailScreenKt.`MenuItemDetailScreen$posBasePrice`(
                                                    list,
                                                    firstState,
                                                    thirdState
                                                )
                                            val deliveryBase =
                                                MenuItemDetailScreenKt.`MenuItemDetailScreen$deliveryBaseItemValue`(
                                                    map,
                                                    secondState,
                                                    list,
                                                    firstState,
                                                    thirdState
                                                )
                                            placeholderAmount =
                                                OrderModel.preview(difference, deliveryChannel.price_rule, true) +
                                                    deliveryBase
                                        }
                                    }
                                }
                            } else {
                                // Here the difference goes through this channel's rule from
                                // ruleFor. A price that does not parse counts as 0.0, which gives
                                // a negative difference whenever the POS base is positive.
                                val basePrice = price.removePrefix("\$").toDoubleOrNull() ?: 0.0
                                val difference = basePrice -
                                    MenuItemDetailScreenKt.`MenuItemDetailScreen$posBasePrice`(
                                        list,
                                        firstState,
                                        thirdState
                                    )
                                val baseValue =
                                    if (channelKind == "delivery" && !channel.isDeliveryBase && priceRule == null) {
                                        MenuItemDetailScreenKt.`MenuItemDetailScreen$deliveryBaseItemValue`(
                                            map,
                                            secondState,
                                            list,
                                            firstState,
                                            thirdState
                                        )
                                    } else {
                                        // The base is the POS base price previewed under this
                                        // channel's rule with the last argument false, while the
                                        // difference below is previewed with true.
                                        OrderModel.preview(
                                            MenuItemDetailScreenKt.`MenuItemDetailScreen$posBasePrice`(
                                                list,
                                                firstState,
                                                thirdState
                                            ),
                                            MenuItemDetailScreenKt.`MenuItemDetailScreen$ruleFor`(secondState, channel),
                                            false
                                        )
                                    }
                                placeholderAmount = OrderModel.preview(
                                    difference,
                                    MenuItemDetailScreenKt.`MenuItemDetailScreen$ruleFor`(secondState, channel),
                                    true
                                ) + baseValue
                            }
                            // String.format uses the default locale, so 4.5 becomes $4.50 where
                            // the decimal separator is a point.
                            val placeholder = String.format("\$%.2f", placeholderAmount)
                            val rowOwnAmount = if (optionId != null) {
                                sizes.firstOrNull { it.menu_item_modifier_id == optionId }?.own_amount
                            } else {
                                null
                            }
                            var hasOverride = rowOwnAmount != null
                            // A saved entry for the key decides the override flag even when blank:
                            // with own_amount 4.5 and a saved empty string, the cell counts as not
                            // overridden and shows the placeholder.
                            val saved = map[key]
                            if (saved != null) {
                                hasOverride = !saved.isBlank()
                            }
                            val optionName = draft.name
                            // Saved non-blank text is shown verbatim; otherwise the formatted
                            // placeholder is shown.
                            val cellText = map[key]?.takeIf { !it.isBlank() } ?: placeholder
                            val onReset: Function0<*>?
                            if (hasOverride) {
                                composer.startReplaceGroup(-1373279655)
                                // Keying on the row key keeps a row from reusing another row's
                                // reset handler after the list changes.
                                val keyChanged = composer.changed(key)
                                var remembered = composer.rememberedValue()
                                if (keyChanged || remembered === policy) {
                                    // The reset action gets the map and this key, with selector 0;
                                    // the pickup reset below uses the same class with selector 1.
                                    remembered = MenuItemDetailScreenKtResetAction(map, key, 0)
                                    composer.updateRememberedValue(remembered)
                                }
                                onReset = remembered as Function0<*>
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(-1373247602)
                                composer.end(false)
                                onReset = null
                            }
                            val keyChanged = composer.changed(key)
                            var onEdit = composer.rememberedValue()
                            if (keyChanged || onEdit === policy) {
                                // The edit handler captures the key and the edit state, and it is
                                // rebuilt whenever the key changes.
                                onEdit = OpenDrawerDialogKtKeyAction(key, editState, 2)
                                composer.updateRememberedValue(onEdit)
                            }
                            MenuItemDetailScreenKt.PriceCell(
                                optionName,
                                cellText,
                                hasOverride,
                                onReset,
                                onEdit as Function0<*>,
                                composer,
                                0,
                                0
                            )
                        }
                        // Closes the per-row group opened before the loop.
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1538831060)
                        val ownAmount = channel.own_amount
                        // The channel-level price is stored under the bare channel code. A saved
                        // entry, blank or not, decides the override flag; without one, the
                        // presence of own_amount decides it.
                        val savedBase = map[channelCode]
                        val hasOverride = if (savedBase != null) {
                            !savedBase.isBlank()
                        } else {
                            ownAmount != null
                        }
                        var cellText = map[channelCode]?.takeIf { !it.isBlank() }
                        if (cellText == null) {
                            // Same order as for rows: own amount, then the delivery base item
                            // value for a rule-less non-base delivery channel, otherwise the POS
                            // base under this channel's rule.
                            val amount = if (ownAmount != null) {
                                ownAmount
                            } else if (channelKind == "delivery" && !channel.isDeliveryBase && priceRule == null) {
                                MenuItemDetailScreenKt.`MenuItemDetailScreen$deliveryBaseItemValue`(
                                    map,
                                    secondState,
                                    list,
                                    firstState,
                                    thirdState
                                )
                            } else {
                                OrderModel.preview(
                                    MenuItemDetailScreenKt.`MenuItemDetailScreen$posBasePrice`(
                                        list,
                                        firstState,
                                        thirdState
                                    ),
                                    MenuItemDetailScreenKt.`MenuItemDetailScreen$ruleFor`(secondState, channel),
                                    false
                                )
                            }
                            cellText = String.format("\$%.2f", amount)
                        }
                        val onReset: Function0<*>?
                        if (hasOverride) {
                            composer.startReplaceGroup(-1538213695)
                            // The handlers for the channel cell are keyed on the channel instance
                            // instead of a key string.
                            val channelChanged = composer.changedInstance(channel)
                            var remembered = composer.rememberedValue()
                            if (channelChanged || remembered === policy) {
                                remembered = HoldViewKtChannelResetAction(map, channel, 28)
                                composer.updateRememberedValue(remembered)
                            }
                            onReset = remembered as Function0<*>
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1538170110)
                            composer.end(false)
                            onReset = null
                        }
                        val channelChanged = composer.changedInstance(channel)
                        var onEdit = composer.rememberedValue()
                        if (channelChanged || onEdit === policy) {
                            onEdit = MenuItemDetailScreenKtChannelAction(channel, editState, 0)
                            composer.updateRememberedValue(onEdit)
                        }
                        // The channel cell has no option name, so null is passed in its place.
                        MenuItemDetailScreenKt.PriceCell(
                            null,
                            cellText,
                            hasOverride,
                            onReset,
                            onEdit as Function0<*>,
                            composer,
                            6,
                            0
                        )
                        // Closes the single-cell group opened for this branch.
                        composer.end(false)
                    }
                    // Channels with supports_original_price get an extra pickup cell after the
                    // price cells.
                    if (channel.supports_original_price) {
                        composer.startReplaceGroup(-1537842563)
                        val pickupKey = "pickup:$channelCode"
                        val pickupAmount = channel.own_pickup_amount
                        // The pickup text starts as own_pickup_amount formatted as dollars, or
                        // empty. Any saved entry replaces it, even a blank one.
                        var pickupText = if (pickupAmount != null) {
                            String.format("\$%.2f", pickupAmount.toDouble())
                        } else {
                            ""
                        }
                        val savedPickup = map[pickupKey]
                        if (savedPickup != null) {
                            pickupText = savedPickup
                        }
                        // firstState's value is read directly as a Boolean and passed to
                        // PickupCell.
                        val pickupEnabled = firstState.value as Boolean
                        // A reset is offered only when there is pickup text, and its handler is
                        // keyed on the pickup key.
                        if (!pickupText.isBlank()) {
                            composer.startReplaceGroup(-1537415476)
                            val keyChanged = composer.changed(pickupKey)
                            var remembered = composer.rememberedValue()
                            if (keyChanged || remembered === policy) {
                                remembered = MenuItemDetailScreenKtResetAction(map, pickupKey, 1)
                                composer.updateRememberedValue(remembered)
                            }
                            onPickupReset = remembered as Function0<*>
                        } else {
                            composer.startReplaceGroup(-1537382462)
                        }
                        // Closes whichever of the two pickup-reset groups was opened.
                        composer.end(false)
                        val channelChanged = composer.changedInstance(channel)
                        var onEdit = composer.rememberedValue()
                        if (channelChanged || onEdit === policy) {
                            onEdit = MenuItemDetailScreenKtChannelAction(channel, editState, 1)
                            composer.updateRememberedValue(onEdit)
                        }
                        MenuItemDetailScreenKt.PickupCell(
                            pickupText,
                            pickupEnabled,
                            onPickupReset,
                            onEdit as Function0<*>,
                            composer,
                            0
                        )
                    } else {
                        composer.startReplaceGroup(-1568317113)
                    }
                    // Closes the supports_original_price group from either branch.
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val languages = source as List<*>
                // In this body, sixthValue holds the selection rule list shown by the Selection
                // Rule section.
                val rules = sixthValue as List<*>
                val fourthState = fourthValue as MutableState<Any?>
                val fifthState = fifthValue as MutableState<Any?>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The four sections are always drawn in this order, and none is conditional,
                    // so no replace groups are needed here.
                    ScaffoldingKt.FormSection_T042LqI(
                        "Basic Information",
                        AppIcons.GridView,
                        IOSColors.Indigo,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1005049008,
                            MenuItemDetailScreenKtFieldsContent(languages, firstState, secondState, 2),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    // The selection rule section receives the rule list and three states, while
                    // firstState and secondState feed basic information and secondState also feeds
                    // status and color.
                    ScaffoldingKt.FormSection_T042LqI(
                        "Selection Rule",
                        AppIcons.ListAlt,
                        IOSColors.Pink,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            906847481,
                            ReportsScreenKtListContent(rules, thirdState, fourthState, fifthState, 6),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    ScaffoldingKt.FormSection_T042LqI(
                        "Status",
                        AppIcons.Verified,
                        IOSColors.Green,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            2056679768,
                            ActivityLogScreenKtStateContent(secondState, 28),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    ScaffoldingKt.FormSection_T042LqI(
                        "Color",
                        AppIcons.Contrast,
                        IOSColors.Orange,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1088455241,
                            ActivityLogScreenKtStateContent(secondState, 29),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                // Receipt settings: the launcher goes only to the Store section, and firstState is
                // handed to every section.
                val launcher = source as ManagedActivityResultLauncher<*, *>
                val itemsState = fourthValue as MutableState<Any?>
                val pricesState = fifthValue as MutableState<Any?>
                val cashState = sixthValue as MutableState<Any?>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ScaffoldingKt.FormSection_T042LqI(
                        "Store",
                        AppIcons.Storefront,
                        IOSColors.Blue,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1398057847,
                            HoldViewKtLauncherContent(launcher, firstState, secondState, 8),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    // Each of the following sections pairs its own state with firstState and a
                    // different selector of SupportScreenKtSectionContent.
                    ScaffoldingKt.FormSection_T042LqI(
                        "Order Header",
                        AppIcons.Receipt,
                        IOSColors.Indigo,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -708757454,
                            SupportScreenKtSectionContent(thirdState, firstState, 14),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    ScaffoldingKt.FormSection_T042LqI(
                        "Items",
                        AppIcons.LocalDining,
                        IOSColors.Pink,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -879596911,
                            SupportScreenKtSectionContent(itemsState, firstState, 15),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    ScaffoldingKt.FormSection_T042LqI(
                        "Prices",
                        AppIcons.Percent,
                        IOSColors.Green,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1050436368,
                            SupportScreenKtSectionContent(pricesState, firstState, 16),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    // the payments icon is built once and cached
                    var paymentsIcon: ImageVector? = LanKt._payments
                    // LanKt._payments is a static field, so the first composition builds the
                    // vector and stores it there, and later compositions reuse it.
                    if (paymentsIcon == null) {
                        // The icon is defined on a 24 by 24 viewport with a black solid fill.
                        val builder = ImageVector.Builder(
                            "Rounded.Payments",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            false,
                            96
                        )
                        val fill = SolidColor(Color.Black)
                        val path = DepthSortedSet(1.toByte())
                        path.moveTo(23.0f, 8.0f)
                        path.verticalLineToRelative(10.0f)
                        path.curveToRelative(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
                        path.horizontalLineTo(5.0f)
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                        path.horizontalLineToRelative(16.0f)
                        path.verticalLineTo(8.0f)
                        path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                        path.reflectiveCurveTo(23.0f, 7.45f, 23.0f, 8.0f)
                        path.close()
                        path.moveTo(4.0f, 16.0f)
                        path.curveToRelative(-1.66f, 0.0f, -3.0f, -1.34f, -3.0f, -3.0f)
                        path.verticalLineTo(7.0f)
                        path.curveToRelative(0.0f, -1.66f, 1.34f, -3.0f, 3.0f, -3.0f)
                        path.horizontalLineToRelative(12.0f)
                        path.curveToRelative(1.66f, 0.0f, 3.0f, 1.34f, 3.0f, 3.0f)
                        path.verticalLineToRelative(7.0f)
                        path.curveToRelative(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
                        path.horizontalLineTo(4.0f)
                        path.close()
                        path.moveTo(7.0f, 10.0f)
                        path.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                        path.reflectiveCurveToRelative(3.0f, -1.34f, 3.0f, -3.0f)
                        path.reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f)
                        path.reflectiveCurveTo(7.0f, 8.34f, 7.0f, 10.0f)
                        path.close()
                        // The collected path commands are added to the builder as one path with
                        // that fill.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.set as ArrayList<*>, fill)
                        paymentsIcon = builder.build()
                        LanKt._payments = paymentsIcon
                    }
                    ScaffoldingKt.FormSection_T042LqI(
                        "Cash Payment",
                        paymentsIcon,
                        IOSColors.Orange,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1221275825,
                            SupportScreenKtSectionContent(cashState, firstState, 17),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    // The Options section is drawn from firstState alone.
                    ScaffoldingKt.FormSection_T042LqI(
                        "Options",
                        AppIcons.Article,
                        IOSColors.Gray,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1392115282,
                            ReportsScreenKtStateContent(firstState, 16),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Order-list body: the click handler captures the callback, three states and the
                // model.
                val model = source as OrderListModel
                val onConfirm = fourthValue as Function0<*>
                val where = fifthValue as TabFromWhere
                val amount = sixthValue as BigDecimal
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The infix or runs both checks, so both inputs are recorded; the handler is
                    // rebuilt when the model instance or the callback changes.
                    val inputsChanged = composer.changedInstance(model) or composer.changed(onConfirm)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === policy) {
                        onClick = OrderListScreenKtConfirmAction(onConfirm, firstState, model, secondState, thirdState)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button is 44 dp tall, and its label content is built from the tab origin
                    // and the amount.
                    MenuKt.Button(
                        onClick as Function0<*>,
                        SizeKt.height_3ABfNKs(Modifier, 44.0f),
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -290454361,
                            LogsScreenKtLabelContent(where, amount, 22),
                            composer
                        ),
                        composer,
                        805306416,
                        508
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
