/*
 * Stand-in for the Nautilus (MA2) SDK's coupon fetches, which can't be had here: the four parts that
 * LoadCouponForViewList joins, one per kind of coupon, each a page of the SDK's server's /coupon/list answer.
 * An empty couponIdList asks for no coupon at all; PRIZE coupons come only for the won instances named in
 * prizeCouponIdList.
 */
package com.seldedex.ma2.coupon

import com.seldedex.ma2.core.NautilusHttp
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/** The last answer for each request, used when the caller allows the cache. */
private val cache = ConcurrentHashMap<String, List<JSONObject>>()

internal suspend fun fetchCouponsPart1(
    offset: Int?, limit: Int?, useCache: Boolean?, couponIdList: List<Int>?, categoryIdList: List<Int>?,
    sortKeys: List<CouponSortKey>?, checkDateTime: NautilusZonedDateTime?
): List<JSONObject> = fetchCoupons(CouponType.COMMON, offset, limit, useCache, couponIdList, categoryIdList, sortKeys, checkDateTime, null)

internal suspend fun fetchCouponsPart2(
    offset: Int?, limit: Int?, useCache: Boolean?, couponIdList: List<Int>?, categoryIdList: List<Int>?,
    sortKeys: List<CouponSortKey>?, checkDateTime: NautilusZonedDateTime?
): List<JSONObject> = fetchCoupons(CouponType.INDIVIDUAL, offset, limit, useCache, couponIdList, categoryIdList, sortKeys, checkDateTime, null)

internal suspend fun fetchCouponsPart3(
    offset: Int?, limit: Int?, useCache: Boolean?, couponIdList: List<Int>?, categoryIdList: List<Int>?,
    sortKeys: List<CouponSortKey>?, checkDateTime: NautilusZonedDateTime?
): List<JSONObject> = fetchCoupons(CouponType.SEGMENT, offset, limit, useCache, couponIdList, categoryIdList, sortKeys, checkDateTime, null)

internal suspend fun fetchCouponsPart4(
    offset: Int?, limit: Int?, useCache: Boolean?, categoryIdList: List<Int>?,
    sortKeys: List<CouponSortKey>?, checkDateTime: NautilusZonedDateTime?, prizeCouponIdList: List<NautilusCouponIdInfo>?
): List<JSONObject> {
    if (prizeCouponIdList.isNullOrEmpty()) return emptyList()
    return fetchCoupons(CouponType.PRIZE, offset, limit, useCache, null, categoryIdList, sortKeys, checkDateTime, prizeCouponIdList)
}

private suspend fun fetchCoupons(
    type: CouponType, offset: Int?, limit: Int?, useCache: Boolean?, couponIdList: List<Int>?,
    categoryIdList: List<Int>?, sortKeys: List<CouponSortKey>?, checkDateTime: NautilusZonedDateTime?,
    prizeCouponIdList: List<NautilusCouponIdInfo>?
): List<JSONObject> {
    if (couponIdList != null && couponIdList.isEmpty()) return emptyList()
    val query = linkedMapOf(
        "type" to type.apiName,
        "offset" to offset?.toString(),
        "limit" to limit?.toString(),
        "couponIds" to couponIdList?.joinToString(","),
        "categoryIds" to categoryIdList?.joinToString(","),
        "sortKey" to sortKeys?.firstOrNull()?.apiName,
        "checkDateTime" to (checkDateTime ?: NautilusZonedDateTime.now()).toIsoString(),
        "prizes" to prizeCouponIdList?.joinToString(",") { it.apiValue }
    )
    // The check time is left out of the cache key, or no request would ever match an earlier one.
    val cacheKey = query.filterKeys { it != "checkDateTime" }.toString()
    if (useCache == true) {
        cache[cacheKey]?.let { return it }
    }
    return withContext(Dispatchers.IO) {
        val array = NautilusHttp.get("/coupon/list", query).getJSONArray("coupons")
        val list = (0 until array.length()).map { array.getJSONObject(it) }
        cache[cacheKey] = list
        list
    }
}
