package com.bravotix.app.ui

import android.content.Context
import android.content.pm.PackageInstaller
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import com.bravotix.app.MainActivity
import com.bravotix.app.managers.AppUpdater
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.startTestCloud
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Home's Update dialog for a release the stand-in's admin publishes (the installed build is versionCode 1). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class UpdateDialogTest {
    /**
     * An empty rule hosts no activity of its own; ActivityScenario launches MainActivity and the
     * rule finds its compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Holds the package file; JUnit deletes the folder after each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Publishes [release] with the package [apk] on the release channel, then starts the app. */
    private fun startWith(release: JSONObject, apk: ByteArray, check: (ActivityScenario<MainActivity>) -> Unit) {
        val cloud = startTestCloud()
        // Points the licence's server URL at a local port before the app starts.
        app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("serverURL", "http://127.0.0.1:9").commit()
        val file = tmp.newFile("update.apk").apply { writeBytes(apk) }
        // The release is published with the path to the written package, before the app launches
        // and checks for updates.
        runBlocking { AwsApiClient.post("/admin/app-updates/release", release.put("file", file.path)) }
        try {
            // use() closes the scenario when the check returns or throws.
            ActivityScenario.launch(MainActivity::class.java).use(check)
        } finally {
            // AppUpdater keeps the available release and the dismissal on shared state; clearing
            // both lets the next test see a fresh prompt.
            AppUpdater.release.available = null
            AppUpdater.promptDismissed = false
            cloud.stop()
        }
    }

    @Test
    fun aNewerReleaseIsOfferedAndItsDownloadGoesToThePackageInstaller() {
        val apk = "release 1.1".toByteArray()
        // versionCode 2 is above the installed 1 and the minimum 1 is not, so the update is
        // offered but not required.
        startWith(JSONObject().put("latest", "1.1").put("versionCode", 2).put("minVersionCode", 1), apk) { scenario ->
            compose.waitUntil(20_000) { shown("Update Available") }
            compose.onNodeWithText("Version 1.1 is available.", substring = true).assertExists()
            compose.onNodeWithText("Update").performClick()
            // Once the download is committed to the installer's session, its result reaches the app.
            lateinit var installer: PackageInstaller
            // The installer is taken from the running activity's package manager.
            scenario.onActivity { installer = it.packageManager.packageInstaller }
            compose.waitUntil(10_000) {
                // The download runs in the background, so this polls until one installer session
                // exists and the shadow accepts marking it successful; any exception counts as not
                // yet.
                val id = installer.mySessions.singleOrNull()?.sessionId
                id != null && runCatching { shadowOf(installer).setSessionSucceeds(id) }.isSuccess
            }
            assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.bravotix.app.UPDATE_INSTALLED" })
            // The package is kept in the cache as release-2.apk, named by its versionCode, with
            // the bytes that were published.
            assertArrayEquals(apk, File(app.cacheDir, "updates/release-2.apk").readBytes())
        }
    }

    @Test
    fun aReleaseAboveTheInstalledMinimumIsRequiredAndCantBeDismissed() {
        // The minimum, 2, is above the installed versionCode 1, so the update is required.
        startWith(JSONObject().put("latest", "2.0").put("versionCode", 2).put("minVersionCode", 2), "release 2.0".toByteArray()) {
            compose.waitUntil(20_000) { shown("Update Required") }
            // Back leaves the required dialog open, and it has no Later button.
            Espresso.pressBack()
            compose.onNodeWithText("Update Required").assertExists()
            compose.onNodeWithText("Later").assertDoesNotExist()
        }
    }
}
