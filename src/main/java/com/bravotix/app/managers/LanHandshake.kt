package com.bravotix.app.managers

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The pieces of the LAN pairing handshake with a companion display: nonces and HMAC-SHA256 proofs. */
object LanHandshake {
    val rng = java.security.SecureRandom()

    /** HMAC-SHA256 of [text] (UTF-8) under [key] (UTF-8). */
    fun hmac(key: String, text: String): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
            doFinal(text.toByteArray(Charsets.UTF_8))
        }
}
