-- Base schema of assets/databases/BRAVOTIX.sqlite3, the database DBManager copies on first run.
-- It is the shape DatabaseMigrator expects before its migrations run: ids it turns into text are
-- still INTEGER, oc_menu_item_option and oc_order_item_option carry their old names, and the
-- columns and tables the migrations add (oc_employee.store_id, oc_menu.menu_meta,
-- oc_menu_category.sort_order, color, oc_language, oc_setting, oc_menu_item_modifier_category_rule)
-- are not here yet. The build makes the .sqlite3 from this file with sqlite3 (see pom.xml).
-- No rows: sync and the app's screens fill the tables.

-- Orders, payments and the sync queue
CREATE TABLE oc_order (
    order_id     TEXT NOT NULL PRIMARY KEY,
    store_id     INTEGER,
    customer_id  INTEGER,
    order_type   TEXT,
    order_status TEXT,
    order_date   TEXT,
    total_amount TEXT,
    order_meta   TEXT,
    sync_status  TEXT NOT NULL DEFAULT '',
    updated_at   TEXT
);

CREATE TABLE oc_order_item (
    order_item_id   TEXT NOT NULL PRIMARY KEY,
    order_id        TEXT NOT NULL,
    menu_item_id    INTEGER,
    order_item_meta TEXT
);

CREATE TABLE oc_order_item_option (
    order_item_id            TEXT NOT NULL,
    menu_item_modifier_id    INTEGER,
    order_item_modifier_meta TEXT
);

CREATE TABLE oc_payment (
    payment_id       TEXT NOT NULL PRIMARY KEY,
    order_id         TEXT,
    payment_method   TEXT,
    payment_amount   TEXT,
    tax_amount       TEXT,
    discount_amount  TEXT,
    payment_status   TEXT,
    batch_no         TEXT,
    transaction_meta TEXT,
    created_at       TEXT,
    updated_at       TEXT
);

CREATE TABLE oc_payment_transaction (
    payment_transaction_id   TEXT NOT NULL PRIMARY KEY,
    payment_id               TEXT,
    payment_transaction_type TEXT,
    amount                   TEXT,
    response                 TEXT,
    created_at               TEXT
);

CREATE TABLE oc_sync_queue (
    sync_queue_id TEXT NOT NULL PRIMARY KEY,
    entity_type   TEXT,
    entity_id     TEXT,
    action        TEXT,
    payload       TEXT,
    retry_count   INTEGER NOT NULL DEFAULT 0,
    last_error    TEXT
);

CREATE TABLE oc_batch_close (
    batch_close_id TEXT NOT NULL PRIMARY KEY,
    response_code  TEXT,
    batch_number   TEXT,
    closed_at      TEXT,
    response       TEXT,
    raw_response   TEXT,
    created_at     TEXT
);

-- Devices, staff and activity
CREATE TABLE oc_terminal (
    terminal_id   INTEGER PRIMARY KEY,
    name          TEXT,
    comm_type     TEXT,
    ip_address    TEXT,
    port          TEXT,
    timeout_ms    INTEGER,
    brand         TEXT,
    is_active     INTEGER NOT NULL DEFAULT 0,
    is_void       INTEGER NOT NULL DEFAULT 0,
    created_at    TEXT,
    updated_at    TEXT,
    terminal_meta TEXT
);

CREATE TABLE oc_device (
    device_id        INTEGER PRIMARY KEY,
    device_name      TEXT,
    custom_name      TEXT,
    device_type      TEXT,
    target           TEXT,
    ip_address       TEXT,
    port             INTEGER,
    width_inch       INTEGER,
    width_resolution INTEGER,
    brand            TEXT,
    device_role      TEXT,
    is_active        INTEGER NOT NULL DEFAULT 1,
    created_at       TEXT,
    device_meta      TEXT
);

CREATE TABLE oc_employee (
    employee_id       INTEGER PRIMARY KEY,
    employee_title_id INTEGER,
    first_name        TEXT,
    middle_name       TEXT,
    last_name         TEXT,
    e_suffix          TEXT,
    e_gender          TEXT,
    e_dob             TEXT,
    other_name        TEXT,
    phone_number      TEXT,
    employee_address  TEXT,
    employee_address1 TEXT,
    employee_city     TEXT,
    employee_state    TEXT,
    zip_code          TEXT,
    e_email           TEXT,
    e_tin             TEXT,
    login_id          TEXT,
    login_pw          TEXT,
    hire_date         TEXT,
    terminate_date    TEXT,
    is_w2             INTEGER,
    is_active         INTEGER NOT NULL DEFAULT 1,
    updated_at        TEXT,
    updated_by        INTEGER,
    employee_meta     TEXT
);

CREATE TABLE oc_activity_log (
    activity_log_id TEXT NOT NULL PRIMARY KEY,
    user_id         TEXT,
    device_id       TEXT,
    action          TEXT,
    entity_type     TEXT,
    entity_id       TEXT,
    entity_name     TEXT,
    changes_meta    TEXT,
    screen          TEXT,
    is_active       INTEGER NOT NULL DEFAULT 1,
    created_at      TEXT,
    synced          INTEGER NOT NULL DEFAULT 0,
    synced_at       TEXT
);

CREATE TABLE oc_store_table_layout (
    store_table_layout_id      INTEGER PRIMARY KEY,
    store_id                   INTEGER,
    store_table_layout_name    TEXT,
    store_table_layout_content TEXT,
    is_active                  INTEGER NOT NULL DEFAULT 1,
    is_void                    INTEGER NOT NULL DEFAULT 0,
    updated_at                 TEXT
);

-- Menu catalog
CREATE TABLE oc_menu (
    menu_id    INTEGER PRIMARY KEY,
    store_id   TEXT,
    menu_name  TEXT,
    menu_desc  TEXT,
    is_active  INTEGER NOT NULL DEFAULT 1,
    is_void    INTEGER NOT NULL DEFAULT 0,
    sort_order INTEGER NOT NULL DEFAULT 0,
    created_at TEXT,
    updated_at TEXT
);

CREATE TABLE oc_menu_category (
    menu_category_id   INTEGER PRIMARY KEY,
    menu_category_name TEXT,
    menu_category_desc TEXT,
    is_active          INTEGER NOT NULL DEFAULT 1,
    is_void            INTEGER NOT NULL DEFAULT 0,
    updated_at         TEXT
);

CREATE TABLE oc_menu_category_group (
    menu_id          INTEGER,
    menu_category_id TEXT,
    is_active        INTEGER NOT NULL DEFAULT 1,
    updated_at       TEXT
);

CREATE TABLE oc_menu_item (
    menu_item_id     INTEGER PRIMARY KEY,
    menu_category_id INTEGER,
    menu_id          INTEGER,
    menu_item_name   TEXT,
    menu_item_alias  TEXT,
    menu_item_desc   TEXT,
    base_price       TEXT,
    is_available     TEXT,
    is_special       INTEGER NOT NULL DEFAULT 0,
    is_active        INTEGER NOT NULL DEFAULT 1,
    is_void          INTEGER NOT NULL DEFAULT 0,
    is_taxable       INTEGER NOT NULL DEFAULT 1,
    sort_order       INTEGER NOT NULL DEFAULT 0,
    created_at       TEXT,
    updated_at       TEXT,
    menu_item_meta   TEXT
);

CREATE TABLE oc_menu_item_option (
    menu_item_modifier_id          INTEGER PRIMARY KEY,
    menu_item_modifier_category_id INTEGER,
    menu_item_modifier_name        TEXT,
    price_adjustment               TEXT,
    sort_order                     INTEGER NOT NULL DEFAULT 0,
    is_active                      INTEGER NOT NULL DEFAULT 1,
    is_void                        INTEGER NOT NULL DEFAULT 0,
    updated_at                     TEXT
);

CREATE TABLE oc_menu_item_modifier_category (
    menu_item_modifier_category_id   INTEGER PRIMARY KEY,
    menu_item_modifier_category_name TEXT,
    menu_item_modifier_category_desc TEXT,
    menu_item_modifier_category_meta TEXT,
    sort_order                       INTEGER NOT NULL DEFAULT 0,
    is_require                       INTEGER NOT NULL DEFAULT 0,
    is_active                        INTEGER NOT NULL DEFAULT 1,
    is_void                          INTEGER NOT NULL DEFAULT 0,
    updated_at                       TEXT
);

CREATE TABLE oc_menu_item_modifier_category_group (
    menu_item_id                   TEXT,
    menu_item_modifier_category_id INTEGER,
    sort_order                     INTEGER NOT NULL DEFAULT 0,
    is_active                      INTEGER NOT NULL DEFAULT 1,
    updated_at                     TEXT
);

CREATE TABLE oc_menu_item_modifier_override (
    menu_item_modifier_id INTEGER,
    menu_item_id          TEXT,
    price_adjustment      TEXT,
    is_active             INTEGER NOT NULL DEFAULT 1,
    is_void               INTEGER NOT NULL DEFAULT 0,
    updated_at            TEXT
);

-- POS code lists (settings move from here to oc_setting in migration 2026-09-01)
CREATE TABLE oc_pos_category (
    pos_category_id   INTEGER PRIMARY KEY,
    pos_category_meta TEXT
);

CREATE TABLE oc_pos_type (
    pos_type_id     INTEGER PRIMARY KEY,
    pos_category_id INTEGER,
    pos_type_code   TEXT,
    pos_type_name   TEXT,
    pos_type_meta   TEXT,
    is_active       INTEGER NOT NULL DEFAULT 1
);
