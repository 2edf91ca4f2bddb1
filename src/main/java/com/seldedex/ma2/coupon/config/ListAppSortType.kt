/*
 * Chooses how the app sorts coupon lists; parseOrNull matches a name ignoring case, else null.
 */
package com.seldedex.ma2.coupon.config

/**
 * アプリ側のソートタイプ設定クラス
 */
enum class ListAppSortType {
    CLASSIC,
    ID_DESC_FINALLY;

    companion object {

        internal fun parseOrNull(value: String): ListAppSortType? {
            return values().singleOrNull { value.equals(it.name, ignoreCase = true) }
        }
    }
}
