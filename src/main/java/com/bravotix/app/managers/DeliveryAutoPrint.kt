package com.bravotix.app.managers

import android.content.Context

/** Prints delivery orders as they arrive; holds the context it prints with. */
object DeliveryAutoPrint {
    var appContext: Context? = null
}
