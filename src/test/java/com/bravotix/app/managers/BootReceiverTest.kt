/*
 * Checks that a boot broadcast sent to the app's own package starts MainActivity, and that nothing
 * starts once the "enabled" flag in the bravotix.autostart preferences is false. The flag is
 * cleared at the end.
 */
package com.bravotix.app.managers

import android.content.Context
import android.content.Intent
import com.bravotix.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun boot(action: String) {
        // setPackage sends the broadcast only to this app's receivers; idling the main looper runs
        // the receiver before the assertions.
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun bootStartsTheAppUnlessAutostartIsOff() {
        boot(Intent.ACTION_BOOT_COMPLETED)
        // nextStartedActivity removes the intent it returns, so the null check below only sees a
        // start made after the flag was turned off.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        app.getSharedPreferences("bravotix.autostart", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).commit()
        boot("android.intent.action.QUICKBOOT_POWERON")
        assertNull(shadowOf(app).nextStartedActivity)
        app.getSharedPreferences("bravotix.autostart", Context.MODE_PRIVATE).edit().clear().commit()
    }
}
