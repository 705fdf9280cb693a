/*
 * Holds one sales channel's resolved view of an item: display data, an optional price rule and
 * visibility, its own amounts, the effective price and per-size entries.
 */
package com.bravotix.app.viewmodels

// MARK: - Resolver

data class ResolvedChannel(
    val channel_code: String,
    val display_name: String,
    val channel_kind: String,
    val kh_provider_id: String?,
    val price_rule: PriceRule?,
    /// true = 顯示、false = 隱藏、null = 未設定
    val is_visible: Boolean?,
    val supports_original_price: Boolean,
    val own_amount: Double?,
    val own_pickup_amount: Double?,
    /// effective 售價
    val effective: Double,
    /// 該渠道的尺寸標籤
    val sizes: ArrayList<ResolvedSize>
) {
    /**
     * True only when the code is exactly "delivery_base"; any other spelling or case gives false.
     */
    val isDeliveryBase: Boolean get() = channel_code == "delivery_base"
}
