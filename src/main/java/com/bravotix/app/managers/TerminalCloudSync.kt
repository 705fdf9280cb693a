/*
 * Keeps the local payment-terminal table and the cloud terminal list in step through three
 * endpoints: upsert sends each locally changed terminal, select sends the active choice, and list
 * merges remote rows back in. localChanged, noteSerial and flush start this work, and all push and
 * pull passes run under one mutex so they never interleave. reconcile pushes first and pulls only
 * when the push fully succeeded, so unsent local edits are not overwritten. Per-terminal dirty
 * flags and cloud IDs live in terminal metadata, while one preference flag records that the active
 * selection still needs sending.
 */
package com.bravotix.app.managers

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.data.models.TerminalMeta
import com.bravotix.app.db.DBManager
import com.bravotix.app.viewmodels.TerminalModel

import java.util.Date

import kotlin.io.use

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONArray
import org.json.JSONObject

/**
 * 결제 단말(oc_terminal) ↔ AWS 동기화.
 * 단말별 로컬 변경 여부(dirty)와 클라우드 ID(cloudId)는 terminal_meta 에 둔다.
 * 활성 단말 선택의 푸시 대기 여부는 "selectDirty" 환경설정에 둔다.
 */
object TerminalCloudSync {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Mutex is not reentrant, so pushLocked and pullLocked must run only while it is held and must
     * never call flush or reconcile.
     */
    private val mutex = Mutex()
    /**
     * Until this is set, prefs is null: selectDirty writes are dropped and pushLocked treats the
     * selection as already sent.
     */
    var appContext: Context? = null

    private val prefs: SharedPreferences?
        get() = appContext?.getSharedPreferences("bravotix.terminalsync", Context.MODE_PRIVATE)

    /** 로컬 단말 데이터가 바뀜 — 선택 상태를 푸시 대기로 표시하고 동기화를 예약한다. */
    fun localChanged() {
        // The flag is set before the launch, so the pull in the same reconcile keeps the local
        // selection instead of applying the server's.
        setSelectDirty(true)
        // As noteSerial's: a failed sync is logged and waits for the next change.
        scope.launch { runCatching { reconcile() }.onFailure { AppLogger.log("[Terminal] sync failed: ${it.message}") } }
    }

    fun setSelectDirty(dirty: Boolean) {
        prefs?.edit()?.putBoolean("selectDirty", dirty)?.apply()
    }

    /** 결제 단말이 알려준 시리얼을 활성 단말 메타에 기록하고 푸시한다. 실패는 무시한다. */
    fun noteSerial(serial: String) {
        scope.launch {
            runCatching {
                // Only the meta write holds the lock; flush is called after the lock is released
                // because it takes the same mutex.
                mutex.withLock {
                    val vm = TerminalModel()
                    val active = vm.getActive()
                    // If the serial is unchanged, nothing is written, but flush still pushes any
                    // other dirty rows.
                    if (active != null && active.terminal_meta.serialNumber != serial) {
                        vm.writeMeta(active.terminal_id,
                            active.terminal_meta.copy(serialNumber = serial, dirty = true))
                    }
                }
                // runCatching swallows push and network errors here with no log.
                flush()
            }
        }
    }

    /**
     * Push only, with no pull; the success result is discarded.
     */
    suspend fun flush() { mutex.withLock { pushLocked() } }

    /** Pull: 클라우드 단말 목록을 로컬 단말 테이블에 반영한다. */
    private suspend fun pullLocked() {
        val resp = AwsApiClient.post("/payment-terminals/list", JSONObject())
        val arr = resp.optJSONArray("terminals") ?: JSONArray()
        // A missing, null or empty my_terminal_uuid becomes null, meaning the server has no
        // selection.
        val myUuid = if (resp.isNull("my_terminal_uuid")) null
            else resp.optString("my_terminal_uuid").takeIf { it.isNotEmpty() }
        val vm = TerminalModel()
        // If the read fails, local is empty, so no cloud row matches a local row.
        val local = runCatching {
            DBManager.shared.database().rawQuery(
                "SELECT * FROM oc_terminal ORDER BY terminal_id", null).use { c ->
                arrayListOf<Terminal>().also { while (c.moveToNext()) it.add(vm.cursorToTerminal(c)) }
            }
        }.getOrElse { Log.w("TerminalModel", "query failed", it); emptyList<Terminal>() }
        // Several local rows can share one cloud ID; the loop below keeps one of them and voids
        // the rest.
        val byCloud = local.filter { it.terminal_meta.cloudId.isNotEmpty() }.groupBy { it.terminal_meta.cloudId }
        val seenCloud = HashSet<String>()

        for (i in 0 until arr.length()) {
            val row = arr.optJSONObject(i) ?: continue
            val cid = row.optString("terminal_uuid")
            if (cid.isEmpty()) continue
            seenCloud.add(cid)
            val grp = byCloud[cid].orEmpty()
            // One dirty row in the group skips the whole cloud row, including duplicate cleanup.
            if (grp.any { it.terminal_meta.dirty }) continue // 미푸시 로컬 변경 보존
            // Example: for a group [void #3, live #5, live #8], #5 is kept and #8 is voided; if #8
            // was active, #5 becomes active.
            val keep = grp.firstOrNull { !it.is_void } ?: grp.firstOrNull()
            for (dup in grp) if (dup !== keep && !dup.is_void) {
                vm.applyCloudRow(dup.copy(is_void = true))
                if (dup.is_active) keep?.let { vm.setActiveOnly(it.terminal_id) }
            }
            val isVoid = row.optBoolean("is_void", false)
            // A cloud row already voided with no local counterpart is not created locally.
            if (keep == null && isVoid) continue
            val meta = row.optJSONObject("terminal_meta")
            val keepMeta = keep?.terminal_meta ?: TerminalMeta()
            // With no kept row, a new Terminal is built; a blank port becomes 10009, and a null or
            // missing timeout becomes 300000.
            val incoming = (keep ?: Terminal(created_at = Date())).copy(
                name = row.optString("name"),
                brand = PaymentTerminalBrand.from(row.optString("brand")),
                comm_type = PaymentTerminalCommType.from(row.optString("comm_type")),
                ip_address = row.optString("ip_address"),
                port = row.optString("port").ifBlank { "10009" },
                timeout_ms = if (row.isNull("timeout_ms")) 300_000 else row.optInt("timeout_ms", 300_000),
                is_void = isVoid, updated_at = Date(),
                terminal_meta = keepMeta.copy(
                    hasPrinter = meta?.optBoolean("hasPrinter", keepMeta.hasPrinter) ?: keepMeta.hasPrinter,
                    usePrinter = meta?.optBoolean("usePrinter", keepMeta.usePrinter) ?: keepMeta.usePrinter,
                    cloudId = cid,
                    serialNumber = row.optString("serial_number").ifBlank { keepMeta.serialNumber },
                ),
            )
            // The active flag is reapplied only to a kept row that the cloud has not voided.
            if (keep != null && keep.is_active && !isVoid) incoming.is_active = true
            vm.applyCloudRow(incoming)
        }
        // 클라우드에서 사라진 동기화 단말 → cloud ID 를 비우고 다시 푸시 대상으로 표시
        val orphans = byCloud.filterKeys { it !in seenCloud }.values.flatten().filter { !it.is_void }
        for (o in orphans) vm.writeMeta(o.terminal_id, o.terminal_meta.copy(cloudId = "", dirty = true))

        // 로컬 선택이 아직 푸시되지 않았으면 서버 값으로 덮어쓰지 않는다
        if (prefs?.getBoolean("selectDirty", false) == true) return
        // The table is re-read because applyCloudRow has just changed it.
        if (myUuid != null) {
            val current = runCatching {
                DBManager.shared.database().rawQuery(
                    "SELECT * FROM oc_terminal ORDER BY terminal_id", null).use { c ->
                    arrayListOf<Terminal>().also { while (c.moveToNext()) it.add(vm.cursorToTerminal(c)) }
                }
            }.getOrElse { Log.w("TerminalModel", "query failed", it); emptyList<Terminal>() }
            val active = current.firstOrNull { !it.is_void && it.terminal_meta.cloudId == myUuid }
            if (active != null && vm.getActive()?.terminal_id != active.terminal_id) {
                vm.setActiveOnly(active.terminal_id)
                AppLogger.log("[Terminal] active terminal set from cloud: ${active.name}")
            }
        } else if (vm.getActive() != null) {
            setSelectDirty(true)
            pushLocked()
        }
    }

    private suspend fun pushLocked(): Boolean {
        // Returning false here also stops reconcile from pulling.
        if (!LicenseManager.shared.isActivated) return false
        val vm = TerminalModel()
        prefs?.let {
            // This runs once: the first push marks the selection for sending if a terminal is
            // already active.
            if (!it.getBoolean("migrated", false)) {
                it.edit().putBoolean("migrated", true)
                    .putBoolean("selectDirty", vm.getActive() != null).apply()
            }
        }
        val local = runCatching {
            DBManager.shared.database().rawQuery(
                "SELECT * FROM oc_terminal ORDER BY terminal_id", null).use { c ->
                arrayListOf<Terminal>().also { while (c.moveToNext()) it.add(vm.cursorToTerminal(c)) }
            }
        }.getOrElse { Log.w("TerminalModel", "query failed", it); emptyList<Terminal>() }
        for (term in local.filter { it.terminal_meta.dirty }) {
            val termMeta = term.terminal_meta
            val cloudId = termMeta.cloudId
            // A voided terminal that never reached the cloud only has its dirty flag cleared.
            if (term.is_void && cloudId.isEmpty()) {
                vm.writeMeta(term.terminal_id, termMeta.copy(dirty = false)); continue
            }
            val terminalJson = JSONObject().apply {
                // Without terminal_uuid, upsert treats the row as new and returns a fresh ID.
                if (cloudId.isNotEmpty()) put("terminal_uuid", cloudId)
                put("name", term.name)
                put("brand", term.brand.rawValue)
                put("comm_type", term.comm_type.rawValue)
                put("ip_address", term.ip_address)
                put("port", term.port)
                put("timeout_ms", term.timeout_ms)
                put("serial_number", termMeta.serialNumber)
                put("terminal_meta", JSONObject().apply {
                    put("hasPrinter", termMeta.hasPrinter)
                    put("usePrinter", termMeta.usePrinter)
                })
                put("is_void", term.is_void)
            }
            val body = JSONObject().put("terminal", terminalJson)
            val newCloudId = try {
                val out = AwsApiClient.post("/payment-terminals/upsert", body)
                out.optJSONObject("terminal")?.optString("terminal_uuid") ?: ""
            } catch (e: AwsApiError.HttpError) {
                val code = e.statusCode
                // 이미 void 한 단말의 서버 행 삭제(404)는 성공으로 간주
                if (term.is_void && code == 404) cloudId
                else { AppLogger.log("[Terminal] upsert failed: ${e.message}"); return false }
            }
            // An empty ID from the response stops the push and returns false.
            if (newCloudId.isEmpty()) return false
            // 업로드 중 로컬 행이 바뀌었으면((updated_at, is_void) 불일치) dirty 를 유지한다
            val current = runCatching {
                DBManager.shared.database().rawQuery(
                    "SELECT * FROM oc_terminal WHERE terminal_id = ?", arrayOf(term.terminal_id.toString())).use { c ->
                    if (c.moveToFirst()) vm.cursorToTerminal(c) else null
                }
            }.getOrElse { Log.w("TerminalModel", "query failed", it); null } ?: continue
            // If updated_at or is_void changed during upload, dirty stays true so the next push
            // resends the row, now under its recorded cloud ID.
            val unchanged = current.updated_at == term.updated_at && current.is_void == term.is_void
            vm.writeMeta(term.terminal_id, current.terminal_meta.copy(cloudId = newCloudId, dirty = !unchanged))
        }
        // select 푸시
        if (prefs?.getBoolean("selectDirty", false) != true) return true
        val active = vm.getActive()
        val activeCloudId = active?.terminal_meta?.cloudId?.takeIf { it.isNotEmpty() }
        // The active terminal has no cloud ID yet, so it cannot be selected on the server.
        if (active != null && activeCloudId == null) return false // 활성 단말이 아직 클라우드에 없음
        try {
            AwsApiClient.post("/payment-terminals/select",
                JSONObject().put("terminal_uuid", activeCloudId ?: JSONObject.NULL))
        } catch (e: AwsApiError.HttpError) {
            AppLogger.log("[Terminal] select failed: ${e.message}"); return false
        }
        // The flag is cleared only after the server has accepted the selection.
        setSelectDirty(false)
        return true
    }

    private suspend fun reconcile() {
        mutex.withLock {
            // The pull runs only after the push returned true, which protects unpushed local
            // state.
            if (pushLocked()) pullLocked()
        }
    }
}
