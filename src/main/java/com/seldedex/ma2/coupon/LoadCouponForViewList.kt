/*
 * Starts four coupon fetches at once in the caller's scope, with the same paging, cache, filter
 * and date arguments, waits for all of them, and joins their results in fetch order. Each raw item
 * is converted through NautilusCoupon.convert, and items it rejects are dropped. With no sort key
 * the merged order is returned as is; otherwise the configured ListAppSortType decides how the
 * list is sorted by the first key.
 */
package com.seldedex.ma2.coupon

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.coupon.config.ListAppSortType
import com.seldedex.ma2.coupon.util.SortIdDescFinallyUtil
import com.seldedex.ma2.coupon.view.CouponForView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * クーポンリストを非同期に取得する
 *
 * @param sortKeys ソートキー指定
 * @param offset クーポンリストのオフセット
 * @param limit クーポンリストの取得件数
 * @param couponIdList 取得対象のクーポンIDリスト
 * @param categoryIdList 取得対象のクーポンカテゴリIDリスト
 * @param checkDateTime 基準日時
 * @param prizeCouponIdList 抽選応募券クーポン情報のリスト
 * @return 取得したクーポンのViewリスト
 */
internal suspend fun CoroutineScope.loadCouponForViewList(
    sortKeys: List<CouponSortKey>?,
    offset: Int?,
    limit: Int?,
    useCache: Boolean?,
    couponIdList: List<Int>?,
    categoryIdList: List<Int>?,
    checkDateTime: NautilusZonedDateTime?,
    prizeCouponIdList: List<NautilusCouponIdInfo>?
): List<CouponForView> {
    // Each async begins at once as a child of the receiver scope, so the four fetches overlap, and
    // a failure in any of them makes awaitAll fail.
    val deferredTaskList = listOfNotNull(
        async {
            fetchCouponsPart1(
                offset = offset,
                limit = limit,
                useCache = useCache,
                couponIdList = couponIdList,
                categoryIdList = categoryIdList,
                sortKeys = sortKeys,
                checkDateTime = checkDateTime,
            )
        },

        async {
            fetchCouponsPart2(
                offset = offset,
                limit = limit,
                useCache = useCache,
                couponIdList = couponIdList,
                categoryIdList = categoryIdList,
                sortKeys = sortKeys,
                checkDateTime = checkDateTime,
            )
        },

        async {
            fetchCouponsPart3(
                offset, limit, useCache, couponIdList, categoryIdList, sortKeys, checkDateTime
            )
        },

        // 抽選応募券クーポン
        async {
            // Unlike the other three fetches, this one is given prizeCouponIdList and not
            // couponIdList.
            fetchCouponsPart4(
                offset, limit, useCache, categoryIdList, sortKeys, checkDateTime, prizeCouponIdList
            )
        },
    )

        // awaitAll keeps list order, so the result is Part1's items, then Part2's, Part3's and
        // Part4's, before any sorting.
        val couponList = deferredTaskList.awaitAll().flatten().mapNotNull { NautilusCoupon.convert(it) }
        // Only the first sort key is used; a null or empty list returns the merged order unsorted.
        val sortKey = sortKeys?.firstOrNull() ?: return couponList.map { CouponForView(it) }
        return when (NautilusCoupon.config.listAppSortType) {
            ListAppSortType.CLASSIC -> NautilusCoupon.sorted(couponList.map { CouponForView(it) }, sortKey)
            // This branch sorts the converted coupons before wrapping them, while CLASSIC wraps
            // first; the when lists both values, so a new value needs a branch here.
            ListAppSortType.ID_DESC_FINALLY -> SortIdDescFinallyUtil.sort(couponList, sortKey).map { CouponForView(it) }
        }
    }
