/*
 * Names the five kinds of tender a payment may use.
 */
package com.bravotix.app.data.models

enum class PayType {
    cash,
    creditCard,
    external,
    other,
    purchaseOrder;

    companion object
}
