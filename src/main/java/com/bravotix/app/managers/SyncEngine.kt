/*
 * Keeps a local sync queue of orders, payments and batch closes moving to the cloud API, and
 * manages the realtime link. Callers record a change with a notify method. It enqueues the change
 * through OrderModel, refreshes pendingCount and, when online, launches flushQueue on the shared
 * IO scope. flushQueue pushes each batch in order, payment, batch-close order until a batch pushes
 * nothing, then flushes the catalog and telemetry queues. Most entry points first require a stored
 * appContext, an active licence and an online network, so ensureRealtime must run once to store
 * the context. Compose state fields expose progress to the UI, and menu syncs are debounced behind
 * want flags and a Mutex.
 */
package com.bravotix.app.managers

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.db.DBManager
import com.bravotix.app.viewmodels.BatchCloseModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.SyncQueueItem
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

// ---------------------------------------------------------------------------
// Sync 엔진 — 로컬 sync 큐(주문/결제/배치 마감)를 서버로 flush 하고
// 실시간 연결을 관리한다.
// ---------------------------------------------------------------------------
class SyncEngine {
    /**
     * Application context captured by ensureRealtime; while it is null, flushQueue,
     * pullBatchCloses, the notify methods, reportDevicePrefs and bootstrapCloudSync all return
     * without doing anything.
     */
    var appContext: Context? = null

    /**
     * Guards against overlapping flushes: flushQueue sets it inside a synchronized block and
     * clears it in its finally, so a second call made while one is running returns at once.
     */
    var isFlushing by mutableStateOf(false); private set
    /**
     * Recomputed by refreshPendingCount after each enqueue and at the end of every flush that gets
     * past its checks.
     */
    var pendingCount by mutableStateOf(0); private set
    /**
     * Set by the realtime callbacks on connect and disconnect, and reset by stopRealtime.
     */
    var isCloudRealtimeConnected by mutableStateOf(false)

    /**
     * stopRealtime resets this to false.
     */
    var needsStoreSetup by mutableStateOf(false); private set

    /** 서버 데이터를 마지막으로 반영한 시각(ms). */
    var lastRemoteUpdate by mutableStateOf(0L)
    /**
     * Time of the last menu or screen-settings pull that changed something; both requestMenuSync
     * variants write it.
     */
    var lastMenuMasterUpdate by mutableStateOf(0L)

    /**
     * Cleared by stopRealtime, by a failed applyRealtimeCredentials, and once the realtime link
     * reports connected.
     */
    var syncPhase by mutableStateOf<String?>(null)

    /**
     * Created lazily by ensureRealtime or applyRealtimeCredentials, and set back to null by
     * stopRealtime after teardown.
     */
    var realtime: CloudRealtimeClient? = null

    /** 부트스트랩을 시작했으면 true. */
    var didBootstrapSetupData = false

    /**
     * bootstrapCloudSync cancels and clears this job when it starts a bootstrap.
     */
    var bootstrapRetryJob: Job? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the others, so a crashed flush does not
     * stop the realtime start or later launches.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serializes both requestMenuSync variants so their pulls never overlap.
     */
    val menuSyncLock = Mutex()
    /**
     * True while a debounced menu sync is pending; further requests only raise the want flags
     * below and join that run.
     */
    @Volatile var menuSyncScheduled = false
    /**
     * These want flags record which pulls the pending run should do; requests set them, and the
     * run that consumes them reads and clears them.
     */
    @Volatile var menuSyncWantsMenu = false
    @Volatile var menuSyncWantsScreen = false

    /**
     * 라이선스가 비활성이면 실시간 연결을 끊는다. 부트스트랩이 끝났으면 실시간 연결과
     * 큐 flush 를 시작하고, 아직이면 부트스트랩을 시작한다.
     */
    fun ensureRealtime(context: Context) {
        // Keeps the application context rather than the caller's, so the stored reference does not
        // pin an Activity.
        appContext = context.applicationContext
        // With an inactive licence, any existing link is torn down before returning.
        if (!LicenseManager.shared.isActivated) {
            stopRealtime()
            return
        }
        if (didBootstrapSetupData) {
            val appCtx = appContext
            if (appCtx != null) {
                // This runs independently of the flush launch below, so the realtime start and the
                // queue flush proceed concurrently.
                scope.launch {
                    if (realtime == null) realtime = CloudRealtimeClient(appCtx)
                    realtime?.start()
                }
            }
            // pullBatchCloses starts only after flushQueue returns, so queued batch closes are
            // sent before the remote list is fetched.
            scope.launch {
                flushQueue()
                pullBatchCloses()
            }
            return
        }
        // Until a bootstrap has started, only the bootstrap is attempted here; it returns early
        // itself when offline.
        bootstrapCloudSync()
    }

    // ── Flush pending catalog / telemetry queues ─────────────────────────────
    suspend fun flushCatalogQueues() {
        // These two calls are not wrapped, so an exception here skips every flush below and
        // propagates to the caller; each later flush is isolated by runCatching.
        AvailabilitySyncManager.flush()
        MenuPushManager.flush()
        runCatching { EmployeeSync.flush() }
        runCatching { PaymentAttemptRecorder.flush() }
        runCatching { ErrorReporter.flush() }
        runCatching { BatchCloseLogRecorder.flush() }
        runCatching { TerminalCloudSync.flush() }
    }

    // ── Flush pending outbox ──────────────────────────────────────────────────
    suspend fun flushQueue() {
        // When the engine is unconfigured, unlicensed or offline, this returns silently and items
        // stay queued for a later call.
        if (appContext == null) return
        if (!LicenseManager.shared.isActivated) return
        if (!NetworkMonitor.shared.isOnline) return

        // The check and the set happen atomically under the engine's monitor, so concurrent notify
        // launches cannot start two flush loops.
        synchronized(this) {
            if (isFlushing) return
            isFlushing = true
        }
        try {
            while (true) {
                // Each pass re-reads a batch from OrderModel, so its contents depend on the synced
                // and failed marks written in the previous pass.
                val items = OrderModel.pending(50, 5)
                if (items.isEmpty()) break
                var pushedAny = false

                // order push 가 성공하면 집합에서 빠진다. 남은 order_id 의 payment 는
                // 이번 batch 에서 건너뛴다.
                val orderItems = items.filter { it.entityType == "order" }
                // The set starts with every order id in the batch and loses each one that pushes
                // successfully, leaving failed or skipped orders. For orders A and B where only A
                // succeeds, it ends as {B}, so B's payments wait while A's go out.
                val pushedOrderSessionIds = orderItems.map { it.entityId }.toMutableSet()
                for (item in orderItems) {
                    if (pushOrder(item)) {
                        pushedOrderSessionIds.remove(item.entityId)
                        pushedAny = true
                    }
                }

                // Payments run after all orders, so the set is final before any payment is checked
                // against it.
                for (item in items.filter { it.entityType == "payment" }) {
                    if (pushPayment(item, pushedOrderSessionIds)) {
                        pushedAny = true
                    }
                }

                // Batch closes do not consult the order set and are pushed whatever happened to
                // the orders.
                for (item in items.filter { it.entityType == "batch_close" }) {
                    if (pushBatchClose(item)) {
                        pushedAny = true
                    }
                }

                if (!pushedAny) break  // 성공 없음 → 루프 종료 (무한루프 방지)
            }
            // The catalog and telemetry queues are flushed only after the outbox loop ends without
            // throwing.
            flushCatalogQueues()
        } finally {
            // Resetting this in finally keeps an exception from a push or a catalog flush from
            // leaving isFlushing at true, which would make every later flush return early.
            isFlushing = false
            refreshPendingCount()
        }
    }

    /**
     * Enqueues first so the change survives while offline; the flush launches only when online,
     * and otherwise waits for a later flushQueue.
     */
    fun notifyBatchCloseChanged(batchCloseId: String, payload: String) {
        if (appContext == null || batchCloseId.isEmpty() || payload.isEmpty()) return
        if (!LicenseManager.shared.isActivated) return
        OrderModel.enqueue("batch_close", batchCloseId, payload)
        refreshPendingCount()
        if (NetworkMonitor.shared.isOnline) {
            scope.launch { flushQueue() }
        }
    }

    /**
     * Uses the same enqueue-then-flush path, under the order entity type that flushQueue pushes
     * before payments.
     */
    fun notifyOrderChanged(orderId: String, payload: String) {
        if (appContext == null || orderId.isEmpty() || payload.isEmpty()) return
        if (!LicenseManager.shared.isActivated) return
        OrderModel.enqueue("order", orderId, payload)
        refreshPendingCount()
        if (NetworkMonitor.shared.isOnline) {
            scope.launch { flushQueue() }
        }
    }

    /**
     * Status changes are not queued: they are pushed only if the device is online at call time,
     * and offline calls send nothing.
     */
    fun notifyOrderStatusChanged(orderId: String, status: BRAVOTIXOrderStatus) {
        if (appContext == null || orderId.isEmpty()) return
        if (!LicenseManager.shared.isActivated) return
        if (!NetworkMonitor.shared.isOnline) return
        scope.launch { OrderModel.pushStatusToServer(orderId, status) }
    }

    /**
     * Queued under the payment id; flushQueue holds it back when the order named in its payload
     * failed in the same batch.
     */
    fun notifyPaymentChanged(paymentId: String, orderId: String, payload: String) {
        if (appContext == null || paymentId.isEmpty() || payload.isEmpty()) return
        if (!LicenseManager.shared.isActivated) return
        OrderModel.enqueue("payment", paymentId, payload)
        refreshPendingCount()
        if (NetworkMonitor.shared.isOnline) {
            scope.launch { flushQueue() }
        }
    }

    // ── Pull batch closes → POST /batch_closes/list ───────────────────────────
    suspend fun pullBatchCloses() {
        if (appContext == null) return
        if (!LicenseManager.shared.isActivated) return
        if (!NetworkMonitor.shared.isOnline) return
        try {
            // A response that is not a JSONObject fails the cast and lands in the catch below like
            // any other error.
            val response = AwsApiClient.postList("/batch_closes/list") as JSONObject
            val batchCloses = response.optJSONArray("batch_closes") ?: return
            for (i in 0 until batchCloses.length()) {
                val obj = batchCloses.optJSONObject(i) ?: continue
                BatchCloseModel.upsertFromRemote(obj)
            }
            // An empty list leaves lastRemoteUpdate untouched, so observers react only when
            // something arrived.
            if (batchCloses.length() > 0) {
                lastRemoteUpdate = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            AppLogger.error("SyncEngine", "pullBatchCloses failed: ${e.message}")
        }
    }

    // ── Push a single batch close → POST /batch_closes ────────────────────────
    suspend fun pushBatchClose(item: SyncQueueItem): Boolean {
        // Returns true only after the server accepts the post and the item is marked synced. Any
        // failure, including a stored payload that does not parse, marks the item failed and goes
        // to reportPushFailure.
        return try {
            val payload = JSONObject(item.payload)
            AwsApiClient.post("/batch_closes", payload, false)
            OrderModel.markSynced(item.syncQueueId)
            true
        } catch (e: Exception) {
            AppLogger.error("SyncEngine", "pushBatchClose failed [${item.entityId}]: ${e.message}")
            OrderModel.markFailed(item.syncQueueId, e.message ?: "error")
            reportPushFailure(item, "/batch_closes", e)
            false
        }
    }

    // ── Push a single order → POST /orders ────────────────────────────────────
    suspend fun pushOrder(item: SyncQueueItem): Boolean {
        return try {
            val payload = JSONObject(item.payload)
            // order_id 가 없는 페이로드는 보내지 않는다.
            if (payload.optString("order_id").isEmpty()) {
                OrderModel.markSynced(item.syncQueueId)  // 큐 정리 — 더 이상 시도하지 않음
                // Returning false keeps this order's id in flushQueue's set, so payments naming it
                // are skipped for this batch.
                return false
            }
            val response = AwsApiClient.post("/orders", payload, false) as JSONObject
            // The queue entry is marked synced before the oc_order row is updated, so a failure in
            // that update is only logged and the push still returns true.
            OrderModel.markSynced(item.syncQueueId)
            try {
                DBManager.shared.database().execSQL(
                    "UPDATE oc_order SET sync_status = 'synced' WHERE order_id = ?",
                    arrayOf(payload.optString("order_id")),
                )
            } catch (e: Exception) {
                AppLogger.error("OrderModel", "markSynced failed", e)
            }
            // 응답을 로컬 주문에 반영하고, 바뀌었으면 TableOrderHub 에 알린다.
            val changed = OrderModel().applyOrderPushResult(
                payload.optString("order_id"), response,
            )
            // publish runs on TableOrderHub's own scope, so the flush loop does not wait for
            // listeners.
            if (changed) {
                val orderId = payload.optString("order_id")
                if (orderId.isNotEmpty()) {
                    TableOrderHub.scope.launch { TableOrderHub.publish(orderId) }
                }
            }
            true
        } catch (e: Exception) {
            AppLogger.error("SyncEngine", "pushOrder failed [${item.entityId}]: ${e.message}")
            AppLogger.log("주문 push 실패 [order_id=${item.entityId}]: ${e.message}")
            OrderModel.markFailed(item.syncQueueId, e.message ?: "error")
            reportPushFailure(item, "/orders", e)
            false
        }
    }

    // ── Push a single payment → POST /payments ────────────────────────────────
    // 같은 batch 에서 부모 order push 가 실패한 결제는 건너뛴다.
    suspend fun pushPayment(item: SyncQueueItem, failedOrderSessionIds: Set<String>): Boolean {
        return try {
            val payload = JSONObject(item.payload)
            // A held-back payment is neither marked failed nor reported, so its retry count is
            // left as it was.
            if (failedOrderSessionIds.contains(payload.optString("order_id"))) {
                return false
            }
            AwsApiClient.post("/payments", payload, false)
            OrderModel.markSynced(item.syncQueueId)
            true
        } catch (e: Exception) {
            AppLogger.error("SyncEngine", "pushPayment failed [${item.entityId}]: ${e.message}")
            AppLogger.log("결제 push 실패 [payment_id=${item.entityId}]: ${e.message}")
            OrderModel.markFailed(item.syncQueueId, e.message ?: "error")
            reportPushFailure(item, "/payments", e)
            false
        }
    }

    // 재시도 한도(5회) 미만인 큐 항목 수를 COUNT 로 센다. 실패하면 0.
    fun refreshPendingCount() {
        // Runs synchronously on the caller's thread, including from the notify methods, and writes
        // pendingCount directly.
        val db = DBManager.shared.database()
        var count = 0
        try {
            db.rawQuery(
                "SELECT COUNT(*) FROM oc_sync_queue WHERE retry_count < ?",
                arrayOf(5.toString()),
            ).use { c -> if (c.moveToFirst()) count = c.getInt(0) }
        } catch (_: Exception) { count = 0 }
        pendingCount = count
    }

    /**
     * Does nothing if appContext was never set.
     */
    fun reportDevicePrefs() {
        scope.launch {
            val ctx = appContext ?: return@launch
            DevicePrefsReporter.report(ctx)
        }
    }

    // 라이선스 활성 + 온라인일 때 한 번만 부트스트랩을 시작한다.
    fun bootstrapCloudSync() {
        if (didBootstrapSetupData || appContext == null) return
        if (!LicenseManager.shared.isActivated) return
        if (!NetworkMonitor.shared.isOnline) return
        // The flag is set before the launch, and nothing in this class resets it, so a bootstrap
        // starts at most once per engine even if calls race the first one.
        didBootstrapSetupData = true
        // Once a bootstrap actually starts, any pending retry job is cancelled and dropped.
        bootstrapRetryJob?.cancel()
        bootstrapRetryJob = null
        scope.launch {
            syncEngineBootstrap(this@SyncEngine, scope)
        }
    }

    /**
     * Debounces requests: each call raises a want flag, and only a call made while no run is
     * scheduled launches one. For example, requestMenuSync() followed by requestMenuSync(true)
     * within the second gives one run that does both the menu pull and the screen pull.
     */
    fun requestMenuSync(includeDeviceScreen: Boolean = false) {
        synchronized(this) {
            if (includeDeviceScreen) menuSyncWantsScreen = true else menuSyncWantsMenu = true
            if (menuSyncScheduled) return
            menuSyncScheduled = true
        }
        scope.launch {
            try {
                delay(1000) // 1초 디바운싱
                // The flags are read after the delay so that requests merged during the wait are
                // included; clearing them lets the next request schedule a fresh run.
                val doMenu = menuSyncWantsMenu
                val doScreen = menuSyncWantsScreen
                synchronized(this@SyncEngine) {
                    menuSyncWantsMenu = false
                    menuSyncWantsScreen = false
                    menuSyncScheduled = false
                }
                menuSyncLock.withLock {
                    // lastMenuMasterUpdate moves only when pullMenu reports true; a screen pull
                    // alone does not update it in this variant.
                    if (doMenu && MenuSync.pullMenu()) {
                        lastMenuMasterUpdate = System.currentTimeMillis()
                    }
                    if (doScreen) KDSScreenSync.shared.pullScreenSettings()
                }
            } catch (e: Exception) {
                AppLogger.error("SyncEngine", "requestMenuSync loop error: ${e.message}")
            }
        }
    }

    /**
     * Consumes the same want flags as the debounced variant, after 1.5 seconds. Whichever run
     * takes the flags first does the work, and the other finds them false.
     */
    suspend fun requestMenuSync() {
        delay(1500L)
        val doMenu: Boolean
        val doScreen: Boolean
        synchronized(this) {
            doMenu = menuSyncWantsMenu
            doScreen = menuSyncWantsScreen
            menuSyncScheduled = false
            menuSyncWantsMenu = false
            menuSyncWantsScreen = false
        }
        menuSyncLock.withLock {
            try {
                var masterVer = 0
                var changed = false
                if (doMenu) {
                    // Local availability and menu edits are pushed before changed master data is
                    // pulled.
                    AvailabilitySyncManager.flush()
                    MenuPushManager.flush()
                    masterVer = MasterDataSync.syncChangedMasterData(MasterDataSync.MENU_ENTITIES)
                    // A positive version counts as a change; zero leaves changed false unless the
                    // screen branch runs.
                    if (masterVer > 0) changed = true
                }
                if (doScreen) {
                    withContext(Dispatchers.IO) { SettingsStore.refresh() }
                    // A screen settings refresh always counts as a menu update
                    changed = true
                }
                if (changed) lastMenuMasterUpdate = System.currentTimeMillis()
            } catch (e: Throwable) {
                AppLogger.error("SyncEngine", "메뉴 디자인 동기화 실패", e)
            }
        }
    }

    /** Asks the cloud for the realtime link's URL, then starts the link there. */
    suspend fun applyRealtimeCredentials(context: Context) {
        try {
            val url = AwsApiClient.post("/realtime/credentials", JSONObject()).optString("url")
            // A blank url leaves both the stored preference and the client untouched.
            if (url.isBlank()) return
            context.getSharedPreferences("bravotix.realtime", Context.MODE_PRIVATE).edit().putString("url", url).apply()
            if (realtime == null) realtime = CloudRealtimeClient(context.applicationContext)
            realtime?.start()
            clearStaleRealtimePhase()
        } catch (e: Exception) {
            AppLogger.error("SyncEngine", "realtime credentials failed: ${e.message}")
            syncPhase = null
        }
    }

    /** Restarts the cloud link after an unlock, when the licence allows it. */
    fun refreshRealtimeIfEnabled() {
        // Does nothing until ensureRealtime has stored a context; after that it re-runs the same
        // licence check and start path.
        appContext?.let { ensureRealtime(it) }
    }

    /** The catalog and telemetry queues, then the outbox, flushed in the background; failures wait for the next round. */
    suspend fun flushForBackground() {
        // An exception from the catalog flush skips the outbox flush, and either failure is logged
        // instead of thrown.
        runCatching { coroutineScope { SyncEngineEnsureRealtimeLambda(this@SyncEngine)(this) } }
            .onFailure { AppLogger.error("SyncEngine", "background flush failed: ${it.message}") }
    }

    /** Every 5 minutes while the licence is active: outbox, changed master data, remote batch closes. */
    suspend fun runPeriodicSync() {
        // The licence is checked only before each wait, so the first round runs 5 × 60,000 =
        // 300,000 ms after the call, and a deactivation ends the loop at the next check.
        while (LicenseManager.shared.isActivated) {
            delay(5 * 60_000L)
            // A failure ends only the current round; the loop carries on.
            runCatching {
                flushQueue()
                // A positive result from the master-data sync moves lastRemoteUpdate.
                if (MasterDataSync.syncChangedMasterData(null) > 0) lastRemoteUpdate = System.currentTimeMillis()
                pullBatchCloses()
            }.onFailure { AppLogger.error("SyncEngine", "periodic sync failed: ${it.message}") }
        }
    }

    /**
     * lockReason is null when the server sends no reason or a blank one.
     */
    data class DeviceStatus(val shouldLockDevice: Boolean, val lockReason: String?)

    /** The cloud's lock state for this device; null when it can't be read. */
    fun fetchDeviceStatus(onResult: (DeviceStatus?) -> Unit) {
        /**
         * The request runs on the IO scope and the callback is delivered on the main thread, with
         * null for any request or parse failure; a missing should_lock_device reads as false.
         */
        scope.launch {
            val status = try {
                val o = AwsApiClient.post("/devices/status", JSONObject(), false)
                DeviceStatus(o.optBoolean("should_lock_device", false), o.optString("lock_reason").takeIf { it.isNotBlank() })
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) { onResult(status) }
        }
    }

    fun stopRealtime() {
        // The client is stopped in this order: its run flag is turned off, and the keep-alive and
        // reconnect runnables are removed from its main handler. Then the socket is closed with
        // 1000, the WebSocket normal-closure code, and the client's connected state is set to
        // false.
        realtime?.let { client ->
            client.shouldRun = false
            client.keepAlive?.let { client.main.removeCallbacks(it) }
            client.keepAlive = null
            client.reconnect?.let { client.main.removeCallbacks(it) }
            client.reconnect = null
            // Close errors are swallowed so the rest of the teardown still runs.
            try { client.ws?.close(1000, "client stop") } catch (_: Throwable) {}
            client.ws = null
            client.setConnected(false)
        }
        // Engine state is reset even when no client existed.
        realtime = null
        isCloudRealtimeConnected = false
        needsStoreSetup = false
        syncPhase = null
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every caller gets the same engine.
         */
        val shared: SyncEngine by lazy { SyncEngine() }

        // 네트워크·라이선스·인증(401/403) 오류는 보고하지 않는다.
        fun reportPushFailure(item: SyncQueueItem, endpoint: String, e: Exception) {
            val entityType = item.entityType
            // Everything is wrapped so that a reporting failure never escapes into the push path.
            try {
                var cause: Throwable? = e
                var depth = 0
                // Walks e and up to five nested causes (depth 0 to 5); any network, licence or IO
                // error in that chain suppresses the report.
                while (cause != null && depth < 6) {
                    if (cause is AwsApiError.NetworkError || cause is AwsApiError.LicenseInactive ||
                        cause is IOException
                    ) {
                        return
                    }
                    cause = cause.cause
                    depth++
                }
                // 401 and 403 are checked only on e itself, not on its causes.
                val httpError = e as? AwsApiError.HttpError
                if (httpError != null && (httpError.statusCode == 401 || httpError.statusCode == 403)) {
                    return
                }
                // attempt counts this failure: with retryCount 4, attempt is 5 and the message
                // gets the exhausted suffix.
                val attempt = item.retryCount + 1
                val exhausted = attempt >= 5
                val suffix = if (exhausted) " (retries exhausted)" else ""
                val message = "$entityType push failed$suffix: ${e.message ?: e.javaClass.simpleName}"
                val detail = StringBuilder()
                detail.append("attempt ")
                detail.append(attempt)
                detail.append(" of 5")
                if (httpError != null) {
                    val body = httpError.body.takeIf { it.isNotBlank() }
                    if (body != null) {
                        detail.append("\nResponse body (first 4000 chars):\n")
                        detail.append(body.take(4000))
                    }
                }
                // For HTTP errors the throwable is passed as null, so the status and the body
                // travel only in the structured fields and the detail text.
                ErrorReporter.report(
                    "sync",
                    message,
                    if (httpError != null) null else e,
                    "SyncEngine",
                    endpoint,
                    "POST",
                    httpError?.statusCode,
                    entityType,
                    item.entityId,
                    detail.toString(),
                )
            } catch (_: Throwable) {}
        }
    }
}

/**
 * Callable used by flushForBackground; it runs the catalog flush and then the outbox flush.
 */
internal class SyncEngineEnsureRealtimeLambda(private val engine: SyncEngine) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        engine.flushCatalogQueues()
        engine.flushQueue()
    }
}
