package com.bravotix.app.managers

import android.app.Activity
import android.app.Presentation
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Gravity
import android.widget.TextView
import com.bravotix.app.db.DBManager
import com.bravotix.app.util.money
import java.lang.ref.WeakReference
import java.math.BigDecimal

/**
 * The customer-facing display built into a two-screen terminal: a Presentation on the secondary
 * display, showing the latest order. Devices without a second display show nothing.
 */
object BuiltInCfd {
    private var activity: WeakReference<Activity>? = null
    private var presentation: Presentation? = null
    private var text: TextView? = null

    val hasBuiltInCfd: Boolean get() = presentation != null

    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
        val dm = activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).firstOrNull() ?: return
        val view = TextView(activity).apply { gravity = Gravity.CENTER; textSize = 36f }
        presentation = Presentation(activity, display).apply { setContentView(view); show() }
        text = view
        push()
    }

    /** Shows the latest order's number, status and total. */
    fun push() {
        val view = text ?: return
        val line = runCatching {
            DBManager.shared.database().rawQuery(
                "SELECT order_number, order_status, total_amount FROM oc_order ORDER BY order_date DESC LIMIT 1", null
            ).use { c ->
                if (!c.moveToFirst()) "" else "#${c.getString(0).orEmpty()}  ${c.getString(1).orEmpty()}\n" +
                    money(c.getString(2)?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            }
        }.getOrDefault("")
        activity?.get()?.runOnUiThread { view.text = line.ifEmpty { LicenseManager.shared.storeName.orEmpty() } }
    }
}
