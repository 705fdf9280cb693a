package com.bravotix.app.managers

import android.content.Context
import com.bravotix.app.db.DBManager

/** The local menu, offline first: it is seeded from the cloud only while it is empty. */
class MenuRepository private constructor(private val context: Context) {
    companion object {
        @Volatile
        private var instance: MenuRepository? = null

        fun get(context: Context): MenuRepository =
            instance ?: synchronized(this) { instance ?: MenuRepository(context.applicationContext).also { instance = it } }
    }

    suspend fun seedIfNeeded() {
        // The pull runs only while oc_menu has no rows and the license is activated. A count row
        // that can't be read counts as not empty, so nothing is pulled.
        val empty = DBManager.shared.database().rawQuery("SELECT COUNT(*) FROM oc_menu", null)
            .use { c -> c.moveToFirst() && c.getInt(0) == 0 }
        if (empty && LicenseManager.shared.isActivated) MasterDataSync.syncChangedMasterData(MasterDataSync.MENU_ENTITIES)
    }
}
