/*
 * Starts checkout printing in the view model's coroutine scope and returns at once. The work is
 * moved to Dispatchers.IO, and every argument is passed unchanged to printCheckoutBody.
 */
package com.bravotix.app.viewmodels

import androidx.lifecycle.viewModelScope
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.TaxLine
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * kitchenChanged decides whether a kitchen ticket may print at all, while kitchenIsChange only
 * sets the flag on that ticket.
 */
fun OrderListModel.printCheckout(
    kitchenChanged: Boolean, // 廚房內容是否有變動
    snapshot: Order, // 結帳當下的訂單快照
    rate: BigDecimal,
    taxes: List<TaxLine>,
    po: JSONObject?,
    kitchenIsChange: Boolean // 廚房單是否標示為變更
) {
    // 在 IO 執行緒列印，避免阻塞主執行緒
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            printCheckoutBody(kitchenChanged, snapshot, rate, taxes, po, kitchenIsChange)
        }
    }
}
