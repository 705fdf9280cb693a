/*
 * Builds the PrintableOrder a receipt or ticket prints from: item and modifier prices, payments
 * net of change, tax split across tax lines by rate, and category names read from
 * oc_menu_category. getOrganization maps a store id to its organization through StoreModel and the
 * cached organizations list.
 */
package com.bravotix.app.managers

import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.Organization
import com.bravotix.app.data.models.PayType
import com.bravotix.app.data.models.TaxLine
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.StoreModel
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONObject

/**
 * The order as a receipt or kitchen ticket shows it. A cash payment opens the drawer; each tax of
 * [taxes] gets its share of the order's tax, the last one what rounding leaves.
 */
fun Order.toPrintable(
    storeName: String,
    organizationAddress: String,
    organizationPhone: String,
    taxRate: BigDecimal,
    taxes: List<TaxLine>,
    transactionDate: String,
    cardType: String,
    account: String,
    authorizationCode: String,
    purchaseOrder: JSONObject?,
): PrintableOrder {
    // Caches category names per id for this call, so each category is queried once; a failed query
    // or an unknown id gives an empty name.
    val categories = HashMap<String, String>()
    fun category(id: String) = categories.getOrPut(id) {
        runCatching {
            MenuCategoryModel.readMany("SELECT * FROM oc_menu_category WHERE menu_category_id = ?", arrayOf(id))
                .firstOrNull()?.menu_category_name
        }.getOrNull().orEmpty()
    }
    val lines = allocatedTaxLines(taxes, taxRate)
    // The order's tax at taxRate, which the shares below must add up to.
    val taxTotal = taxTotal(taxRate)
    // Rates are text, and one that does not parse counts as zero.
    val rateSum = lines.fold(BigDecimal.ZERO) { acc, t -> acc + (t.tax_rate.toBigDecimalOrNull() ?: BigDecimal.ZERO) }
    var taxLeft = taxTotal
    // Each share is taxTotal × rate ÷ rateSum rounded half-up to cents, and the last line takes
    // what is left: a total of 1.00 at rates 6 and 2.5 gives 0.71 and 0.29. With rateSum zero, the
    // first line takes all the tax and the rest get 0.
    val taxLines = lines.mapIndexed { i, t ->
        val share = if (i == lines.size - 1 || rateSum.signum() == 0) taxLeft
        else taxTotal.multiply(t.tax_rate.toBigDecimalOrNull() ?: BigDecimal.ZERO).divide(rateSum, 2, RoundingMode.HALF_UP)
        taxLeft -= share
        PrintableTaxLine(t.tax_name, t.tax_rate, money(share))
    }
    // Credit-card payments: their payAmount sum is the card amount printed, and any one of them
    // sets isCard.
    val card = payAmounts.filter { it.payType == PayType.creditCard }
    return PrintableOrder(
        orderNumber = order_number,
        orderType = order_type.displayName,
        orderTypeRaw = order_type.name,
        dateText = transactionDate,
        items = items.map { item ->
            PrintableItem(
                name = item.name,
                qty = item.qty,
                price = money((item.unit_price + item.memoPrice).multiply(BigDecimal(item.qty))),
                modifiers = item.orderModifierItems.map { m ->
                    val price = m.price_adjustment.multiply(BigDecimal(m.qty * item.qty))
                    // A modifier's price is its adjustment × its qty × the item's qty (0.50 × 2 ×
                    // 3 = 3.00); a zero price prints blank.
                    PrintableItem(m.name, m.qty, if (price.signum() == 0) "" else money(price))
                },
                memo = item.memo,
                discount = if (item.discountAmount.signum() == 0) "" else "-" + money(item.discountAmount),
                category = category(item.menu_category_id),
            )
        },
        subTotal = money(subTotal),
        discountTotal = money(discountTotal),
        taxTotal = money(taxTotal),
        amountTotal = money(amountTotal(taxRate)),
        payments = payAmounts.map { p ->
            val cash = p.payType == PayType.cash
            // The amount is what was kept (tendered 20.00 with change 4.50 gives 15.50); only cash
            // shows tendered and change, and only cash opens the drawer.
            PrintablePayment(
                label = when (p.payType) {
                    PayType.cash -> "Cash"
                    PayType.creditCard -> "Credit Card"
                    PayType.external -> "External"
                    PayType.purchaseOrder -> "Purchase Order"
                    // The custom tender name from payment settings, or "Other" when it is blank.
                    PayType.other -> SettingsStore.paymentPrefs().customTenderName.ifBlank { "Other" }
                },
                amount = money(p.payAmount - p.changeTotal),
                tendered = if (cash) money(p.payAmount) else null,
                change = if (cash) money(p.changeTotal) else null,
                cashLike = cash,
            )
        },
        taxLines = taxLines,
        storeName = storeName,
        storeAddress = organizationAddress,
        storePhone = organizationPhone,
        isCard = card.isNotEmpty(),
        cardType = cardType,
        cardAccount = account,
        authCode = authorizationCode,
        cardAmountValue = card.fold(BigDecimal.ZERO) { acc, p -> acc + p.payAmount },
        customerName = customer_name,
        orderMemo = memo,
        kitchenMemo = kitchenMemo,
        openCashDrawer = payAmounts.any { it.payType == PayType.cash },
        taxExemptType = taxExempt?.type.orEmpty(),
        exemptTaxAmount = if (taxExempt != null) money(exemptTaxAmount(taxRate)) else "",
        taxExemptCertificate = taxExempt?.certificateNumber.orEmpty(),
        purchaseOrder = purchaseOrder?.let {
            // Missing purchase-order fields print as empty strings.
            PrintablePurchaseOrder(
                it.optString("po_number"), it.optString("organization_name"), it.optString("contact_name"), it.optString("due_date"),
            )
        },
    )
}

/** The organization of the store [storeId] (cloud cache "cloud.organizations"); its address and phone head the receipt. */
fun getOrganization(storeId: String?): Organization? {
    // Null when the store is unknown or has no organization id.
    val organizationId = StoreModel.getListAll().firstOrNull { it.store_id == storeId }?.organization_id ?: return null
    val arr = CloudCache.getArray("cloud.organizations")
    // Null when the cached list has no organization with that id.
    val o = (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }.firstOrNull { it.optString("organization_id") == organizationId }
        ?: return null
    return Organization().apply {
        organization_id = organizationId
        // Missing JSON fields read as empty strings.
        organization_name = o.optString("organization_name")
        organization_address = o.optString("organization_address")
        organization_address1 = o.optString("organization_address1")
        organization_city = o.optString("organization_city")
        organization_state = o.optString("organization_state")
        zip_code = o.optString("zip_code")
        phone_number = o.optString("phone_number")
    }
}
