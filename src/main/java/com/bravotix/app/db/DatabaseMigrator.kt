/*
 * Keeps an on-device SQLite schema current by running an ordered list of one-shot migrations, each
 * keyed by a string id that is written to the __bravotix_schema_migrations ledger when it commits.
 * runMigrationsIfNeeded creates the ledger and skips recorded ids. It runs each remaining
 * migration in its own transaction, with foreign keys switched off around it. Several migrations
 * turn an INTEGER column into TEXT through rebuildColumnAsText, which copies the table under a new
 * name and swaps it in. repairLegacyStoreIds is a separate one-time value repair recorded in the
 * same ledger, so runMigrationsIfNeeded must have created that table first.
 */
package com.bravotix.app.db

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.bravotix.app.managers.AppLogger

/**
 * 버전드 수동 마이그레이션 러너.
 *
 * 단말별 적용 상태는 `__bravotix_schema_migrations` 테이블에 기록되며,
 * 이미 기록된 id 의 Migration 은 다시 실행하지 않는다.
 */
object DatabaseMigrator {

    /**
     * Pairs a ledger id with the work to run; only the id decides whether the work runs, so
     * editing the body of an entry whose id a device has already recorded changes nothing on that
     * device.
     */
    private data class Migration(
        val id: String,
        val migrate: (SQLiteDatabase) -> Unit
    )

    /**
     * Runs in list order, not in the order the dated ids would sort: the two 2026-08-02 renames
     * run before 2026-07-30.menu_item_id, and later entries use the renamed modifier table names.
     * On a device that has applied none of them, channel_pricing.tables creates two tables that
     * channel_pricing.drop_local removes again in the same pass.
     */
    private val migrations = listOf(
        Migration(
            id = "2026-07-29.store_id.int_to_text",
            migrate = { db ->
                if (db.tableExists("oc_order")) {
                    // rebuildColumnAsText changes nothing when the CREATE statement has no
                    // "store_id INTEGER" declaration, for example a table already declared with
                    // store_id TEXT.
                    db.rebuildColumnAsText("oc_order", "store_id")
                }
                if (db.tableExists("oc_store_table_layout")) {
                    db.rebuildColumnAsText("oc_store_table_layout", "store_id")
                }
                Unit
            }),

        Migration(
            id = "2026-07-30.menu_id.int_to_text",
            migrate = { db ->
                db.rebuildColumnAsText("oc_menu", "menu_id")
                db.rebuildColumnAsText("oc_menu_category_group", "menu_id")
                db.rebuildColumnAsText("oc_menu_item", "menu_id")
                // 구버전이 적재한 깨진 menu_id 행 정리
                db.execSQL("DELETE FROM oc_menu")
                db.execSQL("DELETE FROM oc_menu_category_group")
                db.execSQL("DELETE FROM oc_menu_item")
                Unit
            }),

        Migration(
            id = "2026-07-30.menu_category_id.int_to_text",
            migrate = { db ->
                if (db.tableExists("oc_menu_category")) {
                    // Guarded like the other rebuilds; the DELETEs below are guarded the same way.
                    db.rebuildColumnAsText("oc_menu_category", "menu_category_id")
                }
                if (db.tableExists("oc_menu_item")) {
                    db.rebuildColumnAsText("oc_menu_item", "menu_category_id")
                }
                if (db.tableExists("oc_menu_category")) db.execSQL("DELETE FROM oc_menu_category")
                if (db.tableExists("oc_menu_item")) db.execSQL("DELETE FROM oc_menu_item")
                Unit
            }),
        Migration(
            id = "2026-08-02.option_to_modifier.rename",
            migrate = { db ->
                if (db.tableExists("oc_menu_item_option") && !db.tableExists("oc_menu_item_modifier")) {
                    // Renames only when the old table exists and the new name is free; if both
                    // names exist, neither table is touched.
                    db.execSQL("ALTER TABLE oc_menu_item_option RENAME TO oc_menu_item_modifier")
                }
                Unit
            },
        ),
        Migration(
            id = "2026-08-02.option_to_modifier.refs",
            migrate = { db ->
                if (db.tableExists("oc_order_item_option") && !db.tableExists("oc_order_item_modifier")) {
                    // Same guard on the order side; oc_order_item_modifier is the name that
                    // modifier_ids.int_to_text later rebuilds.
                    db.execSQL("ALTER TABLE oc_order_item_option RENAME TO oc_order_item_modifier")
                }
                Unit
            },
        ),
        Migration(
            id = "2026-07-30.menu_item_id.int_to_text",
            migrate = { db ->
                if (db.tableExists("oc_menu_item")) {
                    db.rebuildColumnAsText("oc_menu_item", "menu_item_id")
                }
                if (db.tableExists("oc_order_item")) {
                    db.rebuildColumnAsText("oc_order_item", "menu_item_id")
                }
                Unit
            }),
        Migration(
            id = "2026-07-30.customer_id.int_to_text",
            migrate = { db ->
                db.rebuildColumnAsText("oc_order", "customer_id")
                // UUID 형식이 아닌 customer_id 는 NULL 로 비운다.
                db.execSQL("""
                    UPDATE oc_order SET customer_id = NULL
                    WHERE customer_id IS NOT NULL
                      AND (length(customer_id) <> 36 OR customer_id NOT LIKE '%-%-%-%-%')
                """)
                Unit
            }),
        Migration(
            id = "2026-07-31.employee_layout_ids.int_to_text",
            migrate = { db ->
                db.rebuildColumnAsText("oc_employee", "employee_id")
                db.execSQL("DELETE FROM oc_employee")
                db.rebuildColumnAsText("oc_store_table_layout", "store_table_layout_id")
                Unit
            }),
        Migration(
            id = "2026-07-31.employee_store_id.add",
            migrate = { db ->
                // ALTER TABLE 로는 컬럼 존재 여부를 직접 검사할 수 없으므로 PRAGMA 사용
                val hasStoreId = db.rawQuery("PRAGMA table_info(oc_employee)", null).use { c ->
                    var found = false
                    while (c.moveToNext()) {
                        if (c.getString(1) == "store_id") { found = true; break }
                    }
                    found
                }
                if (!hasStoreId) {
                    // A NOT NULL column added by ALTER TABLE needs a non-null default to fill
                    // existing rows, so every existing employee gets the empty string.
                    db.execSQL("ALTER TABLE oc_employee ADD COLUMN store_id TEXT NOT NULL DEFAULT ''")
                }
                Unit
            }),
        Migration(
            id = "2026-07-31.menu_meta.add",
            migrate = { db ->
                val hasMenuMeta = db.rawQuery("PRAGMA table_info(oc_menu)", null).use { c ->
                    var found = false
                    while (c.moveToNext()) {
                        if (c.getString(1) == "menu_meta") { found = true; break }
                    }
                    found
                }
                if (!hasMenuMeta) {
                    // The column is nullable and has no default, so existing oc_menu rows read
                    // NULL for menu_meta.
                    db.execSQL("ALTER TABLE oc_menu ADD COLUMN menu_meta TEXT")
                }
                Unit
            }),
        Migration(
            id = "2026-07-31.modifier_ids.int_to_text",
            migrate = { db ->
                // 옵션 카테고리/옵션 ID 컬럼을 TEXT 로 rebuild 한 뒤 옵션 테이블을 비운다.
                db.rebuildColumnAsText("oc_menu_item_modifier_category", "menu_item_modifier_category_id")
                db.rebuildColumnAsText("oc_menu_item_modifier", "menu_item_modifier_category_id")
                db.rebuildColumnAsText("oc_menu_item_modifier", "menu_item_modifier_id")
                db.rebuildColumnAsText("oc_menu_item_modifier_category_group", "menu_item_modifier_category_id")
                db.rebuildColumnAsText("oc_menu_item_modifier_override", "menu_item_modifier_id")
                db.rebuildColumnAsText("oc_order_item_modifier", "menu_item_modifier_id")
                db.execSQL("DELETE FROM oc_menu_item_modifier_category")
                db.execSQL("DELETE FROM oc_menu_item_modifier")
                db.execSQL("DELETE FROM oc_menu_item_modifier_category_group")
                Unit
            }),

        Migration(
            id = "2026-08-11.channel_pricing.tables",
            migrate = { db ->
                // 채널별 가격·노출 테이블. IF NOT EXISTS 로 멱등.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS oc_sales_channel (
                        channel_code                 TEXT NOT NULL PRIMARY KEY,
                        channel_kind                 TEXT NOT NULL DEFAULT 'internal',
                        display_name                 TEXT NOT NULL DEFAULT '',
                        kh_provider_id               TEXT,
                        supports_price_customization INTEGER NOT NULL DEFAULT 0,
                        sort_order                   INTEGER NOT NULL DEFAULT 0,
                        is_enabled                   INTEGER NOT NULL DEFAULT 0,
                        price_rule                   TEXT
                    )
                """.trimIndent())
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS oc_menu_channel (
                        menu_channel_id TEXT NOT NULL PRIMARY KEY,
                        target_type     TEXT NOT NULL,
                        target_id       TEXT NOT NULL,
                        channel_code    TEXT NOT NULL,
                        amount          TEXT,
                        pickup_amount   TEXT,
                        is_visible      INTEGER,
                        is_void         INTEGER NOT NULL DEFAULT 0,
                        updated_at      TEXT NOT NULL DEFAULT ''
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_menu_channel_target ON oc_menu_channel (target_type, target_id)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_menu_channel_key ON oc_menu_channel (target_type, target_id, channel_code)")
                Unit
            },
        ),

        Migration(
            // 채널 가격 로컬 테이블 제거
            id = "2026-08-13.channel_pricing.drop_local",
            migrate = { db ->
                db.execSQL("DROP TABLE IF EXISTS oc_menu_channel")
                db.execSQL("DROP TABLE IF EXISTS oc_sales_channel")
                Unit
            },
        ),

        Migration(
            id = "2026-08-18.menu_category_sort_order.add",
            migrate = { db ->
                // oc_menu_category 에 sort_order 컬럼이 없으면 추가.
                val hasSortOrder = db.rawQuery("PRAGMA table_info(oc_menu_category)", null).use { c ->
                    var found = false
                    while (c.moveToNext()) {
                        // Looks up the name field by header instead of by position; it reads the
                        // same value as the scans above.
                        if (c.getString(c.getColumnIndex("name")) == "sort_order") { found = true; break }
                    }
                    found
                }
                if (!hasSortOrder && db.tableExists("oc_menu_category")) {
                    db.execSQL("ALTER TABLE oc_menu_category ADD COLUMN sort_order INTEGER NOT NULL DEFAULT 0")
                }
                Unit
            },
        ),

        Migration(
            // 1) oc_language, 2) native_name 컬럼 in-place 추가,
            // 3) 기존 중복 정리 + unique index + 초기 시드(en 1행).
            id = "2026-08-30.language.local_table",
            migrate = { db ->
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS oc_language (
                        language_id   INTEGER NOT NULL PRIMARY KEY,
                        language_code TEXT    NOT NULL,
                        language_name TEXT    NOT NULL,
                        native_name   TEXT    NOT NULL DEFAULT '',
                        is_active     INTEGER NOT NULL DEFAULT 1,
                        is_current    INTEGER NOT NULL DEFAULT 0,
                        sort_order    INTEGER NOT NULL DEFAULT 0,
                        updated_at    TEXT    NOT NULL
                    )
                """.trimIndent())
                val hasNativeName = db.rawQuery("PRAGMA table_info(oc_language)", null).use { c ->
                    var found = false
                    while (c.moveToNext()) {
                        if (c.getString(c.getColumnIndex("name")) == "native_name") { found = true; break }
                    }
                    found
                }
                if (!hasNativeName) {
                    // Covers an oc_language created earlier without native_name, since CREATE
                    // TABLE IF NOT EXISTS leaves an existing table unchanged. The following DELETE
                    // keeps only the lowest language_id per language_code, so rows (1,'en'),
                    // (4,'en'), (2,'fr') leave 1 and 2, and the unique index can then be built.
                    // The seed adds English as id 1 only if neither id 1 nor code 'en' is taken,
                    // because INSERT OR IGNORE skips either conflict.
                    db.execSQL("ALTER TABLE oc_language ADD COLUMN native_name TEXT NOT NULL DEFAULT ''")
                }
                db.execSQL("""
                    DELETE FROM oc_language
                    WHERE language_id NOT IN (
                          SELECT MIN(language_id) FROM oc_language GROUP BY language_code)
                """.trimIndent())
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_language_code ON oc_language (language_code)")
                db.execSQL("""
                    INSERT OR IGNORE INTO oc_language
                           (language_id, language_code, language_name, native_name,
                            is_active, is_current, sort_order, updated_at)
                       VALUES (1, 'en', 'English', 'English', 1, 1, 1, datetime('now'))
                """.trimIndent())
                Unit
            },
        ),

        // oc_setting 로컬 테이블 신설(kds / payment / pos_screen 설정값)
        Migration(
            id = "2026-09-01.oc_setting.local_table",
            migrate = { db ->
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS oc_setting (
                        setting_key   TEXT    NOT NULL,
                        store_id      TEXT,
                        setting_value TEXT    NOT NULL DEFAULT '{}',
                        updated_at    TEXT    NOT NULL DEFAULT '',
                        pending       INTEGER NOT NULL DEFAULT 0
                    )
                """.trimIndent())
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS oc_setting_store_key " +
                        "ON oc_setting (setting_key, store_id) WHERE store_id IS NOT NULL")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS oc_setting_tenant_key " +
                        "ON oc_setting (setting_key) WHERE store_id IS NULL")

                // kds / payment / pos_screen 설정값을 구 저장 위치(oc_pos_type / oc_pos_category)에서
                // 새 oc_setting 으로 옮긴다.
                fun copySettingIfPresent(settingKey: String, selectSql: String, args: Array<String>) {
                    // Any failure of the lookup, such as a missing oc_pos_type or oc_pos_category,
                    // becomes null through runCatching, so that setting is simply not copied and
                    // the migration goes on.
                    val json = runCatching {
                        db.rawQuery(selectSql, args).use { c ->
                            if (c.moveToFirst() && !c.isNull(0)) c.getString(0) else null
                        }
                    }.getOrNull()
                    // Skips NULL, blank and empty-object values; for example, "  {} " trims to
                    // "{}" and is dropped. Rows are inserted with store_id NULL and pending 1. The
                    // partial index oc_setting_tenant_key makes setting_key unique among
                    // NULL-store rows, which a plain (setting_key, store_id) index would not do
                    // because SQLite treats NULLs as distinct. INSERT OR IGNORE therefore keeps an
                    // existing tenant row instead of adding a second one.
                    if (!json.isNullOrBlank() && json.trim() != "{}") {
                        db.execSQL(
                            """INSERT OR IGNORE INTO oc_setting
                                   (setting_key, store_id, setting_value, updated_at, pending)
                               VALUES (?, NULL, ?, datetime('now'), 1)""",
                            arrayOf(settingKey, json)
                        )
                    }
                }
                copySettingIfPresent(
                    "kds",
                    "SELECT pos_type_meta FROM oc_pos_type WHERE pos_category_id = ? AND pos_type_code = ? LIMIT 1",
                    arrayOf("7", "KDS-POLICY")
                )
                copySettingIfPresent(
                    "payment",
                    "SELECT pos_type_meta FROM oc_pos_type WHERE pos_category_id = ? AND pos_type_code = ? LIMIT 1",
                    arrayOf("7", "PAYMENT")
                )
                copySettingIfPresent(
                    "pos_screen",
                    "SELECT pos_category_meta FROM oc_pos_category WHERE pos_category_id = ? LIMIT 1",
                    arrayOf("6")
                )

                // 구 저장 위치를 비운다.
                runCatching {
                    // Cleanup errors are swallowed by runCatching, so a missing old table does not
                    // stop the migration after the copies above.
                    db.execSQL("DELETE FROM oc_pos_type WHERE pos_category_id = 7 AND pos_type_code IN ('KDS-POLICY', 'PAYMENT')")
                }
                runCatching {
                    // Empties the old pos_screen value but keeps the oc_pos_category row.
                    db.execSQL("UPDATE oc_pos_category SET pos_category_meta = '' WHERE pos_category_id = 6")
                }
                Unit
            },
        ),

        // 메뉴/카테고리/옵션 버튼 색(color) 컬럼 추가. 테이블이 없으면 건너뛴다.
        Migration(
            id = "2026-09-30.button_color.add",
            migrate = { db ->
                for (table in listOf("oc_menu", "oc_menu_category", "oc_menu_item_modifier")) {
                    // A missing table gives an empty column list, which the check below uses to
                    // skip that table.
                    val cols = db.rawQuery("PRAGMA table_info($table)", null).use { c ->
                        buildList {
                            while (c.moveToNext()) add(c.getString(c.getColumnIndex("name")))
                        }
                    }
                    // For example, oc_menu with columns (menu_id, name) gets a nullable color
                    // column; a table that already has color, or a missing table, is left as is.
                    if (cols.isNotEmpty() && "color" !in cols) {
                        db.execSQL("ALTER TABLE $table ADD COLUMN color TEXT")
                    }
                }
                Unit
            },
        ),

        // oc_menu_item_modifier_category_rule 테이블 생성.
        Migration(
            id = "2026-10-08.item_modifier_category_rule.table",
            migrate = { db ->
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS oc_menu_item_modifier_category_rule (
                        menu_item_id                   TEXT    NOT NULL,
                        menu_item_modifier_category_id TEXT    NOT NULL,
                        select_type                    TEXT    NOT NULL,
                        item_count                     INTEGER NOT NULL DEFAULT 0,
                        min_count                      INTEGER NOT NULL DEFAULT 0,
                        updated_at                     TEXT    NOT NULL DEFAULT '',
                        PRIMARY KEY (menu_item_id, menu_item_modifier_category_id)
                    )
                    """.trimIndent()
                )
                Unit
            },
        ),
    )

    /**
     * Built from the code's migration list, not from the device ledger: the entry count and the
     * last id, which is "18:2026-10-08.item_modifier_category_rule.table" for this list, or
     * "0:none" for an empty one.
     */
    val appliedStamp get() = "${migrations.size}:${migrations.lastOrNull()?.id ?: "none"}"

    /**
     * Set only after a pass with no exception. It applies per process, not per database, so once
     * it is true every later call returns without reading the ledger.
     */
    @Volatile private var hasRun = false

    /**
     * Matches the exact table name in sqlite_master; moveToFirst is true only when a row came
     * back, and use closes the cursor.
     */
    private fun SQLiteDatabase.tableExists(name: String): Boolean =
        rawQuery(
            "SELECT 1 FROM sqlite_master WHERE type='table' AND name = ? LIMIT 1",
            arrayOf(name)
        ).use { it.moveToFirst() }

    /**
     * 컬럼 선언을 TEXT 로 바꾸는 `INTEGER` rebuild.
     *
     * 1) `sqlite_master` 에서 원 CREATE TABLE 문을 읽어 해당 컬럼 선언의 `INTEGER`
     *    타입을 `TEXT` 로 치환 → 같은 제약/pk/default 가 보존된다.
     * 2) 연관 인덱스 SQL 을 별도 저장해 둔다 (DROP 시 같이 소실됨).
     * 3) 새 테이블명으로 CREATE → INSERT ... SELECT → DROP → RENAME.
     * 4) 인덱스 SQL 을 재생성.
     */
    private fun SQLiteDatabase.rebuildColumnAsText(table: String, column: String) {
        // A missing table returns here with no change.
        val createSql = rawQuery(
            "SELECT sql FROM sqlite_master WHERE type='table' AND name = ?",
            arrayOf(table)
        ).use { if (it.moveToFirst()) it.getString(0) else null } ?: return

        // 컬럼 정의: `<column>` + 공백 + INTEGER (대소문자 구분, 큰따옴표는 선택)
        val regex = Regex("""(?<![\w"])"?$column"?\s+INTEGER""")
        // For column store_id, `store_id INTEGER NOT NULL` and `"store_id" INTEGER` match.
        // `parent_store_id INTEGER` does not, because the lookbehind rejects a preceding word
        // character. `store_id integer` and `store_id TEXT` do not match either, so a lowercase or
        // already converted declaration ends the rebuild here.
        if (!regex.containsMatchIn(createSql)) return

        // 1) 인덱스 SQL 확보
        val indexSqls = rawQuery(
            "SELECT sql FROM sqlite_master WHERE type='index' AND tbl_name = ? AND sql IS NOT NULL",
            arrayOf(table)
        ).use { c -> buildList { while (c.moveToNext()) add(c.getString(0)) } }

        // For example, oc_order is copied into oc_order__new before the swap.
        val newTable = "${table}__new"
        // Only the matched text becomes "\"column\"<tab>TEXT", so constraints and defaults after
        // the type stay as written. The table name is rewritten only in double quotes or as an
        // unquoted CREATE TABLE name followed by a space, so the stored statement must use one of
        // those spellings for a separate table to be created.
        val replacedCreateSql = createSql
            .replace(regex, "\"$column\"\tTEXT")
            .replace("\"$table\"", "\"$newTable\"")
            .replace("CREATE TABLE $table ", "CREATE TABLE \"$newTable\" ")

        // 2) 구 테이블 복제
        execSQL(replacedCreateSql)

        // 3) 데이터 복사 — pragma table_info 를 이용해 컬럼 목록을 그대로 SELECT
        val colList = rawQuery("PRAGMA table_info(\"$table\")", null).use { c ->
            val names = mutableListOf<String>()
            // Names come from the old table; the copy has the same columns in the same order, with
            // one declared type changed.
            val idx = c.getColumnIndex("name")
            while (c.moveToNext()) names.add("\"${c.getString(idx)}\"")
            names.joinToString(", ")
        }
        // The rebuilt column's TEXT affinity stores copied integers as text, so 42 becomes '42';
        // NULLs stay NULL.
        execSQL("INSERT INTO \"$newTable\" ($colList) SELECT $colList FROM \"$table\"")

        // 4) 구 테이블 교체
        execSQL("DROP TABLE \"$table\"")
        // The old table is dropped first so its name is free for the rename. The drop also removes
        // its indexes, which is why their SQL was saved; only indexes with non-null sql were
        // saved, because indexes created by UNIQUE or PRIMARY KEY come back from the CREATE
        // statement itself.
        execSQL("ALTER TABLE \"$newTable\" RENAME TO \"$table\"")

        // 5) 인덱스 재생성
        for (sql in indexSqls) execSQL(sql)
    }

    /**
     * UUID 형식이 아닌 store_id 행을 [activeStoreId] 로 교체한다.
     * 적용 여부는 `__bravotix_schema_migrations` 에 기록되어 1회만 실행된다.
     */
    fun repairLegacyStoreIds(db: SQLiteDatabase, activeStoreId: String) {
        // With an empty id the repair is neither run nor recorded, so a later call with a
        // non-empty id still performs it.
        if (activeStoreId.isEmpty()) return
        // This lookup sits outside the try, so the ledger table must already exist, as
        // runMigrationsIfNeeded creates it; otherwise the exception reaches the caller.
        val alreadyApplied = db.rawQuery(
            "SELECT 1 FROM \"__bravotix_schema_migrations\" WHERE \"migration_id\" = ?",
            arrayOf("2026-07-29.store_id.repair_values")
        ).use { it.moveToFirst() }
        // This id shares the ledger with the list migrations but is not in the list, so
        // runMigrationsIfNeeded never runs it.
        if (alreadyApplied) return
        try {
            db.beginTransaction()
            try {
                // A row counts as legacy when store_id is not 36 characters long or lacks four
                // hyphens, so '12' is replaced. A NULL store_id makes both tests NULL, so such
                // rows are neither counted nor changed.
                listOf("oc_order", "oc_store_table_layout").forEach { table ->
                    val n = db.rawQuery(
                        "SELECT COUNT(*) FROM \"$table\" " +
                                "WHERE length(store_id) <> 36 " +
                                "OR store_id NOT LIKE '%-%-%-%-%'",
                        null
                    ).use { if (it.moveToFirst()) it.getInt(0) else 0 }
                    // The count only decides whether to run the UPDATE and feeds the log line; the
                    // UPDATE repeats the same filter.
                    if (n != 0) {
                        db.execSQL(
                            "UPDATE \"$table\" SET store_id = ? " +
                                    "WHERE length(store_id) <> 36 " +
                                    "OR store_id NOT LIKE '%-%-%-%-%'",
                            arrayOf(activeStoreId)
                        )
                        Log.i("DatabaseMigrator", "$table 의 옛 store_id ${n}건을 $activeStoreId 로 교체")
                    }
                }
                // The ledger row is written in the same transaction as the updates, so the repair
                // is recorded only together with the changes to both tables.
                db.execSQL(
                    "INSERT OR IGNORE INTO \"__bravotix_schema_migrations\" (\"migration_id\", \"applied_at\")\n" +
                    "                       VALUES (?, datetime('now'))",
                    arrayOf("2026-07-29.store_id.repair_values")
                )
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } catch (t: Throwable) {
            // Errors are logged, not rethrown. Because the transaction was not marked successful,
            // nothing commits and the repair stays unrecorded for the next call.
            AppLogger.error("DatabaseMigrator", "repairLegacyStoreIds 실패", t)
        }
    }

    /** 아직 적용되지 않은 Migration 을 순서대로 1회 적용한다. */
    @Synchronized
    fun runMigrationsIfNeeded(db: SQLiteDatabase) {
        // @Synchronized on the object makes a concurrent caller wait for the running pass; if that
        // pass succeeded, the waiting caller returns here.
        if (hasRun) return
        try {
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS `__bravotix_schema_migrations` (
                    `migration_id` TEXT PRIMARY KEY,
                    `applied_at`   TEXT NOT NULL
                )
            """.trimIndent())

            // Read once per call; each list entry is visited once per pass, so the set is not
            // refreshed as migrations commit.
            val applied = mutableSetOf<String>()
            db.rawQuery("SELECT `migration_id` FROM `__bravotix_schema_migrations`", null).use { c ->
                while (c.moveToNext()) applied.add(c.getString(0))
            }

            // A migration that throws, for example a DELETE on a table this device lacks, rolls
            // back its own transaction and ends the loop; later entries are not attempted in this
            // call.
            for (m in migrations) {
                // A recorded id is skipped even if its code has changed; ledger ids not in the
                // list, such as the store_id repair, are ignored.
                if (m.id in applied) continue

                // ALTER TABLE / rebuild 동안 임시로 FK 검사 해제
                val previousFk = db.rawQuery("PRAGMA foreign_keys", null).use { c ->
                    c.moveToFirst() && c.getInt(0) == 1
                }
                if (previousFk) db.setForeignKeyConstraintsEnabled(false)
                try {
                    db.beginTransaction()
                    try {
                        m.migrate(db)
                        // The id is recorded in the same transaction as the migration, so both
                        // commit or neither does; INSERT OR IGNORE tolerates a row that is already
                        // present.
                        db.execSQL(
                            "INSERT OR IGNORE INTO `__bravotix_schema_migrations` (`migration_id`, `applied_at`)\n" +
                            "                               VALUES (?, datetime('now'))",
                            arrayOf(m.id)
                        )
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    // Runs in finally, so constraints come back on even when the migration throws;
                    // the exception then carries on to the outer catch.
                    if (previousFk) db.setForeignKeyConstraintsEnabled(true)
                }

                // 적용 직후 FK 위반 건수를 기록한다.
                db.rawQuery("PRAGMA foreign_key_check", null).use { c ->
                    if (c.count > 0) {
                        // foreign_key_check returns one row per violation. Violations are only
                        // logged; they neither undo the committed migration nor stop the loop.
                        AppLogger.error("DatabaseMigrator",
                            "${m.id} 이후 FK 위반 ${c.count}건", null)
                    }
                }
                Log.i("DatabaseMigrator", "Applied ${m.id}")
            }
            // Reached only when every pending migration committed. A throw leaves hasRun false, so
            // the next call resumes at the first unrecorded id, while earlier commits stay in the
            // ledger.
            hasRun = true
        } catch (t: Throwable) {
            // The failure is logged rather than rethrown, so callers continue with whichever
            // migrations committed before it.
            AppLogger.error("DatabaseMigrator", "마이그레이션 실패", t)
        }
    }
}
