/*
 * Merges table-sourced items from a freshly downloaded copy of an order into the open editor's
 * order, keeping the editor's own non-table items. publish bumps version and merges into editor
 * when one is set. refreshBeforePayment first checks order type, licence, network and that the
 * order exists, then merges and reports whether table items grew. mergeInto is the shared path: it
 * downloads on the IO dispatcher, then re-reads the model. calls and editorNotice are observable
 * state for the UI.
 */
package com.bravotix.app.managers

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Masa siparişi koordinasyonu: masadan gelen kalemleri açık siparişle birleştirir.
 */
@SuppressLint("StaticFieldLeak")
object TableOrderHub {
    /** Etkin sipariş düzenleyicisi. */
    var editor: OrderListModel? = null

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /** Uygulama bağlamı. */
    var appContext: Context? = null
    private val downloadLock = Mutex()
    /**
     * Only publish increments this; as Compose state, reading it lets screens recompose when an
     * order changes.
     */
    var version by mutableIntStateOf(0)
        private set

    /** Masadan gelen bir çağrı. */
    data class CallAlert(val id: String, val tableName: String, val text: String, val at: Long)

    /** Bekleyen çağrılar. */
    var calls by mutableStateOf<List<CallAlert>>(emptyList())

    /** Masa kalemleri birleştirildiğinde garsonun ekranında gösterilen masa bilgisi. */
    var editorNotice by mutableStateOf<String?>(null)

    /** Uzak siparişteki masa kalemlerini yerel kalemlerle birleştirip yeniden numaralar. */
    suspend fun mergeInto(model: OrderListModel, orderId: String? = null, tableNumber: String? = null) {
        var o = model.order
        /**
         * A merge proceeds only when the model's order has this orderId, or, when a table number
         * is given, is a dine-in order at that same table.
         */
        val sameOrder = orderId != null && o.order_id == orderId
        val sameTableDineIn = tableNumber != null &&
            o.order_type == BRAVOTIXOrderType.dineIn &&
            o.table_number == tableNumber
        if (!sameOrder && !sameTableDineIn) return
        /**
         * runCatching swallows a failed download and ends the merge; with no orderId, the model's
         * own order id is downloaded.
         */
        val fresh = withContext(Dispatchers.IO) { runCatching { OrderModel().downloadOrderForEdit(orderId ?: o.order_id) }.getOrNull() } ?: return
        /**
         * The model may switch orders while the download suspends, and then the result is dropped.
         * Otherwise the current order is re-read so edits made meanwhile are kept.
         */
        if (model.order.order_id != o.order_id) return
        o = model.order
        /**
         * Table items come only from the download and other items only from the local order, so
         * local table items are replaced rather than duplicated.
         */
        val freshTable = fresh.items.filter { it.source == "table" }
        val local = o.items.filter { it.source != "table" }
        /**
         * With no table items downloaded, the local order is left untouched.
         */
        if (freshTable.isEmpty()) return
        /**
         * Local number, number source and date win; downloaded values fill them only when empty.
         */
        val number = o.order_number.ifEmpty { fresh.order_number }
        val numberSource = o.order_number_source.ifEmpty { fresh.order_number_source }
        val date = o.order_date.ifEmpty { fresh.order_date }
        val revision = fresh.revision
        /**
         * Ids are reassigned from 1 in list order, so two local items and three table items get
         * ids 1 to 5.
         */
        val numbered = (local + freshTable).mapIndexed { i, it -> it.copy(id = i + 1) }
        model.order = o.copy(
            order_id = fresh.order_id,
            items = numbered,
            order_number = number,
            order_number_source = numberSource,
            order_date = date,
            revision = revision,
        )
        /**
         * Falls back to the passed table number. From publish that is null, giving an empty
         * notice.
         */
        editorNotice = fresh.table_number.ifEmpty { tableNumber.orEmpty() }
    }

    /** Bu cihazın gönderdiği sipariş bulutta değiştiğinde: masa ekranları yenilenir, açık düzenleyici masa kalemlerini alır. */
    suspend fun publish(orderId: String) {
        version++
        editor?.let { mergeInto(it, orderId = orderId) }
    }

    /** Ödeme öncesi masa kalemlerini yeniler; yeni masa kalemi geldiyse true. */
    suspend fun refreshBeforePayment(model: OrderListModel): Boolean {
        val o = model.order
        if (o.order_type != BRAVOTIXOrderType.dineIn || o.order_id.isEmpty()) return false
        if (!LicenseManager.shared.isServiceEnabled(LicenseService.TABLE_ORDER)) return false
        if (!NetworkMonitor.shared.isOnline) return false
        // Asks for the order on the IO dispatcher; if it comes back null, nothing is merged.
        if (!withContext(Dispatchers.IO) { OrderModel().getOrder(o.order_id) != null }) return false
        val before = model.order.items.count { it.source == "table" }
        mergeInto(model, orderId = o.order_id, tableNumber = o.table_number)
        // True only when the merge added table items. A merge that returns early leaves the count
        // unchanged and yields false.
        return model.order.items.count { it.source == "table" } > before
    }
}
