/*
 * Offers app updates on two channels, release and beta, each backed by a cloud manifest. A channel
 * runs check, then download, then downloadAndInstall. check stores a newer manifest in available,
 * download saves the APK under cache/updates, and downloadAndInstall streams that file into a
 * PackageInstaller session. available and state are Compose state, so screens recompose as a check
 * or download progresses. appContext must be assigned before any channel is used.
 */
package com.bravotix.app.managers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.net.URL

/**
 * App updates from the cloud's update manifests ("/app-updates/release" and "/app-updates/beta"):
 * an update is available when the manifest's versionCode is above the installed one, and required
 * when the installed one is below its minVersionCode.
 */
object AppUpdater {
    /**
     * One manifest reply. notes is null when the server sends it blank.
     */
    data class Manifest(val latest: String, val versionCode: Long, val minVersionCode: Long, val url: String, val notes: String?)

    /**
     * Idle before and after a successful download. Error keeps the failure message until the next
     * download.
     */
    sealed class State {
        object Idle : State()
        object Downloading : State()
        data class Error(val message: String) : State()
    }

    class Channel(private val name: String) {
        var available by mutableStateOf<Manifest?>(null)
        var state by mutableStateOf<State>(State.Idle)
        /**
         * The APK from a successful download. A later install reuses it instead of fetching the
         * file again.
         */
        private var downloaded: File? = null

        suspend fun check() {
            // Missing reply fields read as 0 or "" through opt*, so an empty reply leaves nothing
            // offered.
            val o = AwsApiClient.post("/app-updates/$name", JSONObject().put("versionCode", getInstalledVersionCode()), false)
            val manifest = Manifest(o.optString("latest"), o.optLong("versionCode"), o.optLong("minVersionCode"),
                o.optString("url"), o.optString("notes").takeIf { it.isNotBlank() })
            // For example, with version 41 installed, a manifest at 42 with a url is offered. A
            // manifest at 41, or one with a blank url, gives null.
            available = manifest.takeIf { it.versionCode > getInstalledVersionCode() && it.url.isNotBlank() }
        }

        suspend fun download(): File? {
            // With no offer there is no download, and state is left as it was.
            val manifest = available ?: return null
            state = State.Downloading
            return try {
                withContext(Dispatchers.IO) {
                    // The file is named after the channel and version, such as release-42.apk, so
                    // a repeated download overwrites it.
                    val file = File(File(appContext.cacheDir, "updates").apply { mkdirs() }, "$name-${manifest.versionCode}.apk")
                    URL(manifest.url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    file
                }.also { downloaded = it; state = State.Idle }
            } catch (e: Exception) {
                // On failure downloaded keeps its old value and the caller gets null.
                state = State.Error(e.message ?: "download failed")
                null
            }
        }

        /** Downloads the update and hands it to the package installer. */
        suspend fun downloadAndInstall(context: Context) {
            // Returns quietly when nothing is offered or the download failed, in which case state
            // already shows the error.
            val apk = downloaded ?: download() ?: return
            try {
                withContext(Dispatchers.IO) {
                    val installer = context.packageManager.packageInstaller
                    // The session id also serves as the broadcast's request code below.
                    val id = installer.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
                    installer.openSession(id).use { session ->
                        session.openWrite("update.apk", 0, apk.length()).use { out -> apk.inputStream().use { it.copyTo(out) } }
                        // From API 31 a PendingIntent must declare its mutability. A mutable one
                        // lets the installer add its status extras to the broadcast.
                        val flags = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
                        // The install result arrives as a broadcast with action
                        // com.bravotix.app.UPDATE_INSTALLED.
                        session.commit(PendingIntent.getBroadcast(context, id, Intent("com.bravotix.app.UPDATE_INSTALLED"), flags).intentSender)
                    }
                }
            } catch (e: Exception) {
                state = State.Error(e.message ?: "install failed")
            }
        }
    }

    /**
     * Reading it before assignment throws, so every check and download depends on it.
     */
    lateinit var appContext: Context
    val release = Channel("release")
    val beta = Channel("beta")
    var promptDismissed by mutableStateOf(false)

    fun getInstalledVersionCode(): Long =
        appContext.packageManager.getPackageInfo(appContext.packageName, 0).longVersionCode

    /** The silent check on launch: a failure only means no update is offered. */
    suspend fun checkForUpdate() {
        // Only the release channel is checked at launch.
        try {
            release.check()
        } catch (e: Exception) {
            AppLogger.log("AppUpdater: check failed: ${e.message}")
        }
    }
}
