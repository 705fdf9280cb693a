package com.bravotix.app.data.models

import com.bravotix.app.util.money
import com.bravotix.app.util.parseNameJson
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

/**
 * Menu item. Multilingual and per-channel fields are stored as JSON maps.
 */
data class MenuItem(
    val menu_item_id: String = "",
    val menu_category_id: String?,
    val menu_id: String,
    val menu_item_name: String = "{}",   // JSON map lang code -> name
    val menu_item_alias: String = "",
    val menu_item_desc: String = "",
    val base_price: String = "{}",       // JSON map: {"pos": 0, "online": 0, "kiosk": 0}
    val is_available: String = "{}",    // JSON map: {"pos": true, "online": false, "kiosk": false}
    val is_special: Boolean = false,
    val is_active: Boolean = true,
    val is_void: Boolean = false,
    val is_taxable: Boolean = false,
    val sort_order: Int = 0,
    val created_at: Date = Date(),
    val updated_at: Date = Date(),
    // JSON map holding "customColorHex" and "soldOut".
    val menu_item_meta: String? = null,
    val hasOptions: Boolean = false,
) {
    /** Item color from the meta "customColorHex" key, or system:gray6 when unset. */
    val customColorHex: String
        get() = try {
            // optString yields "" for a missing key, so a missing or empty value falls back to
            // gray.
            JSONObject(menu_item_meta ?: "{}").optString("customColorHex").ifEmpty { "system:gray6" }
        } catch (_: Exception) {
            "system:gray6"
        }

    /** Sets "customColorHex" in the meta map, keeping its other keys. */
    fun withColorHex(hex: String): MenuItem {
        // Malformed meta is dropped and replaced with a map holding only the color.
        val json = try {
            JSONObject(menu_item_meta ?: "{}")
        } catch (_: Exception) {
            JSONObject()
        }
        json.put("customColorHex", hex)
        return copy(menu_item_meta = json.toString())
    }

    /** Sets [key] in the meta map, keeping its other keys. */
    fun withMeta(key: String, value: Any): MenuItem {
        val json = try {
            JSONObject(menu_item_meta ?: "{}")
        } catch (_: Exception) {
            JSONObject()
        }
        json.put(key, value)
        return copy(menu_item_meta = json.toString())
    }

    /** Sold-out flag for one channel key from the meta "soldOut" map. */
    fun soldOutFlag(key: String): Boolean = try {
        // A missing "soldOut" map, a missing key or malformed meta all read as not sold out.
        JSONObject(menu_item_meta ?: "{}").optJSONObject("soldOut")?.optBoolean(key, false) ?: false
    } catch (_: Exception) {
        false
    }

    /** Encode the current sold-out map. */
    val soldOutJson: String
        get() = JSONObject().apply {
            // Always emits all three keys, even when the meta has none.
            put("pos", soldOutFlag("pos"))
            put("online", soldOutFlag("online"))
            put("kiosk", soldOutFlag("kiosk"))
        }.toString()

    fun isAvailableOnPos(): Boolean = try {
        // Blank text becomes "{}" because JSONObject rejects an empty string. A missing key or bad
        // JSON means available on POS.
        JSONObject(is_available.ifBlank { "{}" }).optBoolean("pos", true)
    } catch (_: Exception) {
        true
    }

    fun availableFlag(key: String, default: Boolean): Boolean = try {
        JSONObject(is_available.ifBlank { "{}" }).optBoolean(key, default)
    } catch (_: Exception) {
        default
    }

    val basePricePos: BigDecimal
        get() = try {
            // Rounds to two places, so {"pos": 4.5} gives 4.50 and a missing pos gives 0.00.
            // Malformed JSON returns ZERO, which has scale 0.
            BigDecimal.valueOf(JSONObject(base_price.ifBlank { "{}" }).optDouble("pos", 0.0))
                .setScale(2, RoundingMode.HALF_UP)
        } catch (_: Exception) {
            BigDecimal.ZERO
        }

    val base_price_dollar: String get() = money(basePricePos)

    fun nameArray(languages: List<Language>): ArrayList<String> {
        val map = parseNameJson(menu_item_name)
        // A language with no entry maps to "", so the result is always index-aligned with
        // languages.
        return ArrayList(languages.map { map[it.code] ?: "" })
    }

    fun withNameArray(languages: List<Language>, names: List<String>): MenuItem {
        val json = JSONObject()
        // Keep entries for languages not in the given list,
        // then write the current ones from the editor fields.
        for ((code, name) in parseNameJson(menu_item_name)) {
            // Entries for languages outside the editor list are carried over untouched. Listed
            // languages are rewritten below.
            if (code !in languages.map { it.code }) json.put(code, name)
        }
        languages.forEachIndexed { i, lang ->
            json.put(lang.code, names.getOrElse(i) { "" })
        }
        return copy(menu_item_name = json.toString())
    }

    fun withAvailable(key: String, value: Boolean): MenuItem {
        val json = try {
            JSONObject(is_available.ifBlank { "{}" })
        } catch (_: Exception) {
            JSONObject()
        }
        // Fill canonical defaults on first write.
        if (!json.has("pos")) json.put("pos", availableFlag("pos", true))
        if (!json.has("online")) json.put("online", availableFlag("online", false))
        if (!json.has("kiosk")) json.put("kiosk", availableFlag("kiosk", false))
        json.put(key, value)
        return copy(is_available = json.toString())
    }

    fun withPriceDollar(dollars: String): MenuItem {
        val json = try {
            JSONObject(base_price.ifBlank { "{}" })
        } catch (_: Exception) {
            JSONObject()
        }
        // Any missing canonical key is filled with the current value
        // before the new POS write.
        if (!json.has("pos")) json.put("pos", priceDouble("pos"))
        if (!json.has("online")) json.put("online", priceDouble("online"))
        if (!json.has("kiosk")) json.put("kiosk", priceDouble("kiosk"))
        // "$12.50" becomes 12.5. Text that does not parse stores 0.0 rather than failing.
        val value = dollars.replace("$", "").trim().toDoubleOrNull() ?: 0.0
        json.put("pos", value)
        return copy(base_price = json.toString())
    }

    fun priceDouble(key: String): Double = try {
        JSONObject(base_price.ifBlank { "{}" }).optDouble(key, 0.0)
    } catch (_: Exception) {
        0.0
    }

    /** Flips POS sold-out and mirrors it to online/kiosk. */
    fun togglingSoldOut(): MenuItem {
        val json = try {
            JSONObject(menu_item_meta ?: "{}")
        } catch (_: Exception) {
            JSONObject()
        }
        val soldOut = json.optJSONObject("soldOut") ?: JSONObject()
        // Reads the flag from the stored meta, so the new value depends only on the current POS
        // state. Online and kiosk are then forced to match it.
        val newValue = !soldOutFlag("pos")
        soldOut.put("pos", newValue)
        soldOut.put("online", newValue)
        soldOut.put("kiosk", newValue)
        json.put("soldOut", soldOut)
        return copy(menu_item_meta = json.toString())
    }

    /** Sets one channel key, backfilling all three. */
    fun withSoldOut(key: String, value: Boolean): MenuItem {
        val json = try {
            JSONObject(menu_item_meta ?: "{}")
        } catch (_: Exception) {
            JSONObject()
        }
        val soldOut = json.optJSONObject("soldOut") ?: JSONObject()
        // Fills keys that are absent so all three channels are stored after any single write.
        // Absent keys read as false.
        if (!soldOut.has("pos")) soldOut.put("pos", soldOutFlag("pos"))
        if (!soldOut.has("online")) soldOut.put("online", soldOutFlag("online"))
        if (!soldOut.has("kiosk")) soldOut.put("kiosk", soldOutFlag("kiosk"))
        soldOut.put(key, value)
        json.put("soldOut", soldOut)
        return copy(menu_item_meta = json.toString())
    }
}
