/*
 * Immutable record of one card payment, with five amounts held as BigDecimal and the other
 * nineteen fields held as strings.
 */
package com.bravotix.app.viewmodels

import java.math.BigDecimal

data class CreditInfo(
    val brand: String,
    val cardType: String,
    val last4: String,
    val cardHolder: String,
    val approvedAmount: BigDecimal,
    val tipAmount: BigDecimal,
    val cashBackAmount: BigDecimal,
    val taxAmount: BigDecimal,
    val entryMode: String,
    val transactionType: String,
    val batchNumber: String,
    val invoiceNumber: String,
    val authorizationCode: String,
    val retrievalReferenceNumber: String,
    val edcType: String,
    val hostReferenceNumber: String,
    val referenceNumber: String,
    val ecrReferenceNumber: String,
    val cardNetworkType: String,
    val merchantOrderNo: String,
    val transNo: String,
    val transStatus: String,
    val orderAmount: BigDecimal,
    val terminalSn: String
)
