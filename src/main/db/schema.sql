-- Schema of the asset database (src/main/assets/dvc.db) that DatabaseHelper.createDatabase copies
-- on the first start. Its name is R.string.app_identify_name + ".db".
-- Rebuild: rm -f ../assets/dvc.db && sqlite3 ../assets/dvc.db < schema.sql
-- user_version is DatabaseHelper's newest version, so onUpgrade runs no migration on this copy.

-- favourite shops (FavoriteDao; the first column is read by index)
CREATE TABLE favorite_master(
    shop_id TEXT PRIMARY KEY
);

-- shop search keyword history (SearchHistoryDao)
CREATE TABLE archival_record(
    search_result TEXT,
    last_upd INTEGER
);

-- brand choices of the member attribute editor (MemberAttributeBrandMasterDao)
CREATE TABLE member_attribute_brand_master(
    id TEXT,
    type TEXT,
    type_id TEXT,
    text TEXT,
    sort_no TEXT
);

-- downloaded shop coupons (DLCouponDao); shop_data holds the Shop as JSON
CREATE TABLE dl_coupon_master(
    coupon_id TEXT PRIMARY KEY,
    shop_id TEXT,
    discount_word TEXT,
    cipher_code TEXT,
    coupon_to TEXT,
    last_upd INTEGER,
    shop_data TEXT
);

-- downloaded common coupons (CommonCouponDao), with the columns of every DatabaseHelper migration
CREATE TABLE dl_common_coupon_master(
    common_coupon_id TEXT not null,
    common_coupon_title TEXT,
    common_coupon_image TEXT,
    common_coupon_text TEXT,
    notice_text TEXT,
    release_date TEXT not null,
    close_date TEXT,
    expire_limit TEXT,
    barcode TEXT,
    barcode_image TEXT,
    common_coupon_number TEXT,
    url TEXT,
    common_coupon_outline TEXT,
    max_sheet INTEGER,
    exchange_type INTEGER not null,
    download_count INTEGER,
    exchange_count INTEGER,
    status INTEGER,
    common_coupon_download_id TEXT,
    common_coupon_image_binary BLOB,
    barcode_image_binary BLOB,
    coupon_type TEXT NOT NULL DEFAULT '1',
    inactive_image TEXT,
    inactive_text TEXT,
    inactive_title TEXT,
    is_active TEXT,
    exchange_id TEXT,
    category_id TEXT,
    category_name TEXT,
    category_order INTEGER,
    searchword TEXT
);

PRAGMA user_version = 20;
