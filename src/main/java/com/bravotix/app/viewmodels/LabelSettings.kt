package com.bravotix.app.viewmodels

/**
 * Both fields are lateinit, so equals, hashCode, toString or a default copy argument throws until
 * order and items are assigned.
 */
class LabelSettings {
    lateinit var items: LabelItemsSettings
    lateinit var order: LabelOrderSettings

    /**
     * Builds a new instance rather than mutating this one. Arguments left out take this object's
     * current values.
     */
    fun copy(order: LabelOrderSettings = this.order, items: LabelItemsSettings = this.items): LabelSettings {
        val settings = LabelSettings()
        settings.order = order
        settings.items = items
        return settings
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabelSettings) return false
        return order == other.order && items == other.items
    }

    override fun hashCode(): Int = order.hashCode() * 31 + items.hashCode()

    override fun toString(): String = "LabelSettings(order=$order, items=$items)"
}
