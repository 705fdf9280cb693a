package com.bravotix.app.managers

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Client for the POS backend API.
 *
 * - Refuses to send anything while the license is not activated.
 * - Attaches `X-License-Key` and `X-Device-Id` when a saved license exists.
 * - Reports unexpected HTTP statuses and unreadable responses via [ErrorReporter].
 */
object AwsApiClient {

    // HTTP statuses that represent expected outcomes, not defects; these are
    // never reported via [ErrorReporter].
    val EXPECTED_STATUSES = setOf(401, 403, 404, 409)

    /** Application context used to read the API preferences. */
    var appContext: android.content.Context? = null
        get() = field

    /**
     * Throws IllegalStateException until appContext has been assigned; every request path reads
     * preferences through this, so nothing can be sent before that.
     */
    fun getContext(): android.content.Context {
        val ctx = appContext
        if (ctx != null) return ctx
        error("AwsApiClient.init(context) must be called before use")
    }

    /**
     * POST `baseURL + path` with a JSON body. Returns the decoded JSON
     * response (or throws). Reaches the network on [Dispatchers.IO].
     *
     * @param [reportErrors] When true any non-2xx status outside
     *   [EXPECTED_STATUSES] is reported via [reportHttpError], and an
     *   undecodable body via [reportInvalidResponse].
     */
    suspend fun post(path: String, body: JSONObject, reportErrors: Boolean = true): JSONObject = withContext(Dispatchers.IO) {
        // Never reach the network while the license is inactive.
        if (!LicenseManager.shared.isActivated) {
            throw AwsApiError.LicenseInactive.INSTANCE
        }

        // Preferences are reread on every call, so a changed base URL takes effect on the next
        // request without restarting.
        val prefs = getContext().getSharedPreferences("bravotix.aws", Context.MODE_PRIVATE)
        // An empty stored URL counts as unset and falls back to the default host.
        val baseUrl = prefs.getString("bravotix.aws.baseURL", null)?.takeIf { it.isNotEmpty() }
            ?: "https://api.bravotix.example"
        val url = URL(baseUrl.trimEnd('/') + path)

        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Accept", "application/json")
        connection.setRequestProperty("Content-Type", "application/json")

        // Attach the license key and device id when a license is saved.
        val license = LicenseManager.shared.savedLicense
        // Both identity headers are sent together or not at all; with no saved license key the
        // request goes out anonymously.
        license?.keyCode?.let { keyCode ->
            connection.setRequestProperty("X-License-Key", keyCode)
            connection.setRequestProperty("X-Device-Id", DeviceIdentity.id(getContext()))
        }

        connection.connectTimeout = 30_000
        connection.readTimeout = 60_000
        // The body is written before responseCode is read, since reading the status commits the
        // request.
        connection.doOutput = true

        try {
            connection.outputStream.use { output ->
                output.write(body.toString().toByteArray(Charsets.UTF_8))
            }

            val status = connection.responseCode
            // errorStream may be null for non-2xx responses, which the safe calls below turn into
            // an empty body.
            val responseBody = if (status in 200..299) {
                connection.inputStream
            } else {
                connection.errorStream
            }

            // An empty body on a 2xx status fails JSONObject parsing and ends as InvalidResponse.
            val data = responseBody?.bufferedReader()?.use { it.readText() } ?: ""

            if (status !in 200..299) {
                if (reportErrors) {
                    // Reporting happens before the throw so the body text is still available;
                    // callers may pass reportErrors = false to stay silent.
                    reportHttpError("POST", status, path, data)
                }
                throw AwsApiError.HttpError(status, data)
            }

            // Any parse failure, not only JSONException, is mapped to InvalidResponse.
            try {
                return@withContext JSONObject(data)
            } catch (_: Throwable) {
                if (reportErrors) {
                    reportInvalidResponse("POST", status, path, data)
                }
                throw AwsApiError.InvalidResponse.INSTANCE
            }
        } catch (e: AwsApiError) {
            // Rethrown as-is so the IOException branch below never rewraps the client's own
            // errors.
            throw e
        } catch (e: IOException) {
            // Connection, timeout and stream failures all surface to callers as NetworkError.
            throw AwsApiError.NetworkError(e)
        } finally {
            // Runs on every outcome, including the early return of the parsed object.
            connection.disconnect()
        }
    }

    /**
     * Forward an HTTP error to [ErrorReporter]. Skips statuses in
     * [EXPECTED_STATUSES] and never reports against the report endpoint
     * itself.
     */
    fun reportHttpError(method: String, status: Int, path: String, responseBody: String) {
        // 1. Filter expected statuses early — these are not defects.
        if (status in EXPECTED_STATUSES) return
        // 2. Never report against the report endpoint itself.
        if (ErrorReporter.isSelfPath(path)) return

        // Prefers "message", then "error"; optString gives "" when a key is absent, so a body with
        // neither yields a blank message.
        val msg: String? = try {
            val obj = JSONObject(responseBody)
            val message = obj.optString("message")
            if (message.isNotBlank()) message else obj.optString("error")
        } catch (_: Throwable) {
            null
        }
        // Falls back to the first 200 characters of the raw body when no usable message exists.
        val prefix = msg?.takeIf { it.isNotBlank() } ?: responseBody.take(200)
        // The colon is omitted when there is nothing to show, e.g. "GET /x → HTTP 500".
        val statusText = if (prefix.isNotBlank()) ": $prefix" else ""
        ErrorReporter.report(
            message = "$method $path → HTTP $status$statusText",
            action  = path,
            method  = method,
            status  = status,
            stack   = "Response body (first 4000 chars):\n" + responseBody.take(4000),
        )
    }

    /**
     * Sibling for responses that came back 2xx but the body wouldn't
     * decode as JSON.
     */
    fun reportInvalidResponse(
        method: String,
        status: Int,
        path: String,
        responseBody: String,
    ) {
        // Unlike reportHttpError, no status filter applies here because this is only reached for
        // 2xx responses.
        if (ErrorReporter.isSelfPath(path)) return
        ErrorReporter.report(
            message = "$method $path → HTTP $status: invalid JSON response",
            action  = path,
            method  = method,
            status  = status,
            stack   = "Response body (first 4000 chars):\n" + responseBody.take(4000),
        )
    }

    /**
     * GET `baseURL + path` with optional query params, returning the decoded
     * JSON object or array. Reaches the network on [Dispatchers.IO].
     */
    suspend fun get(path: String, query: Map<String, String>? = null): Any? = withContext(Dispatchers.IO) {
        // Keys and values are form-encoded; an empty or null map leaves the path without "?".
        val queryString = query.orEmpty().entries.joinToString("&") { (key, value) ->
            URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        }
        request("GET", if (queryString.isEmpty()) path else "$path?$queryString", null)
    }

    /**
     * POST `baseURL + path` and return the decoded JSON object or array.
     * Reaches the network on [Dispatchers.IO].
     */
    suspend fun postList(path: String, body: String? = null): Any? = withContext(Dispatchers.IO) {
        // A null body is sent as an empty JSON object, so this always posts with Content-Type set.
        request("POST", path, body ?: "{}")
    }

    // Shared request path for [get] and [postList]; the response body is
    // decoded as a top-level JSON object or array.
    private fun request(method: String, path: String, body: String?): Any? {
        if (!LicenseManager.shared.isActivated) {
            throw AwsApiError.LicenseInactive.INSTANCE
        }

        val prefs = getContext().getSharedPreferences("bravotix.aws", Context.MODE_PRIVATE)
        val baseUrl = prefs.getString("bravotix.aws.baseURL", null)?.takeIf { it.isNotEmpty() }
            ?: "https://api.bravotix.example"
        val url = URL(baseUrl.trimEnd('/') + path)

        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Accept", "application/json")
        // Runs on the caller's thread; get and postList reach it only inside Dispatchers.IO.
        LicenseManager.shared.savedLicense?.keyCode?.let { keyCode ->
            connection.setRequestProperty("X-License-Key", keyCode)
            connection.setRequestProperty("X-Device-Id", DeviceIdentity.id(getContext()))
        }
        connection.connectTimeout = 30_000
        connection.readTimeout = 60_000

        try {
            // Content-Type and doOutput are set only when there is a body, so GET sends none.
            if (body != null) {
                connection.setRequestProperty("Content-Type", "application/json")
                connection.doOutput = true
                connection.outputStream.use { output ->
                    output.write(body.toByteArray(Charsets.UTF_8))
                }
            }

            val status = connection.responseCode
            val responseBody = if (status in 200..299) connection.inputStream else connection.errorStream
            val data = responseBody?.bufferedReader()?.use { it.readText() } ?: ""

            if (status !in 200..299) {
                // Errors are always reported here; this path has no reportErrors switch.
                reportHttpError(method, status, path, data)
                throw AwsApiError.HttpError(status, data)
            }

            return try {
                // nextValue accepts a top-level object, array or bare value, so callers must check
                // the returned type.
                JSONTokener(data).nextValue()
            } catch (_: Throwable) {
                reportInvalidResponse(method, status, path, data)
                throw AwsApiError.InvalidResponse.INSTANCE
            }
        } catch (e: AwsApiError) {
            throw e
        } catch (e: IOException) {
            throw AwsApiError.NetworkError(e)
        } finally {
            connection.disconnect()
        }
    }

}
