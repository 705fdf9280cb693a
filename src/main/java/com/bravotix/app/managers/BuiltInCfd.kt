package com.bravotix.app.managers

import android.app.Activity
import android.app.Presentation
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Gravity
import android.widget.TextView
import com.bravotix.app.data.models.BRAVOTIXCommand
import com.bravotix.app.data.models.BRAVOTIXDeviceType
import com.bravotix.app.data.models.BRAVOTIXMessage
import com.bravotix.app.db.DBManager
import com.bravotix.app.util.money
import java.lang.ref.WeakReference
import java.math.BigDecimal
import org.json.JSONObject

/**
 * The customer-facing display built into a two-screen terminal: a Presentation on the secondary
 * display, showing the latest order. Devices without a second display show nothing.
 */
object BuiltInCfd {
    /**
     * A weak reference, so this object never keeps the activity alive after it is destroyed.
     */
    private var activity: WeakReference<Activity>? = null
    private var presentation: Presentation? = null
    private var text: TextView? = null

    /**
     * Stays false on devices with no presentation display, because attach then returns before a
     * Presentation is made.
     */
    val hasBuiltInCfd: Boolean get() = presentation != null

    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
        val dm = activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // With no presentation display, nothing more is set up; push still reaches the companion
        // customer displays.
        val display = dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).firstOrNull() ?: return
        val view = TextView(activity).apply { gravity = Gravity.CENTER; textSize = 36f }
        presentation = Presentation(activity, display).apply { setContentView(view); show() }
        text = view
        push()
    }

    /**
     * Shows the latest order's number, status and total, here and on every companion customer display
     * connected (payloadCFD: order_number, order_status, total_amount, or only store_name while there is
     * no order).
     */
    fun push() {
        // A failed query leaves latest null, so the companion displays get only store_name and
        // this screen shows the store name.
        val latest = runCatching {
            DBManager.shared.database().rawQuery(
                "SELECT order_meta, order_status, total_amount FROM oc_order ORDER BY order_date DESC LIMIT 1", null
            ).use { c ->
                // The number is kept in the order's meta; oc_order has no column for it.
                if (!c.moveToFirst()) null else JSONObject()
                    .put("order_number", runCatching { JSONObject(c.getString(0) ?: "{}").optString("order_number") }.getOrDefault(""))
                    .put("order_status", c.getString(1).orEmpty()).put("total_amount", c.getString(2).orEmpty())
            }
        }.getOrNull()
        val storeName = LicenseManager.shared.storeName.orEmpty()
        // Sent whether or not this terminal has its own second screen.
        DeviceBrowser.shared.send(BRAVOTIXDeviceType.CFD, BRAVOTIXMessage(BRAVOTIXCommand.updateCFD, BRAVOTIXDeviceType.POS,
            SelfDeviceIdentity.deviceName, payloadCFD = (latest ?: JSONObject()).put("store_name", storeName)))
        // Without a built-in display, the companion displays are the only ones updated.
        val view = text ?: return
        val line = latest?.let {
            "#${it.getString("order_number")}  ${it.getString("order_status")}\n" +
                money(it.getString("total_amount").toBigDecimalOrNull() ?: BigDecimal.ZERO)
        }.orEmpty()
        // If the activity is gone, this screen is not updated.
        activity?.get()?.runOnUiThread { view.text = line.ifEmpty { storeName } }
    }
}
