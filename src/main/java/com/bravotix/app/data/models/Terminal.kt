package com.bravotix.app.data.models

import java.util.Date

/** A payment terminal row of oc_terminal. The fields BatchCloseLog (Java) reads are plain fields. */
data class Terminal(
    var terminal_id: Int = 0,
    @JvmField val name: String = "",
    @JvmField val comm_type: PaymentTerminalCommType = PaymentTerminalCommType.TCP,
    @JvmField val ip_address: String = "",
    @JvmField val port: String = "10009",
    val timeout_ms: Int = 300_000,
    @JvmField val brand: PaymentTerminalBrand = PaymentTerminalBrand.PAX,
    var is_active: Boolean = false,
    val is_void: Boolean = false,
    val created_at: Date = Date(),
    val updated_at: Date = Date(),
    var terminal_meta: TerminalMeta = TerminalMeta(),
)
