/*
 * Collects top-level helpers of two kinds: coroutine plumbing that starts suspend lambdas as
 * continuations and unwraps Result failures, and app utilities for comparators, tracing, date and
 * JSON parsing, and splitting sales tenders. createCoroutineUnintercepted either asks the lambda
 * to build its own state machine or wraps it in a continuation whose label steps from 0 to 2, and
 * intercepted routes the result through the context's dispatcher. Below API 29, isEnabled caches a
 * reflected method and tag in the file-level fields on its first successful call. Several
 * accessors hand back shared singletons.
 */
package kotlin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.util.Log
import androidx.tracing.TraceApi29Impl
import com.ocinfosys.bravotix.R
import com.bravotix.app.data.models.DiningTable
import com.bravotix.app.data.models.KDSPolicy
import com.bravotix.app.data.models.ModifierCategoryMeta
import com.bravotix.app.data.models.OptionSelectType
import com.bravotix.app.data.models.OrderTaxExempt
import com.bravotix.app.data.models.TableShape
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.ESCPOSPrinterManager
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.NetworkMonitor
import com.bravotix.app.managers.SalesSummaryRepository
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.DiscountModel
import com.bravotix.app.viewmodels.ItemModel
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigDecimal
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.internal.PlatformImplementations
import kotlin.internal.jdk7.JDK7PlatformImplementations
import org.json.JSONArray
import org.json.JSONObject

@JvmField
var sharedAppContext: Context? = null

/**
 * Filled by isEnabled once reflection succeeds; while null, the lookup is retried on each call.
 */
@JvmField
var sIsTagEnabledMethod: Method? = null

/**
 * Zero until isEnabled reads TRACE_TAG_APP; it is written before the method field, so a cached
 * method always has its tag.
 */
@JvmField
var sTraceTagApp: Long = 0

fun Throwable.addSuppressed(exception: Throwable) {
    // Adding a throwable as suppressed to itself is skipped, since the platform method rejects
    // self-suppression.
    if (this !== exception) {
        val sdkVersion = JDK7PlatformImplementations.ReflectSdkVersion.sdkVersion
        // A null SDK version takes the direct member call; below 19 the reflective handle is used,
        // and nothing happens if that handle is null.
        if (sdkVersion == null || sdkVersion >= 19) {
            this.addSuppressed(exception)
            return
        }
        PlatformImplementations.ReflectThrowable.addSuppressed?.invoke(this, exception)
    }
}

fun beginSection(sectionName: String) {
    // Names longer than 127 characters are cut to their first 127, the most the platform Trace API
    // accepts.
    Trace.beginSection(if (sectionName.length > 127) sectionName.substring(0, 127) else sectionName)
}

fun checkWindowSizeStep(size: Int, step: Int) {
    // Size 0 and step 3 report both values, while size 0 and step 0 give the shorter message.
    require(size > 0 && step > 0) {
        if (size != step) "Both size $size and step $step must be greater than zero."
        else "size $size must be greater than zero."
    }
}

/**
 * Selectors are tried in order and the first nonzero result decides; if all tie, the items are
 * equal. Comparing by name then age, two "Al" entries aged 30 and 25 tie on name and return
 * positive on age.
 */
fun <T> compareBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    require(selectors.size > 0)
    return Comparator { a, b ->
        for (selector in selectors) {
            val diff = compareValues(selector(a), selector(b))
            if (diff != 0) return@Comparator diff
        }
        0
    }
}

fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // Identical references, including two nulls, are equal without calling compareTo; null sorts
    // before any value.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    // Throws ClassCastException at compareTo if a and b are not mutually comparable.
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

fun copyOfRangeToIndexCheck(toIndex: Int, size: Int) {
    // toIndex equal to size passes, since it is an exclusive end.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

/**
 * Resuming the returned continuation with Unit runs the lambda on the receiver and reports to
 * completion; no interceptor is applied, so callers pair it with intercepted.
 */
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> =
    if (this is BaseContinuationImpl)
        /**
         * Compiled suspend lambdas extend BaseContinuationImpl and can create a fresh
         * state-machine instance directly.
         */
        create(receiver, completion)
    else
        createCoroutineFromSuspendFunction(completion) {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, it)
        }

// Wraps a suspend lambda that is not a BaseContinuationImpl so it can be started like a coroutine.
@Suppress("UNCHECKED_CAST")
private inline fun <T> createCoroutineFromSuspendFunction(
    completion: Continuation<T>,
    crossinline block: (Continuation<T>) -> Any?
): Continuation<Unit> {
    val context = completion.context
    // An empty context selects the restricted base class; any other context is kept so
    // ContinuationImpl can intercept.
    return if (context === EmptyCoroutineContext)
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            // 0 means not started, 1 means the block ran and the next resume carries its result,
            // and 2 means done.
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        // A failure passed to the first resume is rethrown here, so the block
                        // never runs.
                        result.getOrThrow()
                        // The wrapper is the continuation given to the block; if it suspends, its
                        // later result re-enters invokeSuspend with label 1.
                        block(this as Continuation<T>)
                    }
                    1 -> {
                        label = 2
                        // Passes the block's final value, or rethrows its failure, on to the
                        // completion.
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        }
    else
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        block(this as Continuation<T>)
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        }
}

/**
 * Result keeps failures as a Failure object in its value slot; throwOnFailure unwraps that form.
 */
@PublishedApi
internal fun createFailure(exception: Throwable): Result.Failure = Result.Failure(exception)


/**
 * Rows whose method is exactly "external" count as delivery, and getPosTenders takes the
 * complement, so each row lands in one list.
 */
fun getDeliveryTenders(payments: SalesSummaryRepository.Payments): ArrayList<SalesSummaryRepository.TenderRow> =
    payments.byTender.filterTo(ArrayList()) { it.method == "external" }

/**
 * Zero when there are no delivery rows; external rows of 12.50 and 7.25 sum to 19.75.
 */
fun getDeliveryTotal(payments: SalesSummaryRepository.Payments): BigDecimal {
    var total = BigDecimal.ZERO
    for (row in getDeliveryTenders(payments)) {
        total = total.add(row.total)
    }
    return total
}

/**
 * Each map holds the type id as a string under "key" and its possibly null name under "value"; the
 * list is empty when nothing matches, and use closes the cursor.
 */
fun getDictArrayBy(categoryId: Int): ArrayList<Map<String, String?>> {
    val database = getShared().database()
    val list = ArrayList<Map<String, String?>>()
    database.rawQuery(
        "SELECT pos_type_id, pos_type_name\nFROM oc_pos_type\nWHERE pos_category_id = ? AND is_active = 1\nORDER BY pos_type_id",
        arrayOf(categoryId.toString())
    ).use { cursor ->
        while (cursor.moveToNext()) {
            list.add(mapOf("key" to cursor.getInt(0).toString(), "value" to cursor.getString(1)))
        }
    }
    return list
}

fun getIsoFormatter(): SimpleDateFormat = ItemModel.isoFormatter

fun getPosTenders(payments: SalesSummaryRepository.Payments): ArrayList<SalesSummaryRepository.TenderRow> =
    payments.byTender.filterTo(ArrayList()) { it.method != "external" }

/**
 * A missing key and a value that is not a Bundle both throw rather than return null.
 */
fun getSavedState_impl(key: String, source: Bundle): Bundle =
    source.getBundle(key) ?: throw IllegalArgumentException(
        "No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
    )

fun getShared(): DBManager = DBManager.shared

@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this

fun isEnabled(): Boolean {
    if (Build.VERSION.SDK_INT >= 29) {
        return TraceApi29Impl.isEnabled()
    }
    return try {
        var method = sIsTagEnabledMethod
        if (method == null) {
            sTraceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            method = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
            sIsTagEnabledMethod = method
        }
        method!!.invoke(null, sTraceTagApp) as Boolean
    } catch (e: Exception) {
        // Errors thrown inside isTagEnabled are rethrown, wrapped unless already a
        // RuntimeException; only failures of the reflection itself are logged and give false.
        if (e is InvocationTargetException) {
            val cause = e.cause
            if (cause is RuntimeException) throw cause
            throw RuntimeException(cause)
        }
        Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
        false
    }
}

fun optStringOrNull(key: String, json: JSONObject): String? {
    // Missing, JSON null and blank-after-trim values all give null, so "  A1 " returns "A1" and "
    // " returns null.
    if (!json.isNull(key)) {
        val value = json.optString(key).trim()
        if (value.isNotEmpty()) return value
    }
    return null
}

fun parseIsoOrNow(value: String): Date {
    // Never throws: blank text, or text that neither the shared ISO formatter nor the "yyyy-MM-dd
    // HH:mm:ss" US pattern parses, yields the current time.
    if (value.isBlank()) return Date()
    return try {
        getIsoFormatter().parse(value) ?: Date()
    } catch (e: Exception) {
        try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value) ?: Date()
        } catch (e: Exception) {
            Date()
        }
    }
}


fun throwOnFailure(value: Any?) {
    // Success values pass through and the method returns normally.
    if (value is Result.Failure) throw value.exception
}

@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).wrapWithContinuationImpl(receiver: R, completion: Continuation<T>): Any? {
    val context = completion.context
    val newCompletion = if (context === EmptyCoroutineContext)
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    else
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    return (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, newCompletion as Continuation<T>)
}

/**
 * Like getShared, these accessors return the process-wide instances.
 */
fun getSharedPrinterManager(): ESCPOSPrinterManager = ESCPOSPrinterManager.shared

fun getSharedLicenseManager(): LicenseManager = LicenseManager.shared

fun getSharedNetworkMonitor(): NetworkMonitor = NetworkMonitor.shared



